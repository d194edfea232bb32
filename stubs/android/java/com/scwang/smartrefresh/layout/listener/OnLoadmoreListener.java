// Stand-in for the pull-to-refresh layout library (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when loading more starts; the app calls finishLoadMore when its data is in. */
public interface OnLoadmoreListener {
    void onLoadMore(RefreshLayout refreshlayout);
}
