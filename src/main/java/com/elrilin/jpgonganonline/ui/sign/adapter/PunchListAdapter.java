/*
 * Renders clock-in records as rows of one layout. Each row shows a status word and colour, a time,
 * the day with its shift, and a patch button. Tapping the button posts that row's PunchInDetail on
 * the "BUS_PATCH" bus, which PunchInMapActivity turns into a switch to its patch tab.
 */
package com.elrilin.jpgonganonline.ui.sign.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

public class PunchListAdapter extends MultiItemRecycleViewAdapter<PunchInDetail> {

    public PunchListAdapter(Context context, List<PunchInDetail> datas) {
        // There is a single view type: every position uses item_punch_record_list and type 0.
        super(context, datas, new MultiItemTypeSupport<PunchInDetail>() {

            @Override
            public int getLayoutId(int position) {

                return R.layout.item_punch_record_list;
            }

            @Override
            public int getItemViewType(int position, PunchInDetail punchInDetail) {

                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, final PunchInDetail punchInDetail) {
        // A null clockStatus is shown exactly like code 2, absent: red 缺勤, the patch button
        // visible, and the scheduled time for the shift in place of a clock time.
        if (punchInDetail.getClockStatus() == null) {
            helper.setText(R.id.tv_status, "缺勤");
            helper.setTextColorRes(R.id.tv_status, R.color.red);
            helper.setVisible(R.id.tv_patch, true);
            helper.setText(R.id.tv_time, punchInDetail.getNormalTimeByShift());
        } else {
            // Codes 0 to 4 cover normal sign-in, patch pending, absent, patch approved and patch
            // rejected. Only 2, or a null status, offers the patch button.
            switch (punchInDetail.getClockStatus()) {
                case 0://正常签到
                    helper.setText(R.id.tv_status, "正常签到");
                    helper.setTextColorRes(R.id.tv_status, R.color.green);
                    helper.setVisible(R.id.tv_patch, false);
                    // Only a normal sign-in shows the real clock time, formatted as hours and
                    // minutes. Every other state shows the shift's scheduled time.
                    helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(punchInDetail.getClockTime(), "HH:mm"));
                    break;
                case 1://补签申请中
                    helper.setText(R.id.tv_status, "补签申请中");
                    helper.setTextColorRes(R.id.tv_status, R.color.color_yellow);
                    setViewAttr(helper, punchInDetail);
                    break;
                case 2://缺勤
                    helper.setText(R.id.tv_status, "缺勤");
                    helper.setTextColorRes(R.id.tv_status, R.color.red);
                    helper.setVisible(R.id.tv_patch, true);
                    helper.setText(R.id.tv_time, punchInDetail.getNormalTimeByShift());
                    break;
                case 3://补签成功
                    helper.setText(R.id.tv_status, "补签成功");
                    helper.setTextColorRes(R.id.tv_status, R.color.green);
                    setViewAttr(helper, punchInDetail);
                    break;
                case 4://补签驳回
                    helper.setText(R.id.tv_status, "补签驳回");
                    helper.setTextColorRes(R.id.tv_status, R.color.red);
                    setViewAttr(helper, punchInDetail);
                    break;
            }
        }
        // Shift 0 appends 上班 and shift 1 appends 下班 to clockDay. Any other shift value leaves
        // tv_date untouched.
        if (punchInDetail.getClockShift() == 0) {
            helper.setText(R.id.tv_date, punchInDetail.getClockDay() + "上班");
        } else if (punchInDetail.getClockShift() == 1) {
            helper.setText(R.id.tv_date, punchInDetail.getClockDay() + "下班");
        }
        // The listener is set on every row, but it can only be tapped on rows where the button is
        // visible.
        helper.setOnClickListener(R.id.tv_patch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post("BUS_PATCH",punchInDetail);
            }
        });
    }

    /**
     * Codes 1, 3 and 4 use this shared setting: no patch button, because a patch already exists,
     * and the scheduled time for the shift.
     */
    private void setViewAttr(ViewHolderHelper helper, PunchInDetail punchInDetail) {
        helper.setVisible(R.id.tv_patch, false);//不可补签
        helper.setText(R.id.tv_time, punchInDetail.getNormalTimeByShift());
    }
}
