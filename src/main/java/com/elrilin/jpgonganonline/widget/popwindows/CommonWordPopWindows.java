/*
 * A full-width pop-up built over the pop_changyongyu layout, with four tappable rows that all
 * report to one caller-supplied listener. The caller tells the rows apart by view id. The
 * constructor stores the context and listener before Init runs, because Init reads both to inflate
 * the layout and wire the rows. A touch listener on the root dismisses the window when a tap is
 * released above the inner pop_layout panel.
 */
package com.elrilin.jpgonganonline.widget.popwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elrilin.jpgonganonline.R;

/**
 * 常用语的选择弹窗
 */
public class CommonWordPopWindows extends PopupWindow {
    private View mMenuView;
    private LinearLayout llReceive, tubiaotongji, renwusousu, paixu;
    private View.OnClickListener myOnClick;

    private Context context;

    public CommonWordPopWindows(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        myOnClick = itemsOnClick;

        // Must stay after both assignments, because Init inflates through context and attaches
        // myOnClick to every row.
        Init();

    }


    private void Init() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_changyongyu, null);

        llReceive = (LinearLayout) mMenuView
                .findViewById(R.id.ll_receive);
        tubiaotongji = (LinearLayout) mMenuView
                .findViewById(R.id.ll_done);
        renwusousu = (LinearLayout) mMenuView
                .findViewById(R.id.ll_arrive);
        paixu = (LinearLayout) mMenuView
                .findViewById(R.id.ll_wait);

        llReceive.setOnClickListener(myOnClick);
        tubiaotongji.setOnClickListener(myOnClick);
        renwusousu.setOnClickListener(myOnClick);
        paixu.setOnClickListener(myOnClick);
        this.setContentView(mMenuView);
        // Resizes the window when the soft keyboard appears instead of letting the keyboard cover
        // the content.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);


        // Alpha 0, fully transparent, so only the layout's own backgrounds show around the panel.
        ColorDrawable dw = new ColorDrawable(0x00000000);

        this.setBackgroundDrawable(dw);


        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top edge of the panel inside mMenuView, in the same coordinates as event.getY().
                // For example, with a top of 300, a release at y 120 dismisses the window, while a
                // release at 450 keeps it open.
                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch on the root is consumed, including the ones that do not dismiss.
                return true;
            }
        });
    }


}
