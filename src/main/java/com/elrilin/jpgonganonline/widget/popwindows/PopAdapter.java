/*
 * Feeds a ListView one centred 44dp text row per string. The list itself is kept, not copied, so
 * later changes to it show once the list view is told its data changed. Rows are created once and
 * recycled, with only their text set per position.
 */
package com.elrilin.jpgonganonline.widget.popwindows;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a popup menu: one centred text per entry.
 */
public class PopAdapter extends BaseAdapter {

    private final ArrayList<String> items;
    private final Context context;

    public PopAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The rows passed back for reuse are the TextViews created below, so the cast holds;
        // styling happens only when a row is first made.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setBackgroundColor(Color.WHITE);
            // A list child needs AbsListView.LayoutParams; 44dp is 88px at density 2.
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (44 * context.getResources().getDisplayMetrics().density)));
        }
        tv.setText(items.get(position));
        return tv;
    }
}
