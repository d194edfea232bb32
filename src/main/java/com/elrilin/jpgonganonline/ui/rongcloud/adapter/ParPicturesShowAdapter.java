/*
 * Grid adapter for participant avatars; each cell shows the user's picture and name. The delete
 * badge is shown when the user's view count is above zero. Tapping the picture opens the user's
 * friend detail page, except for the signed-in user.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.baseadapter.BaseAblistViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;

import java.util.List;

public class ParPicturesShowAdapter extends BaseAblistViewAdapter<JpUserBean> {

    public ParPicturesShowAdapter(Context context, int layoutResId) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only for a new cell. Recycled views are refilled below, so every field and
        // visibility must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_participent, parent, false);
        }

        final JpUserBean jpUserBean = getData().get(position);

        ImageView imgPhoto = ViewHolderUtil.get(convertView, R.id.img_photo);
        ImageView imgDelete = ViewHolderUtil.get(convertView, R.id.img_delete);
        String img_url = jpUserBean.getShowUserPic();
        ImageLoaderUtils.display(mContext, imgPhoto, img_url);
        // Both branches set visibility because a recycled cell may still carry the previous user's
        // state.
        if (jpUserBean.getViewCount() > 0) {
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.GONE);
        }
        TextView txtNmae = ViewHolderUtil.get(convertView, R.id.tv_name);
        txtNmae.setText(jpUserBean.getUserName());

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed-in id comes from shared preferences under "sp_user_id" and defaults
                // to an empty string; a match makes the tap do nothing.
                if (!(jpUserBean.getId()).equals(AppSharePreferenceMgr.get(AppApplication.getAppContext(), "sp_user_id", ""))) {
                    FriendDetailActivity.startAction(mContext, jpUserBean.getId());
                }

            }
        });


        return convertView;

    }

    @Override
    public void setData(List<JpUserBean> data) {
        for (int x = 0; x < data.size() && !TextUtils.isEmpty(data.get(x).getPic()); x++) {
        }

        super.setData(data);
    }

    @Override
    public void addAll(List<JpUserBean> list) {
        super.addAll(list);
    }

}
