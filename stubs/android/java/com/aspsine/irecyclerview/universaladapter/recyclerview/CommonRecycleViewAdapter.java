// Stand-in for the IRecyclerView library (not served by Maven Central): only the members this app calls.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.universaladapter.PageBean;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter over a list with one row layout; subclasses fill rows in convert. */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private final PageBean pageBean = new PageBean();
    private OnItemClickListener mOnItemClickListener;
    private ScaleInAnimation mAnimation;
    private int mLastAnimatedPosition = -1;

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mInflater = LayoutInflater.from(context);
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, mLayoutId);
    }

    /** Inflates a row; rows created while an OnItemClickListener is set report clicks to it. */
    protected ViewHolderHelper createHolder(final ViewGroup parent, int layoutId) {
        final ViewHolderHelper holder = new ViewHolderHelper(mContext, mInflater.inflate(layoutId, parent, false), layoutId);
        final OnItemClickListener listener = mOnItemClickListener;
        if (listener == null) return holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(parent, v, mDatas.get(holder.getmPosition()), getPosition(holder));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onItemLongClick(parent, v, mDatas.get(holder.getmPosition()), getPosition(holder));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));
    }

    @Override
    public void onViewAttachedToWindow(ViewHolderHelper holder) {
        super.onViewAttachedToWindow(holder);
        int p = holder.getmPosition();
        if (mAnimation != null && p > mLastAnimatedPosition) {
            for (Animator anim : mAnimation.getAnimators(holder.itemView)) {
                anim.setDuration(300).start();
            }
            mLastAnimatedPosition = p;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** The holder's position in the RecyclerView's adapter (a wrapping list adds its header rows). */
    protected int getPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void openLoadAnimation(ScaleInAnimation animation) {
        this.mAnimation = animation;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public List<T> getAll() {
        return mDatas;
    }

    public int getSize() {
        return mDatas.size();
    }

    public void addAt(int position, T t) {
        mDatas.add(position, t);
        notifyItemInserted(position);
    }

    public void addAll(List<T> list) {
        int start = mDatas.size();
        mDatas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void replaceAll(List<T> list) {
        if (list != mDatas) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mDatas.clear();
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }
}
