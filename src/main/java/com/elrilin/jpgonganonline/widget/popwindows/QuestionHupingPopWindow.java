/*
 * A drop-down hint window that explains the peer-rating rule and inserts the caller's maximum
 * number of excellent ratings into its text. It uses the same window settings as the plus-menu
 * pop-up, and showPopupWindow toggles it under an anchor view.
 */
package com.elrilin.jpgonganonline.widget.popwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;

/**
 * 关于互评选项的弹框
 */
public class QuestionHupingPopWindow extends PopupWindow {


    @SuppressLint("InflateParams")
    public QuestionHupingPopWindow(final Activity context, int num) {
        View conentView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_huping_des, null);

        TextView title = (TextView) conentView.findViewById(R.id.tv_huping_des);
        // num is inserted as given. With num 5 the first line reads 评分优秀人数不得超过5人, and the second
        // line states the fixed score thresholds.
        title.setText("评分优秀人数不得超过" + num + "人 \n同事评分36分，领导评分54分以上即为优秀");

        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);
    }



    /**
     * Calling this again while the window is visible dismisses it instead of showing it twice.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
