/*
 * Shows the user's groups with name and picture in one row layout. updateData refills the list
 * shared with the base adapter in place and triggers a redraw; convert fills each row, falling
 * back to a bundled image when a group has no picture.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的群组列表
 */

public class SelGroupListAdapter extends MultiItemRecycleViewAdapter<JPGroup> {

    /**
     * The same list object the base adapter reads, so changing it in place updates what is shown.
     */
    private List<JPGroup> datas;

    public SelGroupListAdapter(Context context, List<JPGroup> mDatas) {
        super(context, mDatas, new MultiItemTypeSupport<JPGroup>() {
            @Override
            public int getLayoutId(int itemType) {
                    return R.layout.item_group;
            }

            @Override
            public int getItemViewType(int postion, JPGroup group) {
                return 0;
            }
        });

        // The caller's list is kept by reference; updateData will clear and refill it, so it must
        // be mutable and non-null.
        this.datas = mDatas;
    }

    // 数据更新时调用
    public void updateData(List<JPGroup> data){
        // The list passed in must not be this same list: clearing first would empty it before
        // addAll copies anything.
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolderHelper helper, JPGroup group) {
         // Every row uses one layout, so only name and image need binding.
         helper.setText(R.id.tv_qun_name, group.getGroupName());
         ImageView imageView = helper.getView(R.id.ngiv_qunimage);
         // Without a group picture a load still running for this recycled view is cancelled (null
         // URL) and the default group image is set.
         if (!TextUtils.isEmpty(group.getGroupPic())){
             // Loaded with the app-wide display options; an in-flight load for a recycled view is
             // replaced by this one.
             ImageLoader.getInstance().displayImage(group.getGroupPic(),imageView, AppApplication.getOptions());
         } else {
             ImageLoader.getInstance().displayImage(null, imageView, AppApplication.getOptions());
             imageView.setImageResource(R.drawable.quanzitouxiang);
         }
    }
}
