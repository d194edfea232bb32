// Stand-in for the IRecyclerView library (not served by Maven Central): only the members this app calls.
package com.aspsine.irecyclerview.universaladapter;

/** Paging state of a list adapter: whether the next result replaces the list (refresh) or is appended. */
public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
