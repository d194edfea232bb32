/*
 * Shows phone contacts in one row layout and lets the user pick one of them as the result of
 * ChooseGuardActivity. In convert, each contact's letter is normalised first. The row position is
 * then compared with getFirstLetterPosition, which searches the adapter's own data list, so the
 * letter heading appears only on the first row of each group. Finally the choose button is wired
 * to send back that contact's number and name.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.PhoneContacts;
import com.elrilin.jpgonganonline.ui.main.activity.ChooseGuardActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.GuardMeFragment;

import java.util.ArrayList;
import java.util.List;

//普通通讯录的recyclerView的适配器
public class ChooseGuardAdapter extends MultiItemRecycleViewAdapter<PhoneContacts> {
    /**
     * matches() must match the whole string, so only a single letter from A to Z or from a to z
     * passes.
     */
    private String letterPattern = "[A-Za-z]";

    /**
     * This is the same list the base adapter was built with, or an empty list when null was
     * passed. It is what getFirstLetterPosition searches.
     */
    private List<PhoneContacts> data; // 数据

    public ChooseGuardAdapter(Context context, List<PhoneContacts> datas) {
        super(context, datas, new MultiItemTypeSupport<PhoneContacts>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_choose_guard;
            }

            @Override
            public int getItemViewType(int position, PhoneContacts data) {
                return 0;
            }
        });
        if (datas == null) {
            data = new ArrayList<>();
        } else {
            data = datas;
        }
    }

    @Override
    public void convert(ViewHolderHelper holder, final PhoneContacts m) {

        // A letter that is not a single ASCII letter, such as "1" or "", is rewritten to "#" on
        // the contact object itself. Later scans therefore group all such contacts under "#".
        if (!m.getLetter().matches(letterPattern)) {
            m.setLetter("#");
        }

        // The holder position is reduced by 2 before it is compared with an index into data. The
        // heading shows only when the result is the first entry carrying this letter. For example,
        // holder position 5 with the first "B" at index 3 shows heading B.
        if ((getPosition(holder) - 2) == getFirstLetterPosition(m.getLetter())) {
            holder.setVisible(R.id.tv_letter_f, true);
            holder.setText(R.id.tv_letter_f, m.getLetter());
        } else {
            holder.setVisible(R.id.tv_letter_f, false);
        }
        holder.setText(R.id.tv_name, m.getPhoneName());
        holder.setText(R.id.tv_phone,m.getPhoneNumber());
        holder.setOnClickListener(R.id.btn_choosed, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                localIntent.putExtra("localPhone", m.getPhoneNumber());
                localIntent.putExtra("localName", m.getPhoneName());
                // Sends back the chosen number and name with result code
                // GuardMeFragment.RESULT_GUARDIAN through the static activity instance, then closes
                // that activity.
                ChooseGuardActivity.instance.setResult(GuardMeFragment.RESULT_GUARDIAN, localIntent);
                ChooseGuardActivity.instance.finish();
            }
        });
    }

    /**
     * Scans the list from the start and returns the index of the first contact whose letter equals
     * the argument, or -1 when no contact matches. Each bound row triggers one such linear scan.
     */
    public int getFirstLetterPosition(String letter) {
        int position = -1;
        for (int i = 0, size = data.size(); i < size; i++) {
            if (letter.equals(data.get(i).getLetter())) {
                position = i;
                break;
            }
        }
        return position;
    }

}
