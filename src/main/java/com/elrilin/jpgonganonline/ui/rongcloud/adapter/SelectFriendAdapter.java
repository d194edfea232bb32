/*
 * Lists friends with checkboxes so the user can pick members for a new group. Each list position
 * gets one inflated view, cached in lmap rather than reused through convertView, and one Member
 * object tagged 2, created the first time that position is shown. Checking a box appends the
 * friend to several parallel result lists; unchecking removes it. returnMembers always starts with
 * the current user tagged 1, and callers read the results through getBackData and getGroupMem.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.requset.GroupCreateRequest;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.contacts.ChineseToEnglish;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectFriendAdapter extends BaseAdapter {

    /**
     * Source of rows; addAll refills it in place, update replaces the reference.
     */
    private List<JpUserBean> mJpUserBeans;
    /**
     * Indexed by list position: slot n holds the Member made for row n, or null until that row is
     * first shown.
     */
    private List<GroupCreateRequest.Member> mMembers;
    /**
     * Starts with the current user and then grows and shrinks with checkbox toggles, in the order
     * they happen.
     */
    private List<GroupCreateRequest.Member> returnMembers;
    /**
     * This list and the next two are filled in step with returnMembers but do not contain the
     * current user.
     */
    private ArrayList<String> returnNameDatas;
    private List<JpUserBean> returnDatas;
    private List<String> returnIdDatas;
    /**
     * Position-to-view cache; a view stays with its position, so checkbox state survives scrolling
     * until the cache is cleared.
     */
    private HashMap<Integer, View> lmap;
    private Context mContext;

    /**
     * Holds the row's child views so a cached view need not search for them again.
     */
    class MyHolder {
        TextView letter;
        ImageView image;
        TextView name;
        CheckBox check;
    }

    public SelectFriendAdapter(Context context, List<JpUserBean> mJpUserBeans) {
        mContext = context;
        this.mJpUserBeans = mJpUserBeans;
        lmap = new HashMap<Integer, View>();

        System.currentTimeMillis();
        mMembers = new ArrayList<>();
        // Filled with 500 nulls; getView sets each position's member and pads further positions
        // with nulls.
        for (int i = 0; i < 500; i++) {
            mMembers.add(i, null);
        }
        returnNameDatas = new ArrayList<>();
        returnDatas = new ArrayList<>();
        returnIdDatas = new ArrayList<>();
        returnMembers = new ArrayList<>();
        // The current user's id comes from the "sp_user_id" preference, with "" when it is
        // missing.
        String userId = (String) AppSharePreferenceMgr.get(mContext, "sp_user_id", "");
        returnMembers.add(new GroupCreateRequest.Member(userId,1));
    }

    /**
     * Clearing the cache makes every row inflate afresh with new Members; selections already
     * collected stay in the return lists.
     */
    public void addAll(List<JpUserBean> userBeans) {
        mJpUserBeans.clear();
        mJpUserBeans.addAll(userBeans);
        lmap.clear();
        notifyDataSetChanged();
    }

    //数据更新时调用
    public void update(List<JpUserBean> userBeans) {
        mJpUserBeans = userBeans;
        lmap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mJpUserBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mJpUserBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        GroupCreateRequest.Member member;
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A cache miss builds a view, holder and Member for this position; convertView is never
        // used.
        if (lmap.get(position) == null) {
            view = inflater.inflate(R.layout.item_select_friend, null); //加载布局
            holder = new MyHolder();
            holder.letter = (TextView) view.findViewById(R.id.tv_letter_f);
            holder.image = (ImageView) view.findViewById(R.id.iv_friend_img);
            holder.name = (TextView) view.findViewById(R.id.tv_friend_name);
            holder.check = (CheckBox) view.findViewById(R.id.cb_checkbox);
            lmap.put(position, view);
            view.setTag(holder);
            member = new GroupCreateRequest.Member(mJpUserBeans.get(position).getId(),2);
            // Pads the list so set() cannot go out of range when a position is 500 or more.
            while (mMembers.size() <= position) {
                mMembers.add(null);
            }
            mMembers.set(position, member);//为该位置创建群成员
        } else {
            view = lmap.get(position);
            // The cached Member is reused so that an uncheck removes the same object that the
            // earlier check added.
            member = mMembers.get(position);
            holder = (MyHolder) view.getTag();
        }
        String userPic = mJpUserBeans.get(position).getShowUserPic();
        ImageLoader.getInstance().displayImage(userPic, holder.image, AppApplication.getOptions());
        // A null or empty nick falls back to the user name.
        if (mJpUserBeans.get(position).getNick() == null || mJpUserBeans.get(position).getNick().equals(""))             holder.name.setText(mJpUserBeans.get(position).getUserName());
        else holder.name.setText(mJpUserBeans.get(position).getNick());
        // The letter header appears only on the first row of its group, as computed by the private
        // position-based overload.
        if (position == getFirstLetterPosition(position)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(mJpUserBeans.get(position).getLetter());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        // Rebinding replaces the listener but keeps the same position and Member, so toggles
        // always refer to this row.
        setListener(holder.check, position, member);
        return view;
    }


    /**
     * Checked adds the friend to all four result lists; unchecked removes the first equal element
     * from each, so the lists stay in step.
     */
    private void setListener(CheckBox checkBox, final int position, final GroupCreateRequest.Member member) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    returnNameDatas.add(mJpUserBeans.get(position).getUserName());
                    returnDatas.add(mJpUserBeans.get(position));
                    returnIdDatas.add(mJpUserBeans.get(position).getId());
                    returnMembers.add(member);
                } else {
                    returnNameDatas.remove(mJpUserBeans.get(position).getUserName());
                    returnDatas.remove(mJpUserBeans.get(position));
                    returnIdDatas.remove(mJpUserBeans.get(position).getId());
                    returnMembers.remove(member);
                }
            }
        });
    }

    /**
     * 根据索引将该索引在正常布局下的的首字符转换成该索引在重新排序的listview所在的索引
     */
    private int getFirstLetterPosition(int p) {
        int tmp = ChineseToEnglish.getCnAscii(mJpUserBeans.get(p).getLetter().toUpperCase().charAt(0));
        int count = mJpUserBeans.size();
        for (int i = 0; i < count; i++) {
            if (tmp == mJpUserBeans.get(i).getLetter().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getFirstLetterPosition(String letter) {
        int count = mJpUserBeans.size();
        for (int i = 0; i < count; i++) {
            char getLetter = mJpUserBeans.get(i).getLetter().charAt(0);
            if (letter.charAt(0) == getLetter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live list, not a copy; later toggles change what the caller holds.
     */
    public List<JpUserBean> getBackData() {
        return returnDatas;
    }

    /**
     * Also the live list, with the current user first, followed by selected friends in check
     * order.
     */
    public List<GroupCreateRequest.Member> getGroupMem() {
        return returnMembers;
    }
}
