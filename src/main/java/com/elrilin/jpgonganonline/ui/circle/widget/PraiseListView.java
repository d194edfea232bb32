/*
 * Renders the users who liked a circle post as one line of text in which each name is a
 * ClickableSpan. setDatas rebuilds the whole text on each call. Each span keeps its user's index,
 * so a tap reports that position to whichever listener is set at tap time.
 */
package com.elrilin.jpgonganonline.ui.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

import java.util.List;

/**
 * The users who liked a circle post, as "♥ name1, name2". Each name is a link that reports its
 * position in the list.
 */
public class PraiseListView extends TextView {

    private static final int NAME_COLOR = Color.rgb(87, 107, 149);

    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Link movement is what lets the spans receive taps; the transparent highlight keeps a
        // tapped name from being painted with a selection background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<JpUserBean> datas) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A null or empty list sets empty text, heart included.
        if (datas != null && !datas.isEmpty()) {
            text.append("\u2665 ");
            for (int i = 0; i < datas.size(); i++) {
                // A separator goes before every name except the first, so three users give "♥ a,
                // b, c".
                if (i > 0) text.append(", ");
                String name = datas.get(i).getUserName();
                int start = text.length();
                text.append(name == null ? "" : name);
                text.setSpan(new NameSpan(i), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }

    private class NameSpan extends ClickableSpan {
        private final int position;

        NameSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (onItemClickListener != null) onItemClickListener.onClick(position);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(NAME_COLOR);
            ds.setUnderlineText(false);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
