/*
 * Meeting record screen. initView sets the title and shows the header text, and a click on the
 * time view opens a year-month-day picker. The activity is the picker's callback, so onDateSet
 * receives the chosen date and writes it back into that view.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteMeetingActivity extends BaseActivity implements OnDateSetListener {

    TimePickerDialog dialog;

    @Bind(R.id.tv_header_text)
    TextView tvHeaderText;
    @Bind(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void initView() {
        initMainTilte("会议记录");

        tvHeaderText.setVisibility(View.VISIBLE);
        tvHeaderText.setText("会议列表");

    }


    @OnClick({R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                initDatePicker("");
                break;
        }
    }

    //时间选择器
    private void initDatePicker(String title) {
        // A new dialog is built on every click and replaces the previous one in the field; onClick
        // always passes an empty title.
        dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setTitleStringId(title)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.main_color))
                .build();

        dialog.show(getSupportFragmentManager(), "");
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long show) {
        // show is in epoch milliseconds and is formatted in the default time zone; for example, 0
        // becomes 1970-01-01 when that zone is UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String type = format.format(new Date(show));
        tvTime.setText(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_note_meeting;
    }
}
