package com.elrilin.jpgonganonline.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Every screen: sets the layout from getLayoutId(), wires the title bar (back button finishes the
 * screen unless the screen binds its own click), binds the views and then calls initView().
 * mRxManager keeps the screen's requests and bus listeners and drops them when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public RxManager mRxManager;
    public Context mContext;
    /** The logged-in user's id. */
    public String accountId;

    public abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        mContext = this;
        accountId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        setContentView(getLayoutId());
        View back = findViewById(R.id.btn_left);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.bind(this);
        initView();
    }

    public void initMainTilte(String title) {
        TextView tv = getTvMainTitle();
        if (tv != null) {
            tv.setText(title);
        }
    }

    public TextView getTvMainTitle() {
        return (TextView) findViewById(R.id.tv_main_title);
    }

    /** Shows the header's right text, tv_header_text (the view its caller listens to). */
    public void initTvRightHead(String text) {
        TextView tv = (TextView) findViewById(R.id.tv_header_text);
        if (tv != null) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /** Lets the content draw under a translucent status bar. */
    public void setTranslanteBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void startProgressDialog() {
        startProgressDialog("加载中...");
    }

    public void startProgressDialog(String msg) {
        if (!isFinishing()) {
            LoadingDialog.showDialogForLoading(this, msg, true);
        }
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        mRxManager.clear();
        ButterKnife.unbind(this);
    }
}
