/*
 * Fills a grid of toolbox entries from a list of beans. Each cell shows a drawable and a title,
 * and tapping the image opens the item screen with the entry's web address. Views are reused
 * through the convertView and tag holder pattern, so inflation and findViewById run only when a
 * cell is first created.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.SelectableRoundedImageView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.TreasureBean;
import com.elrilin.jpgonganonline.ui.main.activity.TreasureItemActivity;

import java.util.List;

/**
 * Describe:百宝箱 adapter
 */
public class TreasureBoxAdapter extends BaseAdapter {
    private Context context;
    private List<TreasureBean> data;

    public TreasureBoxAdapter(Context context, List<TreasureBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must not be null, because its size sets how many cells the grid asks for.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.treasurebox_gridview_item, parent, false);
            holder = new MyViewHolder((SelectableRoundedImageView) convertView.findViewById(R.id.iv_avatar),
                    (TextView) convertView.findViewById(R.id.tv_username));
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // setImageResource takes an int drawable resource id, so getPicUrl yields a resource id
        // here.
        holder.imageView.setImageResource(data.get(position).getPicUrl());
        holder.textView.setText(data.get(position).getTitle());
        // A new listener is set on each bind. It replaces the listener left by the recycled cell's
        // earlier position, so a click always reads the entry for the current position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TreasureItemActivity.class);
                intent.putExtra("webUrl", data.get(position).getWebUrl());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the two child views and is stored as the cell's tag so recycled cells skip the
     * lookups.
     */
    private class MyViewHolder {
        SelectableRoundedImageView imageView;
        TextView textView;

        MyViewHolder(SelectableRoundedImageView imageView, TextView textView) {
            this.imageView = imageView;
            this.textView = textView;
        }
    }
}
