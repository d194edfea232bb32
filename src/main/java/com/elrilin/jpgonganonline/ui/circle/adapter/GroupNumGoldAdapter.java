/*
 * Shows a ranked list of group members with their scores in a single row layout. For each row,
 * convert writes a rank derived from the adapter position, the member's nick or, when that is
 * empty, the user name, and the score as text.
 */
package com.elrilin.jpgonganonline.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.GoldBean;

import java.util.List;

public class GroupNumGoldAdapter extends MultiItemRecycleViewAdapter<GoldBean.AccountsBean> {

    public GroupNumGoldAdapter(Context context, List<GoldBean.AccountsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<GoldBean.AccountsBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_group_gold_content;
            }

            @Override
            public int getItemViewType(int position, GoldBean.AccountsBean msg) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, GoldBean.AccountsBean msg) {
        // The rank comes from list order, not from the score: position 0 shows "1", position 4
        // shows "5".
        helper.setText(R.id.tv_num,(helper.getmPosition()+1)+"");
        if(TextUtils.isEmpty(msg.getNick())){
            helper.setText(R.id.tv_name,msg.getUserName());
        }else {
            helper.setText(R.id.tv_name,msg.getNick());
        }

        // The score is concatenated with an empty string to turn it into text for the view.
        helper.setText(R.id.tv_golds,msg.getScore()+"");
    }
}
