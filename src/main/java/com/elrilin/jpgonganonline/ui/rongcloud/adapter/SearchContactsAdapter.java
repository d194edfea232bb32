/*
 * Shows phone contacts in a single-layout list under alphabetical letter headers, with an add
 * button or an "added" label per row. updateData swaps the list used both for rows and for header
 * lookups. convert normalises each contact's letter, then shows a header only on the first row
 * carrying that letter, found by getFirstLetterPosition. Tapping add opens AddFriendActivity with
 * the contact's number.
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
 * 通讯录适配器
 */

public class SearchContactsAdapter extends MultiItemRecycleViewAdapter<PhoneContacts> {
    /**
     * Kept alongside the base adapter's list because getFirstLetterPosition scans it; the
     * constructor and updateData point it at the same list the rows come from.
     */
    private List<PhoneContacts> datas = new ArrayList<>();
    private Context context;

    public SearchContactsAdapter(Context context, List<PhoneContacts> datas) {
        // Every item has view type 0 and the same row layout, so letter headers are a view inside
        // each row rather than separate items.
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
        this.datas = datas;
        this.context = context;
    }

    // 数据更新时调用
    public void updateData(List<PhoneContacts> data){
        // Both this adapter's and the base adapter's references are swapped; rows and header
        // lookups use the new list.
        this.datas = data;
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolderHelper helper, final PhoneContacts phoneContacts) {
        // Any letter that is not a single ASCII letter, such as a digit or an empty string, is
        // rewritten to "#" on the bean itself, so later lookups see "#".
        if(!phoneContacts.getLetter().matches("[A-Za-z]")) {
            phoneContacts.setLetter("#");
        }
        // The position from getPosition, less 2, is compared with a data index: with holder
        // position 5, index 3 gets a header only if index 3 is the first entry with that letter.
        if(getPosition(helper)  - 2 == getFirstLetterPosition(phoneContacts.getLetter())) {
            helper.setVisible(R.id.tv_letter_f, true);
            helper.setText(R.id.tv_letter_f, phoneContacts.getLetter());
        }else {
            helper.setVisible(R.id.tv_letter_f, false);
        }
        // Friends get the "已添加" label in place of the add button; both views are set on each
        // branch because holders are reused.
        if(phoneContacts.isFriend()) {
            helper.setVisible(R.id.btn_addPhone, false);
            helper.setVisible(R.id.tv_isAdd, true);
            helper.setText(R.id.tv_isAdd, "已添加");
        }else {
            helper.setVisible(R.id.btn_addPhone, true);
            helper.setVisible(R.id.tv_isAdd, false);
        }
        helper.setText(R.id.tv_name, phoneContacts.getPhoneName());
        helper.setText(R.id.tv_phone, phoneContacts.getPhoneNumber());
        // The contact captured here is the one bound last to this holder, so a recycled row opens
        // the activity for its current contact.
        helper.setOnClickListener(R.id.btn_addPhone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddFriendActivity.class);
                intent.putExtra("localPhone", phoneContacts.getPhoneNumber());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Linear scan with exact, case-sensitive string match; returns the first index, or -1 when no
     * entry has the letter, which no row position can match.
     */
    public int getFirstLetterPosition(String letter) {
        int count = datas.size();
        for(int i = 0; i < count; i++) {
            String getLetter = datas.get(i).getLetter();
            if(letter.equals(getLetter)) {
                return i;
            }
        }
        return -1;
    }
}
