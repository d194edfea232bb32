// Stand-in for the pull-to-refresh layout library (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/** A layout that refreshes (pull down) and loads more (pull up) through its listeners. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
    RefreshLayout setOnLoadMoreListener(OnLoadmoreListener listener);
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadmoreListener listener);
    RefreshLayout setEnableLoadMore(boolean enabled);
    RefreshLayout setNoMoreData(boolean noMoreData);
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadMore();
    RefreshLayout finishLoadMoreWithNoMoreData();
    /** Starts a refresh as if pulled down; false when already refreshing or loading. */
    boolean autoRefresh();
    /** Starts loading more as if pulled up; false when busy, disabled or out of data. */
    boolean autoLoadMore();
    boolean isRefreshing();
    boolean isLoading();
    RefreshState getState();
}
