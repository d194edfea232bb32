/*
 * Fills a grid with one cell per account, showing an avatar and a name. Tapping an avatar opens
 * OfficialWeiboActivity with that account's name, id and picture URL passed as intent extras. The
 * adapter keeps the caller's list, and addAll appends to it before asking the grid to redraw.
 */
package com.elrilin.jpgonganonline.ui.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.SelectableRoundedImageView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.dynamic.activity.OfficialWeiboActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class OfficalGridAdapter extends BaseAdapter {

    private Context context;
    private List<JpUserBean> list;

    public OfficalGridAdapter(Context context, List<JpUserBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Reuses a recycled cell when one is given. Child views are still looked up on every call.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.official_weibo_gridview_item, parent, false);
        } else {
            view = convertView;
        }
        final JpUserBean bean = list.get(position);
        SelectableRoundedImageView image = (SelectableRoundedImageView) view.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) view.findViewById(R.id.tv_username);
        ImageLoader.getInstance().displayImage(bean.getShowUserPic(), image, AppApplication.getOptions());
        // Inserts a line break after each occurrence of the fixed prefix so long names wrap. Names
        // without the prefix are unchanged.
        tvName.setText(bean.getUserName().replace("沙洋县","沙洋县" + "\n"));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, OfficialWeiboActivity.class);
                intent.putExtra("name",bean.getUserName());
                intent.putExtra("id",bean.getId());
                // The extra carries getPic, while the cell itself displays getShowUserPic.
                intent.putExtra("imageUrl",bean.getPic());
                context.startActivity(intent);
            }
        });
        return view;
    }

    public void addAll(List<JpUserBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
