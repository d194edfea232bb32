// Stand-in for the JaydenXiao common library (not served by Maven Central): only the members this app calls.
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Full-area status tip: a spinner while loading, a text when empty or failed, hidden when finished. */
public class LoadingTip extends LinearLayout {
    public enum LoadStatus {
        error, empty, loading, finish
    }

    private final ProgressBar progress;
    private final TextView tips;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingTip(LoadStatus status) {
        switch (status) {
            case loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                tips.setText("加载中...");
                break;
            case empty:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tips.setText("暂无数据");
                break;
            case error:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tips.setText("加载失败");
                break;
            case finish:
                setVisibility(GONE);
                break;
        }
    }

    public void setTips(String text) {
        tips.setText(text);
    }
}
