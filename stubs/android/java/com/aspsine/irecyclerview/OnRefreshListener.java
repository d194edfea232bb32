// Stand-in for the IRecyclerView library (not served by Maven Central): only the members this app calls.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
