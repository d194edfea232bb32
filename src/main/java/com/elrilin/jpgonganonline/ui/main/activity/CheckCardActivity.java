/*
 * Search screen that reveals a result text view when the begin-search button is tapped and hides
 * it on any change to the search text. initView sets the title and attaches this activity as the
 * field's text watcher. Of the three watcher callbacks, only onTextChanged has a body.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

/**
 * 疑证甄别
 */
public class CheckCardActivity extends BaseActivity implements TextWatcher{
    @Bind(R.id.et_search_info)
    EditText etSearchInfo;
    @Bind(R.id.tv_search_result)
    TextView tvResult;
    @Override
    public void initView() {
        initMainTilte("疑证甄别");
        // Without this registration, onTextChanged would never run and a shown result would stay
        // visible after edits.
        etSearchInfo.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_begin_search})
    public void onClick(View view) {
        // A single case; clicks from other ids are ignored.
        switch (view.getId()){
            case R.id.btn_begin_search:
                // Only visibility changes; the result text itself is not filled here.
                tvResult.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_check_card;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke or deletion, hiding the result until the button is tapped again.
        tvResult.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
