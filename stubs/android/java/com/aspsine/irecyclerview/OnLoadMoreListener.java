// Stand-in for the IRecyclerView library (not served by Maven Central): only the members this app calls.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
