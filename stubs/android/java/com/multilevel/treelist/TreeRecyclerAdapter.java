// Stand-in for the tree list library (not served by Maven Central): only the members this app calls.
package com.multilevel.treelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the visible rows of a node tree. Nodes are linked by pId, those above defaultExpandLevel
 * start expanded; a tap on a row expands or collapses it, then tells the OnTreeNodeClickListener.
 * Subclasses create and bind the row views; rows are indented by level.
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected RecyclerView mTree;
    private final List<Node> mRawNodes = new ArrayList<>();
    private final Set<Node> mKnown = new HashSet<>();
    private final Set<Node> mFresh = new HashSet<>();
    private final List<Node> mAllNodes = new ArrayList<>();
    private final List<Node> mVisibleNodes = new ArrayList<>();
    private final int mDefaultExpandLevel, mIconExpand, mIconCollapse;
    private OnTreeNodeClickListener mListener;

    public TreeRecyclerAdapter(RecyclerView tree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconCollapse) {
        mTree = tree;
        mContext = context;
        mDefaultExpandLevel = defaultExpandLevel;
        mIconExpand = iconExpand;
        mIconCollapse = iconCollapse;
        addData(datas);
    }

    public TreeRecyclerAdapter(RecyclerView tree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(tree, context, datas, defaultExpandLevel, android.R.drawable.arrow_down_float, android.R.drawable.ic_media_play);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) { mListener = listener; }

    /** Adds the nodes not added yet and rebuilds the tree. */
    public void addData(List<Node> nodes) {
        if (nodes != null) {
            for (Node n : new ArrayList<>(nodes)) {
                if (mKnown.add(n)) {
                    mRawNodes.add(n);
                    mFresh.add(n);
                }
            }
        }
        build();
        notifyDataSetChanged();
    }

    /** All nodes in tree order, shown or not. */
    public List<Node> getAllNodes() { return mAllNodes; }

    /** Checks or unchecks the node and its descendants (nodes not checkable are skipped). */
    public void setChecked(Node node, boolean checked) {
        if (node.isCheckable()) node.setChecked(checked);
        for (Node child : node.getChildren()) setChecked(child, checked);
        notifyDataSetChanged();
    }

    private void build() {
        Map<Object, Node> byId = new HashMap<>();
        for (Node n : mRawNodes) {
            n.getChildren().clear();
            n.setParent(null);
            if (n.getId() != null) byId.put(n.getId(), n);
        }
        for (Node n : mRawNodes) {
            Node p = n.getpId() == null ? null : byId.get(n.getpId());
            if (p != null && p != n) {
                n.setParent(p);
                p.getChildren().add(n);
            }
        }
        mAllNodes.clear();
        Set<Node> seen = new HashSet<>();
        for (Node n : mRawNodes) if (n.getParent() == null) order(n, 0, seen);
        for (Node n : mRawNodes) if (!seen.contains(n)) order(n, 0, seen); // parent links in a loop
        refreshVisible();
    }

    private void order(Node n, int level, Set<Node> seen) {
        if (!seen.add(n)) return;
        n.setLevel(level);
        if (mFresh.remove(n)) n.setExpand(level < mDefaultExpandLevel);
        mAllNodes.add(n);
        for (Node c : n.getChildren()) order(c, level + 1, seen);
    }

    private void refreshVisible() {
        mVisibleNodes.clear();
        for (Node n : mAllNodes) {
            n.setIcon(n.isLeaf() ? -1 : n.isExpand() ? mIconExpand : mIconCollapse);
            boolean shown = true;
            for (Node p = n.getParent(); p != null && shown; p = p.getParent()) shown = p.isExpand();
            if (shown) mVisibleNodes.add(n);
        }
    }

    /** Expands a collapsed row or collapses an expanded one. */
    public void expandOrCollapse(int position) {
        Node n = mVisibleNodes.get(position);
        if (n.isLeaf()) return;
        n.setExpand(!n.isExpand());
        refreshVisible();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return mVisibleNodes.size(); }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Node node = mVisibleNodes.get(position);
        View item = holder.itemView;
        int indent = (int) (node.getLevel() * 15 * mContext.getResources().getDisplayMetrics().density);
        item.setPadding(indent, item.getPaddingTop(), item.getPaddingRight(), item.getPaddingBottom());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Node clicked = mVisibleNodes.get(pos);
                expandOrCollapse(pos);
                if (mListener != null) mListener.onClick(clicked, pos);
            }
        });
        onBindViewHolder(node, holder, position);
    }
}
