/*
 * A drop-down menu shown under an anchor view, with four actions: new task, add friend, create
 * group and scan a QR code. Each row logs a named analytics event through MobclickAgent, launches
 * the matching activity from the hosting Activity, then dismisses the menu. The scanner row starts
 * its activity for a result, which needs an Activity rather than a plain Context. showPopupWindow
 * works as a toggle, so the same button can open and close the menu.
 */
package com.elrilin.jpgonganonline.widget.popwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.AddFriendActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.EditTaskActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;

public class MsgPlusPopWindow extends PopupWindow {

    @SuppressLint("InflateParams")
    public MsgPlusPopWindow(final Activity context) {
        View conentView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_add, null);

        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable both on, a tap outside the menu dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Applies the size and touch settings just made to the window.
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // Animation used when the window shows and hides, taken from the app's styles.
        setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout re_add = (RelativeLayout) conentView
                .findViewById(R.id.re_addfriends);
        RelativeLayout re_chatroom = (RelativeLayout) conentView
                .findViewById(R.id.re_chatroom);
        RelativeLayout re_task = (RelativeLayout) conentView
                .findViewById(R.id.re_task);
        RelativeLayout re_scanner = (RelativeLayout) conentView
                .findViewById(R.id.re_scanner);
        re_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"newTaskFromAdd");


                Intent intent = new Intent(context, EditTaskActivity.class);
                // EditTaskActivity is opened with state 2 and all set to "all".
                intent.putExtra("state", 2);
                intent.putExtra("all", "all");
                context.startActivity(intent);
                MsgPlusPopWindow.this.dismiss();
            }
        });
        re_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"addFriend");


                Intent intent = new Intent(context, AddFriendActivity.class);
                context.startActivity(intent);

                MsgPlusPopWindow.this.dismiss();

            }
        });
        re_chatroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"addGroup");

                Intent intent = new Intent(context, SelectFriendActivity.class);
                // SelectFriendActivity is opened with fromWhich set to "addGroup", the same string
                // as the analytics event name above.
                intent.putExtra("fromWhich", "addGroup");
                context.startActivity(intent);

                MsgPlusPopWindow.this.dismiss();

            }
        });
        re_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"scanQR");


                Intent intent = new Intent(context, CaptureActivity.class);
                // The scan result returns to this Activity's onActivityResult with request code
                // AppConstant.SCAN_QR, which that method must check for.
                context.startActivityForResult(intent, AppConstant.SCAN_QR);

                MsgPlusPopWindow.this.dismiss();
            }
        });
    }



    /**
     * Shows the menu directly below parent with no offset, or dismisses it if it is already
     * showing, so repeated calls alternate.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
