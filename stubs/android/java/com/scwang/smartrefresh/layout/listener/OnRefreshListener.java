// Stand-in for the pull-to-refresh layout library (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a refresh starts; the app calls finishRefresh when its data is in. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
