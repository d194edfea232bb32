/*
 * Lets a grader set a point value per person with plus and minus buttons. Each score is kept in
 * step in the row text, the bean's score field and an identity map; the map is what survives view
 * recycling. convert restores a row from the map, and doScoreChange then wires the buttons to step
 * the value by one.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.ScoreSumVo;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/***
 * 任务打分列表Adapter
 */

public class WorkTaskScoreAdapter extends MultiItemRecycleViewAdapter<ScoreSumVo> {

    /**
     * Keyed by object identity rather than equals, so beans that compare equal still keep separate
     * scores. Entries are only ever added, and a bean not yet in the map starts at 0.
     */
    private final Map<ScoreSumVo, Integer> mScores = new IdentityHashMap<ScoreSumVo, Integer>();

    public WorkTaskScoreAdapter(Context context, List<ScoreSumVo> datas) {

        super(context, datas, new MultiItemTypeSupport<ScoreSumVo>() {

            @Override
            public int getItemViewType(int position, ScoreSumVo datas) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_act_work_task_score;
            }
        });

    }

    @Override
    public void convert(ViewHolderHelper holder, final ScoreSumVo scoreSumVo) {

        holder.setText(R.id.tv_name, scoreSumVo.getAccount().getUserRealName());

        // Both buttons are shown on every bind, whatever the score.
        holder.setVisible(R.id.iv_jianhao, true);
        holder.setVisible(R.id.iv_jiahao, true);
        // The first bind starts the row at 0 in both the text and the bean; later binds restore the last value.
        Integer score = mScores.get(scoreSumVo);
        if (score == null) {
            score = 0;
            mScores.put(scoreSumVo, score);
            scoreSumVo.setScore(0);
        }
        holder.setText(R.id.tv_point, String.valueOf(score));

        // Listeners are re-registered on each bind so a recycled view's buttons act on the bean
        // now bound to it.
        doScoreChange(holder, scoreSumVo);

    }

    private void doScoreChange(ViewHolderHelper holder, final ScoreSumVo scoreSumVo) {
        //得到TextView的实例
        final TextView tvPoint = (TextView) holder.getConvertView().findViewById(R.id.tv_point);
        // Each tap parses the displayed text and adds one, so the text must hold a plain integer;
        // for example, 2 becomes 3.
        holder.setOnClickListener(R.id.iv_jiahao, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每次单击按钮使TextView显示的值加1
                int i = Integer.valueOf(tvPoint.getText().toString()) + 1;
                scoreSumVo.setScore(i);
                mScores.put(scoreSumVo, i);
                tvPoint.setText(String.valueOf(i));
            }
        });
        // This listener subtracts one with no lower bound, so a tap at 0 writes -1 to the text,
        // the bean and the map.
        holder.setOnClickListener(R.id.iv_jianhao, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每次单击按钮使TextView显示的值减1
                int i = Integer.valueOf(tvPoint.getText().toString()) - 1;
                scoreSumVo.setScore(i);
                mScores.put(scoreSumVo, i);
                tvPoint.setText(String.valueOf(i));
            }
        });
    }

}
