/*
 * A RecyclerView adapter shows question type names, one text row each, and reports taps as item
 * positions. Each inflated row uses the adapter as its click listener. Binding stores the row's
 * position in the view tag, and onClick reads it back for the registered OnItemClickListener.
 * addAll appends types to the shared list and redraws every row.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.QuestionType;

import java.util.List;

public class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.MyViewHolder> implements View.OnClickListener{

    /**
     * The caller's list is kept, not copied, so addAll changes the caller's list too, and the list
     * must support addAll.
     */
    private List<QuestionType> lists;
    /**
     * Only holds the most recently inflated row.
     */
    private View view;
    public QuestionTypeAdapter(List<QuestionType> lists) {
        this.lists = lists;
    }

    @Override
    public void onClick(View view) {
        // Until setOnItemClickListener is called, taps are ignored.
        if (mOnItemClickListener!= null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取布局
       view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questiontype_item, parent, false);
        // The adapter itself handles every row's clicks, which is why the position must travel in
        // the view tag.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = lists.get(position).getName();
        holder.type.setText(name);
        // The tag is rewritten on each bind because a recycled view moves to new positions; a
        // stale tag would report the wrong item.
        holder.itemView.setTag(position);
    }



    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView type;

        public MyViewHolder(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.tv_item_type);
        }
    }

    /**
     * Appends to the end and refreshes the whole list rather than notifying only the inserted
     * range.
     */
    public void addAll(List<QuestionType> list) {
        lists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.mOnItemClickListener = onRecyclerViewItemClickListener;
    }
}
