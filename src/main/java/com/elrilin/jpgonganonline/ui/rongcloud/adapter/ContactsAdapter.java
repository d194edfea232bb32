/*
 * Binds the contact friend list in a RecyclerView adapter with a single layout. convert passes
 * each row to setFriendValues, which shows a letter header only on the first friend of each letter
 * group. It also loads the friend's picture or a generated default avatar, shows the nickname or
 * else the user name, and opens the friend's detail page on tap. getFirstLetterPosition is the
 * lookup that decides where the headers go.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.RongGenerate;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 好友
 */
public class ContactsAdapter extends MultiItemRecycleViewAdapter<JpUserBean> {

    private List<JpUserBean> jpUserBeans;
    private Context context;

    public ContactsAdapter(Context context, List<JpUserBean> data) {
        super(context, data, new MultiItemTypeSupport<JpUserBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_contact_friends;
            }

            @Override
            public int getItemViewType(int position, JpUserBean jpUserBean) {
                return 0;
            }
        });
        // A null data list is replaced by an empty one, so getFirstLetterPosition can always call
        // size.
        jpUserBeans = data == null ? new ArrayList<JpUserBean>() : data;
        this.context = context;
    }


    /**
     * Scans the list in order and returns the data index of the first friend whose letter equals
     * flagLetter exactly, or -1 if none does. flagLetter must not be null.
     */
    public int getFirstLetterPosition(String flagLetter) {
        int sum = jpUserBeans.size();
        for (int i = 0; i < sum; i++) {
            JpUserBean friendInfo = jpUserBeans.get(i);
            if (flagLetter.equals(friendInfo.getLetter()))
                return i;
        }
        return -1;//未找到返回-1
    }


    @Override
    public void convert(ViewHolderHelper holderHelper, JpUserBean jpUserBean) {
        setFriendValues(holderHelper, jpUserBean, getPosition(holderHelper));//设置item的值
    }

    private void setFriendValues(ViewHolderHelper holder, final JpUserBean jpUserBean, int position) {
        String currentLetter = jpUserBean.getLetter().toUpperCase();
        // Friends in the "~" letter group are shown under a "#" header.
        if (currentLetter.equals("~")) {
            currentLetter = "#";
        }

        //该分类首字母的第一项才显示字母标题
        if (position - 2 == getFirstLetterPosition(jpUserBean.getLetter())) {
            holder.setVisible(R.id.tv_letter_f, true);
            holder.setText(R.id.tv_letter_f, currentLetter);
        } else {
            holder.setVisible(R.id.tv_letter_f, false);
        }
        ImageView imageView = holder.getView(R.id.iv_friend_img);

        // When there is no picture URL, an avatar is generated from the user name and the id as
        // text.
        if (TextUtils.isEmpty(jpUserBean.getPic())) {
            ImageLoader.getInstance().displayImage(RongGenerate.generateDefaultAvatar(jpUserBean.getUserName(), "" + jpUserBean.getId()),
                    imageView, AppApplication.getOptions());
        } else {
            ImageLoader.getInstance().displayImage(jpUserBean.getPic(), imageView, AppApplication.getOptions());
        }

        //获取用户昵称
        if (!TextUtils.isEmpty(jpUserBean.getNick()))
            holder.setText(R.id.tv_friend_name, jpUserBean.getNick());
        else
            holder.setText(R.id.tv_friend_name, jpUserBean.getUserName());

        //设置展示好友个人信息页面
        holder.setOnClickListener(R.id.ll_friend_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendDetailActivity.startAction(context, jpUserBean.getId());
            }
        });
    }
}
