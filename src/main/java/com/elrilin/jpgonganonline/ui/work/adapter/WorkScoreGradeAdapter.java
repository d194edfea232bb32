/*
 * Lets a user score each listed member with plus and minus buttons, or shows the scores read-only
 * once scoring is done. The top score is 60 when the "month_dept_2_follower" preference is true
 * and 40 otherwise. A score counts as excellent from 90 percent of the top score. Unscored rows
 * start just below that line, and the plus button refuses to lift a row into the excellent range
 * once the number of excellent rows equals the cap from setExcellentNums. Scores are written into
 * the ScoreSumVo beans of the shared list, where the caller can read them.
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
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.List;

public class WorkScoreGradeAdapter extends MultiItemRecycleViewAdapter<ScoreSumVo> {

    /**
     * Set by upDateAll. When true, the buttons are hidden and every row is read-only.
     */
    private boolean isScored;
    /**
     * The cap on excellent scores. It stays 0 until setExcellentNums is called.
     */
    private int excellentNums;
    private List<ScoreSumVo> data;
    private boolean isLead;
    /**
     * The upper bound for one score, and the base of the excellent line at 90 percent of it.
     */
    private int excellentTopScore;

    public WorkScoreGradeAdapter(Context context, List<ScoreSumVo> data) {
        super(context, data, new MultiItemTypeSupport<ScoreSumVo>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_act_work_score;
            }

            @Override
            public int getItemViewType(int position, ScoreSumVo message) {
                return 0;
            }
        });
        this.data=data;
        // The stored value is cast to boolean, so it must be a Boolean; false is used when nothing
        // is stored.
        isLead = (boolean) AppSharePreferenceMgr.get(context, "month_dept_2_follower", false);
        if (isLead) {
            excellentTopScore=60;
        } else {
            excellentTopScore=40;
        }
    }

    public void upDateAll(List<ScoreSumVo> listss, boolean isScored) {
        // Clears and refills the list the constructor received, in place rather than swapping the
        // reference, so that same object holds the new rows.
        if (data.size() > 0) {
            data.clear();
        }
        data.addAll(listss);
        this.isScored=isScored;
        notifyDataSetChanged();
    }

    public void setExcellentNums(int excellentNums) {
        this.excellentNums=excellentNums;
    }

    @Override
    public void convert(ViewHolderHelper helper, final ScoreSumVo bean) {

        helper.setText(R.id.tv_name, bean.getAccount().getUserRealName());
        helper.setText(R.id.tv_dept, bean.getAccount().getUserDeptFullName());
        if (isScored) {
            helper.setInVisible(R.id.iv_jianhao);
            helper.setInVisible(R.id.iv_jiahao);
            // In read-only mode a missing score is shown as "0" but is not written back to the
            // bean.
            if (bean.getScore() == null){
                helper.setText(R.id.tv_point, "0");
            }else {
                helper.setText(R.id.tv_point, String.valueOf(bean.getScore()));
            }
        } else {
            helper.setVisible(R.id.iv_jianhao,true);
            helper.setVisible(R.id.iv_jiahao,true);
            if (bean.getScore()!=null){
                helper.setText(R.id.tv_point, String.valueOf(bean.getScore()));
            }else{
                // The default is excellentTopScore * 0.9 - 1, truncated to int. A top score of 60
                // gives 53 and 40 gives 35, one below the excellent lines of 54 and 36.
                helper.setText(R.id.tv_point, String.valueOf((int)(excellentTopScore*0.9 - 1)));
                // Writing the default into the bean makes it the row's real score. The button
                // handlers can then unbox it without a null check, and the caller sees it.
                bean.setScore((int)(excellentTopScore*0.9 - 1));
            }

            doScoreChange(helper,bean);
        }

    }

    private void doScoreChange(final ViewHolderHelper helper,final ScoreSumVo scoreSumVo){
        final TextView tvPoint = (TextView) helper.getConvertView().findViewById(R.id.tv_point);

        helper.setOnClickListener(R.id.iv_jiahao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Count members already scored in the excellent range
                int excellentNumsHas = 0;
                // Checks every row in the list, not only the visible ones. Rows with a null score
                // are skipped.
                for (ScoreSumVo score : data) {
                    if (score.getScore() != null) {
                        if (score.getScore() >= excellentTopScore*0.9) {
                            ++excellentNumsHas;
                        }
                    }

                }
                // Only the step from one below the line into the excellent range is blocked. With
                // a cap of 2 and two rows already at 54 or more, a lead's row at 53 shows the
                // toast, while a row at 55 can still rise. The toast says the number rated
                // excellent may not exceed the cap.
                if (excellentNumsHas==excellentNums && scoreSumVo.getScore()==excellentTopScore*0.9 - 1){
                    ToastUitl.showShort("评分优秀人数不得超过"+excellentNums+"人");
                }else{
                    if (scoreSumVo.getScore()>=0 && scoreSumVo.getScore()<=excellentTopScore) {
                        // The upper stop compares the shown text with excellentTopScore, so 60 (or
                        // 40) is the highest score that can be reached.
                        if (!tvPoint.getText().toString().equals(String.valueOf(excellentTopScore))){
                            // The shown text matches the bean's score, because convert has just
                            // written it from that score.
                            int po =Integer.valueOf(tvPoint.getText().toString());
                            ++po;
                            scoreSumVo.setScore(po);
                            // Rebinding this row redraws tv_point from the updated bean.
                            notifyItemChanged(helper.getmPosition());
                        }
                    }
                }

            }
        });

        helper.setOnClickListener(R.id.iv_jianhao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreSumVo.getScore()>=0 && scoreSumVo.getScore()<=excellentTopScore) {
                    // Zero is the floor: when the row shows "0", the minus button does nothing.
                    if (!tvPoint.getText().toString().equals("0")){
                        int po =Integer.valueOf(tvPoint.getText().toString());
                        --po;
                        scoreSumVo.setScore(po);
                        notifyItemChanged(helper.getmPosition());
                    }
                }
            }
        });
    }

}
