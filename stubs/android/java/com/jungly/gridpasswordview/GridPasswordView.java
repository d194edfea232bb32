// Stand-in for the grid password view library (not served by Maven Central): only the members this app calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of cells filled one character at a time through {@link #appendPassword} and emptied from
 * the end through {@link #deletePassword}. The cell count comes from the layout attribute
 * gpvPasswordLength (default 6). Before a cell becomes the current one (on a tap on the view and
 * after each change) the listener's beforeInput is asked whether it takes input.
 */
public class GridPasswordView extends LinearLayout {
    private final TextView[] cells;
    private final String[] chars;
    private int count;
    private boolean accepting = true;
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = 6;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("gpvPasswordLength".equals(attrs.getAttributeName(i))) length = attrs.getAttributeIntValue(i, length);
        }
        setOrientation(HORIZONTAL);
        cells = new TextView[length];
        chars = new String[length];
        int height = Math.round(44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.GRAY);
            cell.setBackground(border);
            cells[i] = cell;
            addView(cell, new LayoutParams(0, height, 1));
        }
        setOnClickListener(v -> moveToCurrent());
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void appendPassword(String text) {
        if (count >= chars.length || !accepting) return;
        chars[count++] = text;
        changed();
    }

    public void deletePassword() {
        if (count == 0) return;
        chars[--count] = null;
        changed();
    }

    /** Shows the characters instead of dots, or back. */
    public void togglePasswordVisibility() {
        visible = !visible;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(chars[i] == null ? "" : visible ? chars[i] : "\u25CF");
        }
    }

    private void changed() {
        refresh();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) text.append(chars[i]);
        if (listener != null) {
            listener.onTextChanged(text.toString());
            if (count == chars.length) listener.onInputFinish(text.toString());
        }
        moveToCurrent();
    }

    private void moveToCurrent() {
        accepting = listener == null || listener.beforeInput(count);
    }

    public interface OnPasswordChangedListener {
        /** Whether the cell at this index may take input now. */
        boolean beforeInput(int currentIndex);

        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
