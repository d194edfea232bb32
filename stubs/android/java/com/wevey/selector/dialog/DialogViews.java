// Stand-in for the selector dialog library (not served by Maven Central): only the members this app calls.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain views the dialogs of this package are built from. */
final class DialogViews {
    private DialogViews() {
    }

    static int dp(Context c, float v) {
        return Math.round(v * c.getResources().getDisplayMetrics().density);
    }

    static LinearLayout column(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setBackgroundColor(Color.WHITE);
        int p = dp(c, 16);
        l.setPadding(p, p, p, dp(c, 8));
        return l;
    }

    static TextView title(Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(18);
        t.setTextColor(Color.BLACK);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setPadding(0, 0, 0, dp(c, 12));
        return t;
    }

    static Button button(Context c, String text) {
        Button b = new Button(c, null, android.R.attr.borderlessButtonStyle);
        b.setText(text);
        return b;
    }

    static LinearLayout buttonRow(Context c, View... buttons) {
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.END);
        for (View b : buttons) row.addView(b);
        return row;
    }

    /** A title-less dialog showing the content at the given fraction of the screen width. */
    static Dialog dialog(Context c, View content, float widthFraction, boolean canceledOnTouchOutside) {
        Dialog d = new Dialog(c);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        int width = (int) (c.getResources().getDisplayMetrics().widthPixels * widthFraction);
        d.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return d;
    }
}
