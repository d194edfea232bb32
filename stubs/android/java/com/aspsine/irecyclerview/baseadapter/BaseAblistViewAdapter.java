// Stand-in for the IRecyclerView library (not served by Maven Central): only the members this app calls.
package com.aspsine.irecyclerview.baseadapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** ListView/GridView adapter over a list; subclasses write getView. */
public abstract class BaseAblistViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> mData = new ArrayList<>();

    public BaseAblistViewAdapter(Context context) {
        this.mContext = context;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
