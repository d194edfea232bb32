/*
 * Overtime record screen whose start and end time fields share one date-time picker. A click sets
 * isStartTime to mark the target field and opens the picker at the current time. The picker's
 * result handler then writes the chosen text into whichever field the flag selects.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.widget.datepick.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteOverTimeActivity extends BaseActivity {

    private CustomDatePicker customDatePicker;
    /**
     * Must be set before the picker is shown, because the shared result handler reads it when a
     * time is chosen.
     */
    private boolean isStartTime; //是否为开始时间

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;

    @Override
    protected void initView() {

        initMainTilte("加班记录");

        initDatePicker();

    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                isStartTime = true;
                customDatePicker.show(AMUtils.getCurrentTime());
                break;
            case R.id.tv_end_time:
                isStartTime = false;
                customDatePicker.show(AMUtils.getCurrentTime());
                break;
        }
    }

    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Created once in initView and reused for both fields. The third argument is the creation
        // moment, formatted in the same yyyy-MM-dd HH:mm pattern as the fixed fourth argument.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {

                if (isStartTime) {
                    tvStartTime.setText(time);
                } else {
                    tvEndTime.setText(time);
                }

            }
        }, sdf.format(new Date()), "2030-01-01 00:00");
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_note_overtime;
    }
}
