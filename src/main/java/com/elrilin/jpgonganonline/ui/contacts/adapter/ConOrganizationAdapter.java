/*
 * Renders a multi-level organization tree in which each node wraps a TreeNodeBean.
 * onCreateViewHolder inflates one row layout into MyHolder, and onBindViewHolder fills it from the
 * node with an expand icon, an avatar or a department badge, the node name, and a click handler.
 * Only nodes whose bean is marked as a person react to clicks, opening the colleague detail screen
 * with the bean attached.
 */
package com.elrilin.jpgonganonline.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ColleagueDetailActivity;
import com.elrilin.jpgonganonline.utils.RongGenerate;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeRecyclerAdapter;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class ConOrganizationAdapter extends TreeRecyclerAdapter {

    private Context context;

    public ConOrganizationAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int pICON_EXPAND, int pICON_COLLAPSE) {
        super(mTree, context, datas, defaultExpandLevel, pICON_EXPAND, pICON_COLLAPSE);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the row XML root's layout params are not
        // resolved against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_organization_contact, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        // The node's bean must be a TreeNodeBean; any other type fails this cast.
        final TreeNodeBean bean = (TreeNodeBean) node.getBean();
        final MyHolder myHolder = (MyHolder) holder;
        // An icon of -1 means the node has no expand or collapse icon, and INVISIBLE keeps its
        // space in the row. Both branches set visibility because holders are reused across nodes.
        if (node.getIcon() == -1) {
            myHolder.icon.setVisibility(View.INVISIBLE);
        }else {
            myHolder.icon.setVisibility(View.VISIBLE);
            myHolder.icon.setImageResource(node.getIcon());
        }

        // Person nodes get an avatar generated from the name and department id, while other nodes
        // get a fixed organization image.
        if (bean.isPersonable()) {
            ImageLoader.getInstance().displayImage(RongGenerate.generateDefaultAvatar( bean.getName(),""+ bean.getDeptId()), myHolder.ivPhoto, AppApplication.getOptions());
        }else {
            myHolder.ivPhoto.setImageResource(R.drawable.origanzition_lable);
        }
        myHolder.label.setText(node.getName());
        myHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on non-person nodes do nothing.
                if (bean.isPersonable()) {
                    Intent intent = new Intent(context, ColleagueDetailActivity.class);
                    // The bean travels as an intent extra under the key treeNodeBean, which
                    // requires it to be Serializable or Parcelable.
                    intent.putExtra("treeNodeBean", bean);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Caches the row's views once, so binding does not search the view hierarchy on each call.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private ImageView ivPhoto;
        private TextView label;
        private ImageView icon;

        private MyHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.ll_friend_root);
            label = itemView.findViewById(R.id.id_treenode_label);
            icon = itemView.findViewById(R.id.icon);
            ivPhoto = itemView.findViewById(R.id.iv_friend_img);
        }
    }
}
