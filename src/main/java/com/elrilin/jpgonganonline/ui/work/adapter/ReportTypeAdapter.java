/*
 * Shows report type names as a RecyclerView list and forwards each tap to an optional listener as
 * the tapped row's position. The adapter registers itself as the click listener on each row it
 * inflates. Each bind stamps the row view with its position in the tag, and onClick turns that tag
 * back into the int handed to the listener.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.response.DictTypeBeanRsp;

import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.MyViewHolder> implements View.OnClickListener{

    private List<DictTypeBeanRsp> lists;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last row inflated.
     */
    private View view;

    public ReportTypeAdapter(List<DictTypeBeanRsp> lists) {
        this.lists = lists;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Reads the position stored in the tag during the last bind. Without a listener, the
            // tap does nothing.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questiontype_item,parent,false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String s = lists.get(position).getName();
        holder.type.setText(s);
        // The tag must be refreshed on each bind, because a recycled row view can show a different
        // position than before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Grows the constructor's list in place and then redraws everything, so new types appear after
     * the existing ones.
     */
    public void addAll(List<DictTypeBeanRsp> list){
        lists.addAll(list);
        this.notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView type;

        public MyViewHolder(View view) {
            super(view);
            type = ((TextView) view.findViewById(R.id.tv_item_type));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
