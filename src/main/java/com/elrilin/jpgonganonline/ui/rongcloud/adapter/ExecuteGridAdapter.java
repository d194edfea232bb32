/*
 * Feeds a grid of a task's executor avatars, with an add button in the last cell. Tapping a user
 * removes them from the backing list and refreshes the grid. Tapping the add button opens
 * SelectFriendActivity with the current list as "selected" and the targetId. It is started through
 * EditTaskActivity.instance with REQUEST_CODE_EXECUTOR, so that activity receives the result.
 * addAll appends new users.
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
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务执行人头像列表的适配器
 */
public class ExecuteGridAdapter extends BaseAdapter {

    private ArrayList<JpUserBean> jpUserBeans;//list为传递数据的list
    private Context context;
    private int count;
    private String targetId;

    /**
     * The list is cast to ArrayList and kept as the same object. So it must be an ArrayList, and
     * changes made here reach the caller's list.
     */
    public ExecuteGridAdapter(Context context, List<JpUserBean> list, String targetId) {
        jpUserBeans = (ArrayList<JpUserBean>) list;
        this.context = context;
        this.targetId = targetId;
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
        // getCount is the list size plus one. With three users, positions 0 to 2 show users and
        // position 3 is the add button, which must not be looked up in the list.
        if (position == this.getCount() - 1) {
            //最后一项为添加执行人按钮
            tv_username.setText("");
            iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SelectFriendActivity.class);
                    intent.putExtra("fromWhich", "executor");
                    intent.putExtra("targetId",targetId);
                    intent.putParcelableArrayListExtra("selected", jpUserBeans);
                    EditTaskActivity.instance.startActivityForResult(intent, EditTaskActivity.REQUEST_CODE_EXECUTOR);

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
                    // Uses the position captured at bind time. After the refresh, each cell
                    // rebinds with its new position.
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


    public int getCount() {
        return jpUserBeans.size() + 1;
    }

    /**
     * Only valid for user positions, since the add button's position is one past the end of the
     * list.
     */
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
