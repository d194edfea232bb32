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

/**
 * Contact list with letter section headers. Picking an entry hands the chosen number and name back
 * to ChooseGuardActivity.
 */
public class SearchGuardAdapter extends MultiItemRecycleViewAdapter<PhoneContacts> {

    private List<PhoneContacts> data;

    public SearchGuardAdapter(Context context, List<PhoneContacts> datas) {
        super(context, datas, new MultiItemTypeSupport<PhoneContacts>() {

            @Override
            public int getLayoutId(int positon) {
                return R.layout.item_choose_guard;
            }

            @Override
            public int getItemViewType(int position, PhoneContacts t) {
                return 0;
            }
        });

        // A null list becomes empty here, so getFirstLetterPosition never sees null after
        // construction.
        this.data = datas == null ? new ArrayList<PhoneContacts>() : datas;
    }

    /**
     * 更新数据
     * @param data
     */
    public void updateData(List<PhoneContacts> data) {
        // Rows and getFirstLetterPosition both read this list, so a null passed here makes the next
        // bind throw.
        this.data = data;
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, PhoneContacts s) {

        // matches needs the whole string to fit, so only a single character in the A-Z or a-z
        // range is kept. Anything longer or outside that range is grouped under "#".
        if(!s.getLetter().matches("[A-Za-z]")) {

            s.setLetter("#");
        }
        // The holder position runs 2 ahead of the index in data. A letter first found at index 0
        // shows its header on position 2, and later rows with the same letter hide it.
        if(getPosition(viewHolderHelper)-2 == getFirstLetterPosition(s.getLetter())){
            viewHolderHelper.setVisible(R.id.tv_letter_f,true);
            viewHolderHelper.setText(R.id.tv_letter_f,s.getLetter());
        }else{
            viewHolderHelper.setVisible(R.id.tv_letter_f,false);
        }

        viewHolderHelper.setText(R.id.tv_name, s.getPhoneName());
        viewHolderHelper.setText(R.id.tv_phone,s.getPhoneNumber());

        viewHolderHelper.setOnClickListener(R.id.btn_choosed, v -> {
            Intent intent = new Intent();
            intent.putExtra("localPhone", s.getPhoneNumber());
            intent.putExtra("localName", s.getPhoneName());
            // Uses the static instance, so ChooseGuardActivity must still be alive. Result code
            // GuardMeFragment.RESULT_GUARDIAN and the extras "localPhone" and "localName" are what
            // it passes back.
            ChooseGuardActivity.instance.setResult(GuardMeFragment.RESULT_GUARDIAN, intent);
            ChooseGuardActivity.instance.finish();
        });
    }

    //获取字母第一次出现的位置
    public int getFirstLetterPosition(String letter){
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (letter.equals(data.get(i).getLetter())) {
                return i;
            }
        }
        return -1;
    }


}
