// Stand-in for the selector dialog library (not served by Maven Central): only the members this app calls.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with an optional title and a left and a right button. */
public class NormalAlertDialog {
    public final TextView mContent;
    public final Button mRightBtn;
    private final Dialog dialog;

    public NormalAlertDialog(Builder b) {
        Context c = b.context;
        LinearLayout root = DialogViews.column(c);
        if (b.titleText != null) root.addView(DialogViews.title(c, b.titleText));
        mContent = new TextView(c);
        mContent.setText(b.contentText);
        mContent.setTextSize(b.contentTextSize);
        mContent.setTextColor(Color.DKGRAY);
        root.addView(mContent);
        Button left = DialogViews.button(c, b.leftButtonText);
        mRightBtn = DialogViews.button(c, b.rightButtonText);
        left.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickLeftButton(v);
            else dismiss();
        });
        mRightBtn.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickRightButton(v);
            else dismiss();
        });
        root.addView(DialogViews.buttonRow(c, left, mRightBtn));
        dialog = DialogViews.dialog(c, root, 0.8f, b.canceledOnTouchOutside);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String titleText, contentText = "", leftButtonText = "取消", rightButtonText = "确定";
        private int contentTextSize = 16;
        private boolean canceledOnTouchOutside = true;
        private DialogOnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            this.contentTextSize = sp;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            this.leftButtonText = text;
            return this;
        }

        public Builder setRightButtonText(String text) {
            this.rightButtonText = text;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnclickListener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
