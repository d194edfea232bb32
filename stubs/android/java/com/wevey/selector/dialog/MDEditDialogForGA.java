// Stand-in for the selector dialog library (not served by Maven Central): only the members this app calls.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A title, one text field and cancel/confirm buttons that report the typed text. */
public class MDEditDialogForGA {
    private final Dialog dialog;

    public MDEditDialogForGA(Builder b) {
        Context c = b.context;
        LinearLayout root = DialogViews.column(c);
        if (b.titleText != null) root.addView(DialogViews.title(c, b.titleText));
        EditText edit = new EditText(c);
        edit.setHint(b.hintText);
        edit.setTextSize(b.contentTextSize);
        if (b.maxLines > 0) edit.setMaxLines(b.maxLines);
        if (b.maxLines == 1) edit.setSingleLine(true);
        if (b.maxLength > 0) edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(b.maxLength)});
        root.addView(edit);
        Button left = DialogViews.button(c, "取消");
        Button right = DialogViews.button(c, "确定");
        left.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickLeftButton(v, edit.getText().toString());
            else dismiss();
        });
        right.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickRightButton(v, edit.getText().toString());
            else dismiss();
        });
        root.addView(DialogViews.buttonRow(c, left, right));
        dialog = DialogViews.dialog(c, root, 0.8f, true);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnClickEditDialogListener {
        void clickLeftButton(View view, String editText);

        void clickRightButton(View view, String editText);
    }

    public static class Builder {
        private final Context context;
        private String titleText, hintText;
        private int contentTextSize = 16, maxLines, maxLength;
        private OnClickEditDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            this.contentTextSize = sp;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setOnclickListener(OnClickEditDialogListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
