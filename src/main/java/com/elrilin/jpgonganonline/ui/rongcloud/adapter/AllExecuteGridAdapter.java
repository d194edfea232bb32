/*
 * Feeds a grid of task executors' avatars whose last cell is always an add button. getView shows
 * each user's name and picture, and tapping a user removes them from the backing list. The add
 * button opens a member picker for meetings or a friend picker otherwise, passing the current list
 * as "selected". It starts that picker through EditTaskActivity.instance, so the result returns to
 * that activity. addAll, replaceAll and updateData change the list and refresh the grid.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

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
import com.elrilin.jpgonganonline.ui.rongcloud.activity.EditTaskActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelEnterpriceMembersActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务执行人头像列表的适配器
 */
public class AllExecuteGridAdapter extends BaseAdapter {

    private ArrayList<JpUserBean> jpUserBeans;//list为传递数据的list
    private Context context;
    private int count;
    private boolean isMeeting;

    /**
     * The list must be an ArrayList because of the cast. The adapter keeps that same object, so
     * adds and removals here also show up in the caller's list.
     */
    public AllExecuteGridAdapter(Context context, List<JpUserBean> list, boolean isMeeting) {
        jpUserBeans = (ArrayList<JpUserBean>) list;
        this.context = context;
        this.isMeeting = isMeeting;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.execute_gridview_item, parent, false);
        }

        SelectableRoundedImageView iv_avatar = (SelectableRoundedImageView) convertView
                .findViewById(R.id.iv_avatar);
        TextView tv_username = (TextView) convertView
                .findViewById(R.id.tv_username);
        // getCount is one more than the list size. With two users, positions 0 and 1 are users and
        // position 2 is the add button.
        if (position == this.getCount() - 1) {
            //最后一项为添加执行人按钮
            tv_username.setText("");
            iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (isMeeting) {
                        intent = new Intent(context, SelEnterpriceMembersActivity.class);
                        intent.putExtra("fromWhich", "executor");
                        intent.putParcelableArrayListExtra("selected", jpUserBeans);
                        // EditTaskActivity.instance must be set when this button is tapped. The
                        // request code tells that activity which picker answered.
                        EditTaskActivity.instance.startActivityForResult(intent, EditTaskActivity.REQUEST_CODE_MEETING_EXECUTOR);
                    } else {
                        intent = new Intent(context, SelectFriendActivity.class);
                        intent.putExtra("fromWhich", "executor");
                        intent.putParcelableArrayListExtra("selected", jpUserBeans);
                        EditTaskActivity.instance.startActivityForResult(intent, EditTaskActivity.REQUEST_CODE_ALL_EXECUTOR);
                    }
                }
            });
        } else {
            count++;
            final JpUserBean jpUserBean = jpUserBeans.get(position);
            tv_username.setText(jpUserBean.getUserName());
            ImageLoader.getInstance().displayImage(jpUserBean.getShowUserPic(), iv_avatar, AppApplication.getOptions());

            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the user at the position captured when this cell was bound, then
                    // refreshes. The remaining users shift left and the add button moves back one
                    // slot.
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

    public void replaceAll(List<JpUserBean> list) {
        count = 0;
        if (jpUserBeans != null && jpUserBeans.size() > 0) {
            jpUserBeans.clear();
        }
        jpUserBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list object rather than copying it, so later edits act on the caller's
     * list. The new list must also be an ArrayList.
     */
    public void updateData(List<JpUserBean> list) {
        jpUserBeans = (ArrayList<JpUserBean>) list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return jpUserBeans.size() + 1;
    }

    public Object getItem(int item) {
        return jpUserBeans.get(item);
    }

    public List<JpUserBean> getJpUserBeans() {
        return jpUserBeans;
    }

    public long getItemId(int id) {
        return id;
    }
}
