/*
 * Shows text collapsed to a fixed number of lines, with a toggle underneath that switches between
 * collapsed and full. applyState derives both the line cap and the toggle from the expanded flag
 * and from the full line count, which fullLineCount measures with a StaticLayout. setText resets
 * to collapsed and applies the state twice: at once, and again after layout, when the width is
 * known.
 */
package com.elrilin.jpgonganonline.ui.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Post text that is cut to MAX_LINES lines, with a "全文" / "收起" toggle below it once the text
 * is longer than that.
 */
public class ExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 6;

    private final TextView contentText;
    private final TextView toggleText;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextColor(Color.rgb(51, 51, 51));
        // Link movement makes clickable spans inside the post text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleText = new TextView(context);
        toggleText.setTextColor(Color.rgb(87, 107, 149));
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle only flips the flag; the line count is not measured again here.
                expanded = !expanded;
                applyState();
            }
        });
        addView(toggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        expanded = false;
        contentText.setText(text);
        applyState();
        // The line count is known only after layout.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                applyState();
            }
        });
    }

    private void applyState() {
        contentText.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        // While expanded, the toggle stays visible so the text can be collapsed again; while
        // collapsed, it shows only if the text needs more lines than the cap. For example, an
        // 8-line text shows 6 lines plus "全文", and a 4-line text hides the toggle.
        toggleText.setVisibility(expanded || fullLineCount() > MAX_LINES ? VISIBLE : GONE);
        toggleText.setText(expanded ? "收起" : "全文");
    }

    /**
     * Lines the whole text takes at the current width (0 before the first layout).
     */
    private int fullLineCount() {
        int width = contentText.getWidth() - contentText.getPaddingLeft() - contentText.getPaddingRight();
        if (width <= 0) return 0;
        // The layout is built from the whole text and ignores maxLines, so it also counts the
        // lines that are hidden.
        return new StaticLayout(contentText.getText(), contentText.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }
}
