/*
 * Lists phone contacts in letter order with section headings. Each row shows the name, the number
 * and either an add button or an already-added label. convert first normalises letters across the
 * whole held list so getFirstLetterPosition can find the first row of each section, then decides
 * whether this row carries the heading. The add button opens AddFriendActivity with the contact's
 * number.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.PhoneContacts;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.AddFriendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>联系人字符排序/侧边滑动字符高亮显示</strong>
 */
public class PhoneContactsAdapter extends MultiItemRecycleViewAdapter<PhoneContacts> {
    private List<PhoneContacts> datas;
    private Context context;

    public PhoneContactsAdapter(Context context, List<PhoneContacts> datas) {
        super(context, datas, new MultiItemTypeSupport<PhoneContacts>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_phone_contacts;
            }

            @Override
            public int getItemViewType(int postion, PhoneContacts phoneContacts) {
                return 0;
            }
        });
        // A null list becomes an empty one here, so getFirstLetterPosition never sees null; the
        // superclass still receives the original argument.
        this.datas = datas != null ? datas : new ArrayList<PhoneContacts>();
        this.context = context;
    }

    /**
     * Any letter that is not a single character in the A-Z or a-z range is rewritten to "#" on the
     * item itself and on every item in datas. Later heading lookups then compare against "#".
     */
    @Override
    public void convert(ViewHolderHelper helper, final PhoneContacts phoneContacts) {
        //        是否是个有效的字母
        if (!phoneContacts.getLetter().matches("[A-Za-z]")) {
            phoneContacts.setLetter("#");
        }
        // Normalising every item must happen before the lookup below. Otherwise a row now holding
        // "#" would not match earlier rows still holding, for example, "1" or "~", and the heading
        // would land on the wrong row.
        for (PhoneContacts item : datas) {
            if (!item.getLetter().matches("[A-Za-z]")) {
                item.setLetter("#");
            }
        }

        //首字母是否显示
        if (getPosition(helper) - 2 == getFirstLetterPosition(phoneContacts.getLetter())) {
            helper.setVisible(R.id.tv_letter_f, true);
            helper.setText(R.id.tv_letter_f, phoneContacts.getLetter());
        } else {
            helper.setVisible(R.id.tv_letter_f, false);
        }

        //添加好友按钮
        if (phoneContacts.isFriend()) {
            helper.setVisible(R.id.btn_addPhone, false);
            helper.setVisible(R.id.tv_isAdd, true);
            helper.setText(R.id.tv_isAdd, "已添加");
        } else {
            helper.setVisible(R.id.btn_addPhone, true);
            helper.setVisible(R.id.tv_isAdd, false);
        }

        helper.setText(R.id.tv_name, phoneContacts.getPhoneName());
        helper.setText(R.id.tv_phone, phoneContacts.getPhoneNumber());
        helper.setOnClickListener(R.id.btn_addPhone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddFriendActivity.class);
                // Passes the number as stored under "localPhone".
                intent.putExtra("localPhone", phoneContacts.getPhoneNumber());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 首字母第一次出现位置
     */
    public int getFirstLetterPosition(String name) {
        // Returns the first index whose letter equals name exactly, or -1. It relies on letters
        // already being normalised by convert.
        int position = -1;
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            if (name.equals(datas.get(i).getLetter())) {
                position = i;
                break;
            }
        }
        return position;
    }
}
