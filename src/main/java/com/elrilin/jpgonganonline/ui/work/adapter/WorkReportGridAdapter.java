/*
 * Shows the recipients of a daily report as an avatar grid, with a trailing extra cell that opens
 * the friend picker. It works on the caller's list directly: tapping a person's avatar removes
 * them, addAll appends, and getDatas returns the same list for reading the final recipients. The
 * picker is started for a result with request code 155 on the context, so that context has to be
 * an Activity.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.SelectableRoundedImageView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkReportGridAdapter extends BaseAdapter {

    private List<JpUserBean> datas;
    private Context context;

    /**
     * Incremented for each person cell bound, and reset to zero by addAll.
     */
    private int count;

    public WorkReportGridAdapter(Context context, List<JpUserBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.execute_gridview_item, parent, false);
        }
        SelectableRoundedImageView imageView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avatar);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_username);
        ImageView badgeDelete = (ImageView) convertView.findViewById(R.id.badge_delete);

        // With three recipients, getCount returns 4, so position 3 is the add button and positions
        // 0 to 2 are people.
        if (position == getCount() - 1) {
            textView.setText("");
            imageView.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, SelectFriendActivity.class);
                    intent.putExtra("fromWhich","dailyReport");
                    // Both casts hold only if the constructor got an ArrayList and an Activity
                    // context; otherwise this click throws ClassCastException. The current
                    // recipients go to the picker under "selected", with "dailyReport" as the
                    // source.
                    intent.putParcelableArrayListExtra("selected", (ArrayList<JpUserBean>) datas);
                    ((Activity)context).startActivityForResult(intent,155);
                }
            });
        } else {
            ++count;
            JpUserBean jpUserBean = datas.get(position);
            textView.setText(jpUserBean.getUserName());
            ImageLoader.getInstance().displayImage(jpUserBean.getShowUserPic(), imageView, AppApplication.getOptions());
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Removes the person at the position captured when this cell was bound.
                    // notifyDataSetChanged then rebinds all cells, so each later one gets its new
                    // index.
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            });

        }

        return convertView;
    }

    /**
     * Appends without checking for duplicates, so a person already in the grid appears twice if
     * the new list holds them again.
     */
    public void addAll(List<JpUserBean> list) {
        count = 0;
        datas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below getCount() - 1 are valid, because the add-button cell has no bean.
        return datas.get(position);
    }

    public List<JpUserBean> getDatas() {
        return datas;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
