// Stand-in for the selector dialog library (not served by Maven Central): only the members this app calls.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

/** A title, a "+"/"-" choice and a number field; confirm reports the number and the sign. */
public class MDEditSpinnerDialog {
    private final Dialog dialog;

    public MDEditSpinnerDialog(Builder b) {
        Context c = b.context;
        LinearLayout root = DialogViews.column(c);
        if (b.titleText != null) root.addView(DialogViews.title(c, b.titleText));
        Spinner sign = new Spinner(c, Spinner.MODE_DROPDOWN);
        sign.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_spinner_dropdown_item, new String[]{"+", "-"}));
        EditText edit = new EditText(c);
        edit.setHint(b.hintText);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout row = new LinearLayout(c);
        row.addView(sign);
        row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        Button left = DialogViews.button(c, "取消");
        Button right = DialogViews.button(c, "确定");
        left.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickLeftButton(v, edit.getText().toString());
            else dismiss();
        });
        right.setOnClickListener(v -> {
            if (b.listener != null) {
                b.listener.clickRightButton(v, edit.getText().toString(), (String) sign.getSelectedItem());
            } else {
                dismiss();
            }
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

        void clickRightButton(View view, String editText, String spinnerText);
    }

    public static class Builder {
        private final Context context;
        private String titleText, hintText;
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

        public Builder setOnclickListener(OnClickEditDialogListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
