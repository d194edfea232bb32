/*
 * Binds the contact group list in a RecyclerView adapter with a single layout. Each row shows the
 * group name and picture, and a tap starts a RongIM group chat with that group's id and name.
 * updateData replaces the rows.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 通讯录 群组
 */
public class GroupListAdapter extends MultiItemRecycleViewAdapter<JPGroup> {
    private List<JPGroup> datas;
    private Context context;
    public GroupListAdapter( Context context, List<JPGroup> datas) {
        super(context, datas, new MultiItemTypeSupport<JPGroup>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_group;
            }

            @Override
            public int getItemViewType(int position, JPGroup jpGroup) {
                return 0;
            }
        });
        // Kept as the same list object that was passed to the superclass, which updateData edits
        // in place.
        this.datas = datas;
        this.context = context;
    }

    /**
     * Clears and refills that list rather than replacing it. So the list from the constructor must
     * be modifiable, and the caller's list changes too.
     */
    public void updateData(List<JPGroup> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, final JPGroup jpGroup) {
        // The name is set on every bind because rows are recycled.
        viewHolderHelper.setText(R.id.tv_qun_name,jpGroup.getGroupName())  ;
        ImageView imageView = viewHolderHelper.getView(R.id.ngiv_qunimage);
        // Loads the group's picture when it has a URL. Otherwise a load still running for this
        // recycled view is cancelled (null URL) and the default group image is set.
        if(!TextUtils.isEmpty(jpGroup.getGroupPic()))
            ImageLoader.getInstance().displayImage(jpGroup.getGroupPic(), imageView, AppApplication.getOptions());
        else {
            ImageLoader.getInstance().displayImage(null, imageView, AppApplication.getOptions());
            imageView.setImageResource(R.drawable.quanzitouxiang);
        }
        viewHolderHelper.setOnClickListener(R.id.ll_qunzu_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is started from the context given to the constructor.
                RongIM.getInstance().startGroupChat(context,jpGroup.getGroupId(),jpGroup.getGroupName());
            }
        });
    }
}
