/*
 * Renders circle-post comments as a vertical stack of plain TextViews, rebuilt from scratch on
 * each setDatas call. Each line's click handlers capture that line's index, so the position passed
 * to a listener is the index in the list last given. Listeners are read when the event fires, so
 * they can be set before or after the data.
 */
package com.elrilin.jpgonganonline.ui.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.bean.entity.CircleComment;

import java.util.List;

/**
 * The comments under a circle post, one line each: "name: text", or "name 回复 other: text" for a
 * reply. A tap or long press on a line reports its position.
 */
public class CommentListView extends LinearLayout {

    /**
     * Colour of the commenter's name and of the replied-to name.
     */
    private static final int NAME_COLOR = Color.rgb(87, 107, 149);

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setDatas(List<CircleComment> datas) {
        // Old lines are dropped first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            addView(createLine(i, datas.get(i)));
        }
    }

    private View createLine(final int position, CircleComment comment) {
        // The account's user name wins over the plain name field; the next line picks the
        // replied-to name by the same rule.
        String name = comment.getChildAccount() != null ? comment.getChildAccount().getUserName() : comment.getChildName();
        String parent = comment.getParentAccount() != null ? comment.getParentAccount().getUserName() : comment.getParentName();
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, name);
        // Only a non-empty replied-to name adds the reply part. For example, commenter A replying
        // to B with "ok" gives "A 回复 B: ok", while a comment with no parent gives "A: ok".
        if (!TextUtils.isEmpty(parent)) {
            text.append(" 回复 ");
            appendName(text, parent);
        }
        text.append(": ");
        // A null comment body still leaves the ": " after the name.
        if (comment.getComment() != null) text.append(comment.getComment());

        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.rgb(51, 51, 51));
        int pad = (int) (2 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener handled it; with no listener,
                // returning false leaves the event unconsumed.
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                return false;
            }
        });
        return tv;
    }

    private static void appendName(SpannableStringBuilder text, String name) {
        // The span runs from the length before the append to the length after it, so it colours
        // just this name.
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
