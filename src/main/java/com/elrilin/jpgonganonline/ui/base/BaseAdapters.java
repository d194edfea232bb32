/*
 * Base for ListView adapters. It keeps the rows in a list of plain Objects, which subclasses cast
 * back in their getView, and keeps an inflater ready for building rows.
 */
package com.elrilin.jpgonganonline.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView adapter over an untyped list; subclasses build the rows in getView.
 */
public abstract class BaseAdapters extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final List<Object> dataSet = new ArrayList<>();

    public BaseAdapters(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Neither addData nor removeAll notifies the list; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void addData(Collection<?> data) {
        dataSet.addAll(data);
    }

    public void removeAll() {
        dataSet.clear();
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when rows are added or removed.
        return position;
    }
}
