/*
 * Feedback screen with a text box and a "提交" action in the title bar.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;

public class SuggestActivity extends BaseActivity {
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.et_suggest)
    EditText etSuggest;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_suggest;
    }

    @Override
    public void initView() {
        initMainTilte("意见反馈");
        tvRightText.setText("提交");
    }

    /**
     * The only handled id is the title-bar action, which shows a success toast and then finishes
     * the activity.
     */
    @OnClick(R.id.tv_right_text)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                ToastUitl.showShort("提交成功");
                finish();
                break;
        }
    }
}
