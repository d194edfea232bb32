/*
 * Feeds the member avatar grid of a group's detail page. Members come from the GroupMember list.
 * When isCreated is true, two extra cells follow them: an add button, then a delete button. Both
 * open SelectFriendActivity with the list given to addTotalList and the group id, and return
 * results to GroupDetailActivity by request code. Tapping a member other than the current user
 * opens that user's detail page. addAll refills the members and may switch isCreated.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.SelectableRoundedImageView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.GroupMember;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.GroupDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统群组成员头像列表的适配器
 */
public class GroupDetailGridAdapter extends BaseAdapter {

    private boolean isCreated;
    private List<GroupMember> list;
    private ArrayList<JpUserBean> jpUserBeans;//传递数据的list
    Context context;
    private String groupId;
    private int count;
    private String id;

    public GroupDetailGridAdapter(Context context, List<GroupMember> list, String groupId, boolean isCreated) {
        this.list = list;
        this.groupId = groupId;
        this.isCreated = isCreated;
        this.context = context;
        // The current user's id is read once from shared preferences under "sp_user_id", with ""
        // as the default. It is used to choose the shown name and to block opening one's own
        // detail page.
        id = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.social_chatsetting_gridview_item, parent, false);
        }

        SelectableRoundedImageView iv_avatar = (SelectableRoundedImageView) convertView
                .findViewById(R.id.iv_avatar);
        TextView tv_username = (TextView) convertView
                .findViewById(R.id.tv_username);
        // With isCreated and three members, getCount is 5: positions 0 to 2 are members, 3 is the
        // add button and 4 is the delete button. Without isCreated, every position is a member.
        if (isCreated && position == this.getCount() - 1) {
           //删除人员
            tv_username.setText("");
            iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去通讯列表选择要删除的群成员
                    Intent intent = new Intent(context, SelectFriendActivity.class);
                    // The picker gets the list from addTotalList, which is null until that is
                    // called. Context must be a GroupDetailActivity, and delete uses request code
                    // REQUEST_DELETE_MEMBER_CODE.
                    intent.putExtra("fromWhich", "groupManage");
                    intent.putParcelableArrayListExtra("groupMember", jpUserBeans);
                    intent.putExtra("isDeleteGroupMember", true);
                    intent.putExtra("GroupId", groupId);
                    ((GroupDetailActivity) context).startActivityForResult(intent, GroupDetailActivity.REQUEST_DELETE_MEMBER_CODE);
                }
            });
        }  else if (isCreated && position == this.getCount() - 2) {
            //添加人员
            tv_username.setText("");
            iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the delete button, but with the add flag and request code
                    // REQUEST_ADD_MEMBER_CODE.
                    Intent intent = new Intent(context, SelectFriendActivity.class);
                    intent.putExtra("fromWhich", "groupManage");
                    intent.putParcelableArrayListExtra("groupMember", jpUserBeans);
                    intent.putExtra("isAddGroupMember", true);
                    intent.putExtra("GroupId", groupId);
                    ((GroupDetailActivity) context).startActivityForResult(intent, GroupDetailActivity.REQUEST_ADD_MEMBER_CODE);
                }
            });
        } else {
            count++;


            final GroupMember groupMember = list.get(position);
            final JpUserBean jpUserBean = groupMember.getAccount();
            // Name order: the nickname, unless it is empty or this member is the current user;
            // then the group remark if set; otherwise the user name. getAccount must return a user
            // with a non-null id.
            if (!TextUtils.isEmpty(jpUserBean.getNick()) && !jpUserBean.getId().equals(id))
                tv_username.setText(jpUserBean.getNick());
            else if (!TextUtils.isEmpty(groupMember.getGroupRemark()))
                tv_username.setText(groupMember.getGroupRemark());
            else tv_username.setText(jpUserBean.getUserName());


            ImageLoader.getInstance().displayImage(jpUserBean.getShowUserPic(), iv_avatar, AppApplication.getOptions());

            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping one's own avatar does nothing.
                    if (!jpUserBean.getId().equals(id))
                        FriendDetailActivity.startAction(context, jpUserBean.getId());
                }
            });


        }


        return convertView;
    }

    /**
     * Clears and refills the list given to the constructor in place, so that list must be
     * modifiable and the caller's copy changes too. isCreated is updated before the refresh, so
     * getCount adds or drops the two button cells.
     */
    public void addAll(List<GroupMember> list_con, boolean isCreated) {
        count = 0;
        this.list.clear();
        this.list.addAll(list_con);
        this.isCreated=isCreated;
        notifyDataSetChanged();
    }

    /**
     * Stores the reference only. The buttons read it when tapped, so a later call changes what the
     * picker receives.
     */
    public void addTotalList(ArrayList<JpUserBean> jpUserBeans) {
      this.jpUserBeans=jpUserBeans;
    }

    public int getCount() {
        if (isCreated) {
            return list.size() + 2;
        } else {
            return list.size();
        }
    }

    public Object getItem(int item) {
        // Only member positions are valid here; the button positions lie past the end of the list.
        return list.get(item);
    }

    public long getItemId(int id) {
        return id;
    }


}
