// Stand-in for the marquee layout library (not served by Maven Central): only the members this app calls.
package com.oushangfeng.marqueelayout;

import android.view.View;

import java.util.List;

/** Makes one view per item for a {@link MarqueeLayout}: it inflates getItemLayoutId() and calls initView. */
public abstract class MarqueeLayoutAdapter<T> {
    private final List<T> datas;

    public MarqueeLayoutAdapter(List<T> datas) {
        this.datas = datas;
    }

    protected abstract int getItemLayoutId();

    protected abstract void initView(View view, int index, T item);

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    void bind(View view, int index) {
        initView(view, index, datas.get(index));
    }
}
