/*
 * Binds per-account score totals into list rows showing the person's real name, full department
 * name and total score. Tapping a row opens that person's score detail screen, passing the account
 * id and real name as intent extras.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.ScoreSumVo;
import com.elrilin.jpgonganonline.ui.work.activity.WorkPersonalScoreDetailActivity;

import java.util.List;

/***
 * 总积分列表Adapter
 */

public class WorkScoreSumAdapter extends MultiItemRecycleViewAdapter<ScoreSumVo> {


    /**
     * Stored for the row click listener, which starts the detail activity from it.
     */
    private Context context;

    public WorkScoreSumAdapter(Context context, List<ScoreSumVo> datas) {

        super(context, datas, new MultiItemTypeSupport<ScoreSumVo>() {

            @Override
            public int getItemViewType(int position, ScoreSumVo datas) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_work_score_sum;
            }
        });

        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, final ScoreSumVo scoreSumVo) {

        holder.setText(R.id.tv_name, scoreSumVo.getAccount().getUserRealName());
        holder.setText(R.id.tv_dept_name, scoreSumVo.getAccount().getUserDeptFullName());
        // The score is turned into text with String.valueOf, so it appears as a plain number with
        // no plus prefix.
        holder.setText(R.id.tv_score, String.valueOf(scoreSumVo.getScore()));

        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkPersonalScoreDetailActivity.class);
                // The name is sent alongside the id and is read from the same account object that
                // fills the row.
                intent.putExtra("accountId", scoreSumVo.getAccountId());
                intent.putExtra("name", scoreSumVo.getAccount().getUserRealName());
                context.startActivity(intent);
            }
        });


    }

}
