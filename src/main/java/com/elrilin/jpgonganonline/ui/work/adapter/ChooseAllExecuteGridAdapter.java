/*
 * Shows the chosen executors as an avatar grid, plus one extra trailing cell that opens the
 * enterprise member picker. The adapter holds the caller's list itself rather than a copy, so taps
 * that remove an avatar and calls to addAll or replaceAll all change that shared list.
 * getJpUserBeans hands the same list back so the caller can read the final selection. The picker
 * is started for a result on the activity held in EditWorkTaskActivity.instance, so that activity
 * receives the chosen members.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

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
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelEnterpriceMembersActivity;
import com.elrilin.jpgonganonline.ui.work.activity.EditWorkTaskActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseAllExecuteGridAdapter extends BaseAdapter {

    private ArrayList<JpUserBean> jpUserBeans;
    private Context context;
    private int count;

    /**
     * The list is cast to ArrayList, not copied, so the caller must pass an ArrayList and will see
     * every later change made here.
     */
    public ChooseAllExecuteGridAdapter(Context context, List<JpUserBean> jpUserBeans) {
        this.jpUserBeans = (ArrayList<JpUserBean>) jpUserBeans;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.execute_gridview_item, parent, false);
        }
        SelectableRoundedImageView imageView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avatar);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_username);

        // getCount is one more than the list size, so the last position has no member and is drawn
        // as the add-person button. With three members that is position 3. Its name label is
        // cleared because a recycled view may still hold a name.
        if (position == getCount() - 1) {
            textView.setText("");
            imageView.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, SelEnterpriceMembersActivity.class);
                    intent.putExtra("fromWhich","executor");
                    intent.putParcelableArrayListExtra("selected", jpUserBeans);
                    // The result goes to the activity in the static EditWorkTaskActivity.instance,
                    // not to context, so that field must point to a live activity while this grid
                    // is shown.
                    EditWorkTaskActivity.instance.startActivityForResult(intent, EditWorkTaskActivity.REQUEST_CODE_ALL_EXECUTOR);
                }
            });
        } else {
            // Counts member cells bound since addAll or replaceAll last reset it to zero.
            ++count;
            JpUserBean jpUserBean = jpUserBeans.get(position);
            textView.setText(jpUserBean.getUserName());
            ImageLoader.getInstance().displayImage(jpUserBean.getShowUserPic(),imageView,AppApplication.getOptions());

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping a member's avatar removes that member by the position captured at
                    // bind time. notifyDataSetChanged then rebinds every cell, so each later cell
                    // picks up its shifted position.
                    jpUserBeans.remove(position);
                    notifyDataSetChanged();
                }
            });

        }

        return convertView;
    }

    public void addAll(List<JpUserBean> list) {
        count = 0;
        jpUserBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object instead of swapping it, so the reference the caller
     * passed in sees the new contents.
     */
    public void replaceAll(List<JpUserBean> list) {
        count = 0;
        if (jpUserBeans != null && jpUserBeans.size() > 0) {
            jpUserBeans.clear();
        }
        jpUserBeans.addAll(list);
        notifyDataSetChanged();
    }

    public void updateData(List<JpUserBean> users){
        // Unlike replaceAll, this swaps in the given list object. The cast means it must also be
        // an ArrayList.
        jpUserBeans= (ArrayList<JpUserBean>) users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jpUserBeans.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount() - 1, because the add-button cell has no bean
        // behind it.
        return jpUserBeans.get(position);
    }

    public List<JpUserBean> getJpUserBeans() {
        return jpUserBeans;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
