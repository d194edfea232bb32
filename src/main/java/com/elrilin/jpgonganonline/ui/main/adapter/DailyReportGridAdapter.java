/*
 * Grid adapter for the people picked for a daily report, with one cell per JpUserBean plus one
 * trailing add cell. Tapping a person removes them from the shared list and redraws the grid. When
 * mark is "private", tapping the add cell opens SelectFriendActivity with the current list,
 * started for a result through DailyReportActivity.instance. addAll appends new picks, resets
 * count and redraws.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.SelectableRoundedImageView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.main.activity.DailyReportActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DailyReportGridAdapter extends BaseAdapter {
    private Context context;
    private List<JpUserBean> datas;
    /**
     * Counts the data cells getView has bound since construction or the last addAll. Together with
     * position 0, it decides whether the first data cell shows the add-person image.
     */
    private int count;
    private String mark;

    public DailyReportGridAdapter(Context context, List<JpUserBean> datas, String mark) {

        this.datas = datas;
        this.context = context;
        this.mark = mark;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.execute_gridview_item,
                    parent, false);
        }
        SelectableRoundedImageView imageView = (SelectableRoundedImageView)convertView.findViewById(R.id.iv_avatar);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_username);
        // getCount reports one more than the list size, so the last position equals datas.size()
        // and is the add cell; it never reaches datas.get. For example, two people give three
        // cells, and position 2 is the add cell.
        if(position == getCount()-1){
            textView.setText("");
            imageView.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("private".equals(mark)) {
                        Intent intent = new Intent(context,SelectFriendActivity.class);
                        intent.putExtra("fromWhich","dailyReport");
                        // The cast requires datas to be an ArrayList, because the Intent extra
                        // takes an ArrayList of Parcelable items.
                        intent.putParcelableArrayListExtra("selected", (ArrayList<? extends Parcelable>) datas);
                        DailyReportActivity.instance.startActivityForResult(intent, DailyReportActivity.DAILY_REQUEST_CODE_PRIVATE);
                    }
                }
            });
        }else {
            // count rises on every data-cell bind, including rebinds of recycled views. Only the
            // very first bind after construction or addAll sees the value 1.
            count++;
            JpUserBean jpUserBean = datas.get(position);
            textView.setText(jpUserBean.getUserName());
            // The add-person image replaces the user's picture only when position 0 is the first
            // data cell bound. Any later bind of position 0 loads the real picture.
            if (count == 1&&position == 0){
                imageView.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            }else {
                // 显示图片
                ImageLoader.getInstance().displayImage(jpUserBean.getShowUserPic(), imageView, AppApplication.getOptions());
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when this cell was bound. notifyDataSetChanged
                    // rebinds every cell, so the listeners pick up the shifted positions after a
                    // removal.
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    public void addAll(List<JpUserBean> jpUserBeans) {
        // Resetting count means the next bind of position 0 after new data can show the add-person
        // image again.
        count = 0;
        datas.addAll(jpUserBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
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
