// Stand-in for the selector dialog library (not served by Maven Central): only the members this app calls.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/** A list of choices; a tap tells the item listener which one. */
public class MDSelectionDialog {
    private final Builder builder;
    private final LinearLayout list;
    private final Dialog dialog;

    public MDSelectionDialog(Builder b) {
        builder = b;
        list = DialogViews.column(b.context);
        dialog = DialogViews.dialog(b.context, list, b.itemWidth, b.canceledOnTouchOutside);
    }

    public void setDataList(ArrayList<String> items) {
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            Button item = DialogViews.button(builder.context, items.get(i));
            item.setTextSize(builder.itemTextSize);
            item.setOnClickListener(v -> {
                if (builder.listener != null) builder.listener.onItemClick((Button) v, position);
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean canceledOnTouchOutside = true;
        private int itemTextSize = 16;
        private float itemWidth = 0.8f;
        private DialogOnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setItemTextSize(int sp) {
            this.itemTextSize = sp;
            return this;
        }

        /** Dialog width as a fraction of the screen width. */
        public Builder setItemWidth(float fraction) {
            this.itemWidth = fraction;
            return this;
        }

        public Builder setOnItemListener(DialogOnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
