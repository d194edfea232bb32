/*
 * Shows a collapsible tree of organisation and person nodes in a RecyclerView, built on the tree
 * adapter base, which handles expansion. Each bind shows or hides a checkbox, syncs it with the
 * node's checked state and reports user clicks back through setChecked. Person nodes get a
 * generated avatar; other nodes get a fixed organisation image.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.utils.RongGenerate;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeRecyclerAdapter;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class SimpleTreeRecyclerAdapter extends TreeRecyclerAdapter {
    /**
     * Set only by the five-argument constructor; the four-argument one leaves it false, so
     * checkboxes are hidden.
     */
    boolean isCheckBoxShow;
    public SimpleTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int
            defaultExpandLevel,boolean isCheckBoxShow) {
        // The two drawables are handed to the base adapter as icons for a node's two expansion
        // states.
        super(mTree, context, datas, defaultExpandLevel, R.drawable.tree_ex, R.drawable.tree_ec);
        this.isCheckBoxShow = isCheckBoxShow;
    }

    public SimpleTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int
            defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; every row uses the same layout.
        return new MyHoder(View.inflate(mContext, R.layout.tree_list_item, null));
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        // Every node's bean must be a TreeNodeBean, or this cast throws.
        final TreeNodeBean treeNodeBean = (TreeNodeBean) node.getBean();
        final MyHoder viewHolder= (MyHoder) holder;

        if(isCheckBoxShow){
            viewHolder.cb.setVisibility(View.VISIBLE);
        }else {
            viewHolder.cb.setVisibility(View.GONE);
        }
        // A click listener, not a checked-change listener, so the setChecked calls below during
        // binding do not feed back into the tree; a user click passes the box's new state to the
        // base setChecked.
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(node,viewHolder.cb.isChecked());
            }
        });
        // Nodes with id "-1" show a disabled checkbox that cannot be toggled.
        if(node.getId().equals("-1")){
            viewHolder.cb.setEnabled(false);
        }else {
            viewHolder.cb.setEnabled(true);
        }

        // Holders are recycled, so the box is set from the node every time instead of keeping a
        // previous row's state.
        if (node.isChecked()) {
            viewHolder.cb.setChecked(true);
        } else {
            viewHolder.cb.setChecked(false);
        }

        // An icon of -1 means none; INVISIBLE keeps the space so labels stay aligned.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        // Person nodes get an avatar generated from name and department id; other nodes show the
        // organisation image.
        if(treeNodeBean.isPersonable()){
            ImageLoader.getInstance().displayImage(
                    RongGenerate.generateDefaultAvatar(treeNodeBean.getName(), treeNodeBean.getDeptId() + ""),
                    viewHolder.ivPhoto, AppApplication.getOptions());
        }else {
            viewHolder.ivPhoto.setImageResource(R.drawable.origanzition_lable);
        }
        viewHolder.label.setText(node.getName());
    }

    /**
     * Caches the row's four views; the checkbox is read inside the click listener to get its new
     * state.
     */
    class MyHoder extends RecyclerView.ViewHolder {

        public CheckBox cb;
        public TextView label;
        public ImageView icon,ivPhoto;
        public MyHoder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.cb_select_tree);
            label = (TextView) itemView.findViewById(R.id.id_treenode_label);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_friend_img);
        }
    }
}
