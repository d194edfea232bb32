package com.elrilin.jpgonganonline.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over one row layout: subclasses bind one item per row. refresh replaces
 * the rows, loadMore appends; the page bean tells the screen which of the two a request is for.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    /** Whether the next page replaces the list (refresh) or is appended (load more). */
    public static class PageBean {
        private boolean refresh = true;

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    protected final Context mContext;
    private final int mLayoutId;
    private final List<T> mList;
    private final PageBean mPageBean = new PageBean();

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId, Context context) {
        mList = new ArrayList<>(collection);
        mLayoutId = layoutId;
        mContext = context;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getCount() {
        return mList.size();
    }

    public PageBean getPageBean() {
        return mPageBean;
    }

    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        mList.clear();
        mList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        int start = mList.size();
        mList.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
        return this;
    }
}
