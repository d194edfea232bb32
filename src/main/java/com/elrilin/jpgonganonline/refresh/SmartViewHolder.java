/*
 * Holds one RecyclerView row. It looks up each child view by id once and caches it, and its
 * setters return the holder so several calls can be chained in one bind.
 */
package com.elrilin.jpgonganonline.refresh;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

/**
 * Row holder of BaseRecyclerAdapter: finds child views by id once and offers short setters.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A missing id caches null, which reads as a miss, so findViewById runs again on every
        // call for that id.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: the caller's variable type must match the real view, or a
        // ClassCastException is thrown at the assignment.
        return (T) view;
    }

    public SmartViewHolder text(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public SmartViewHolder imageUrl(int id, String url) {
        ImageView view = getView(id);
        ImageLoaderUtils.display(itemView.getContext(), view, url);
        return this;
    }

    public SmartViewHolder setVisible(int id, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SmartViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
