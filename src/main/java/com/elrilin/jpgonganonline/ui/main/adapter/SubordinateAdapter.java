/*
 * Shows a flat list of users, each row with a display name and an avatar, and opens that user's
 * detail screen when a row is tapped.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class SubordinateAdapter extends MultiItemRecycleViewAdapter<JpUserBean> {

    private Context context;

    public SubordinateAdapter(Context context, List<JpUserBean> datas) {
        super(context, datas, new MultiItemTypeSupport<JpUserBean>() {

            @Override
            public int getLayoutId(int positon) {
                return R.layout.item_subordinate;
            }

            @Override
            public int getItemViewType(int position, JpUserBean t) {
                return 0;
            }


        });
        // Stored for the row click handler, which needs a context to start the detail screen.
        this.context = context;
    }


    @Override
    public void convert(ViewHolderHelper viewHolderHelper, JpUserBean s) {

        viewHolderHelper.setText(R.id.tv_name, s.getShowUserName());
        ImageView imageView = viewHolderHelper.getView(R.id.iv_pic);
        // The image loader fetches the avatar asynchronously, using the app-wide display options
        // from AppApplication.
        ImageLoader.getInstance().displayImage(s.getShowUserPic(), imageView, AppApplication.getOptions());
        viewHolderHelper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives only the id of the user bound to this row.
                FriendDetailActivity.startAction(context, s.getId());
            }
        });
    }
}
