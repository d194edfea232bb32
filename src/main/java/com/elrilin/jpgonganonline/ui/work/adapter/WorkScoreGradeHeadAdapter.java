/*
 * Feeds a list of user beans to a recycler view with a single view type, so every row is inflated
 * from the same score item layout.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

import java.util.List;

public class WorkScoreGradeHeadAdapter extends MultiItemRecycleViewAdapter<JpUserBean> {


    public WorkScoreGradeHeadAdapter(Context context, List<JpUserBean> datas) {

        super(context, datas, new MultiItemTypeSupport<JpUserBean>() {

            // Returning 0 for every position keeps the adapter at one view type, which getLayoutId
            // then maps to its only layout.
            @Override
            public int getItemViewType(int position, JpUserBean datas) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_act_work_score;
            }
        });

    }

    @Override
    public void convert(ViewHolderHelper holder, JpUserBean data) {

    }


}
