/*
 * Binds tree nodes from the multilevel treelist library into RecyclerView rows. The base
 * TreeRecyclerAdapter receives the RecyclerView, the node list, the default expand level and the
 * pack_up and expand values, and hands each visible node to onBindViewHolder. This class inflates
 * item_tree_view for every row and fills in the row's label, its icon and a photo that depends on
 * whether the node is a leaf.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeRecyclerAdapter;

import java.util.List;

public class ChooseCommunityAdapter extends TreeRecyclerAdapter {
    public ChooseCommunityAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int pack_up, int expand) {
        super(mTree, context, datas, defaultExpandLevel, pack_up, expand);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the parent supplies no layout params for the
        // row's root.
        MyHolder myholder = new MyHolder(View.inflate(mContext, R.layout.item_tree_view, null));
        return myholder;
    }
    @Override
    public void onBindViewHolder(Node node , RecyclerView.ViewHolder holder, int position) {
        MyHolder myholder = (MyHolder) holder;

        // An icon of -1 hides the icon with INVISIBLE rather than GONE, so the icon keeps its
        // space and labels stay lined up across rows.
        if (node.getIcon() == -1) {
            ((MyHolder) holder).icon.setVisibility(View.INVISIBLE);
        } else {
            ((MyHolder) holder).icon.setVisibility(View.VISIBLE);
            ((MyHolder) holder).icon.setImageResource(node.getIcon());
        }
        // leaf nodes get the child image, other nodes the parent image
        if(node.isLeaf()){
            myholder.ivPhoto.setImageResource(R.drawable.img_shequ_child);
        }else{
           myholder.ivPhoto.setImageResource(R.drawable.img_shequ_father);
        }
        myholder.label.setText(node.getName());
    }


     class MyHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView icon;
        private ImageView ivPhoto;

        private MyHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.id_treenode_label);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            ivPhoto = (ImageView)itemView.findViewById(R.id.iv_friend_img);
        }
    }

}
