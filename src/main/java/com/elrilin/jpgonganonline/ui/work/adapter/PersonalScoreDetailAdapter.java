/*
 * Binds score detail records to a RecyclerView through the shared multi-item adapter base, using a
 * single layout for all rows. For each record, convert writes the formatted creation time, the
 * detail name and the score as text.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.ScoreDetailVo;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

public class PersonalScoreDetailAdapter extends MultiItemRecycleViewAdapter<ScoreDetailVo>{

    public PersonalScoreDetailAdapter(Context context, List<ScoreDetailVo> data) {
        // Both callbacks return constants, so every position uses item_work_personal_score_detail
        // and view type 0.
        super(context, data, new MultiItemTypeSupport<ScoreDetailVo>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_work_personal_score_detail;
            }

            @Override
            public int getItemViewType(int position, ScoreDetailVo patchListBean) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, ScoreDetailVo bean) {
        // The creation time, formatted by TimeUtil.getMDHMTimeForShow, goes into tv_title, and the
        // detail name goes into tv_time.
        helper.setText(R.id.tv_title, TimeUtil.getMDHMTimeForShow(bean.getCreateTime()));
        helper.setText(R.id.tv_time, bean.getDetailName());
        helper.setText(R.id.tv_score, String.valueOf(bean.getScore()));
    }

}
