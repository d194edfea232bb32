// Stand-in for the IRecyclerView library (not served by Maven Central): only the members this app calls.
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Load-more row at the end of an IRecyclerView: shows a text for its status, nothing when GONE. */
public class LoadMoreFooterView extends FrameLayout {
    public enum Status {
        GONE, LOADING, ERROR, THE_END, CAN_LOAD
    }

    private final TextView text;
    private Status mStatus;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        switch (status) {
            case LOADING:
                text.setText("正在加载...");
                break;
            case ERROR:
                text.setText("加载失败，点击重试");
                break;
            case THE_END:
                text.setText("没有更多了");
                break;
            case CAN_LOAD:
                text.setText("上拉加载更多");
                break;
            default:
                text.setText("");
                break;
        }
        text.setVisibility(status == Status.GONE ? GONE : VISIBLE);
    }

    /** Whether a scroll to the end may start another load. */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.CAN_LOAD;
    }
}
