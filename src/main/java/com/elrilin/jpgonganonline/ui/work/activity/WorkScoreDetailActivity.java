/*
 * Shows a scored work item with its comments, and lets the user comment on it or, in review mode,
 * give it a signed score. initView loads the detail into a list header plus comment rows. The
 * isCheckScore extra adds a layout listener that switches the single commit button between "打分"
 * and "提交评论". It shows "打分" when the keyboard looks closed and the comment box is empty, and
 * "提交评论" when the keyboard looks open. onClick picks the action from that button text. The score
 * dialog leads to doScoreWork and then a reload. A comment goes through rateWorkScore, which
 * replaces the comment rows with the returned list.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkScoreDetailAdapter;
import com.elrilin.jpgonganonline.ui.work.view.WorkScoreDetailHead;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.wevey.selector.dialog.MDEditSpinnerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作打分详情
 */
public class WorkScoreDetailActivity extends BaseActivity {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    private String workScoreId;
    /**
     * False unless the caller passes true. Without it the keyboard listener is never added, and
     * the button keeps whatever text it starts with.
     */
    private boolean isCheckScore;
    private MDEditSpinnerDialog dialog;

    private WorkScoreDetailAdapter adapter;

    @Override
    protected void initView() {
        initMainTilte("详情");

        workScoreId = getIntent().getStringExtra("workScoreId");
        isCheckScore=getIntent().getBooleanExtra("isCheckScore",false);

        adapter = new WorkScoreDetailAdapter(this, new ArrayList<WorkScoreDetailBean.CommentsBean>());

        // Pull-to-refresh is off; the list is only reloaded by calls to getWorkDetail.
        irc.setRefreshEnabled(false);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(adapter);

        getWorkDetail(workScoreId);

        if (isCheckScore){
            addSoftInputListener();
        }
    }

    private void addSoftInputListener() {
        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();

                decorView.getWindowVisibleDisplayFrame(rect);
                // Detects the keyboard by height. With an 1800 px decor view, the threshold is
                // 1800 / 3 * 2 = 1200, dividing first. A visible frame of 1700 px counts as
                // closed, and 900 px counts as open. When closed, the button only reverts to
                // scoring if the comment box is empty, so typed text keeps the comment action.
                if (rect.bottom - rect.top > decorView.getHeight() / 3 * 2) {
                    if (TextUtils.isEmpty(etComment.getText().toString())) {
                        tvCommit.setText("打分");
                    }
                }else {
                    tvCommit.setText("提交评论");
                }

            }
        });
    }


    @OnClick(R.id.tv_commit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The action is chosen by comparing the button's current text, so this string must
                // match the one written in addSoftInputListener.
                if (tvCommit.getText().toString().equals("打分")) {
                    dialogCheckScore();
                } else {
                    // Whitespace-only comments are rejected, but the untrimmed text is what gets
                    // sent.
                    if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                        ToastUitl.showShort("评论不能为空");
                        return;
                    } else {
                        rateWorkScore(workScoreId, etComment.getText().toString());
                    }
                }
        }
    }

    /**
     * The listener reads the dialog field only when a button is pressed, which happens after the
     * field is assigned and the dialog shown below.
     */
    private void dialogCheckScore() {
        MDEditSpinnerDialog.Builder builder = new MDEditSpinnerDialog.Builder(this);

        builder.setHintText("请输入分数")
                .setTitleText("审核打分")
                .setOnclickListener(new MDEditSpinnerDialog.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String msg) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String msg, String msgType) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUitl.showShort("请输入分值");
                        } else if (msg.length() > 2) {
                            ToastUitl.showShort("建议分值小于100");
                        } else {
                            Integer score;
                            // Entering "15" gives 15 when the type is "+", and -15 for any other
                            // type.
                            if (msgType.equals("+")){
                                score=Integer.valueOf(msg);
                            }else {
                                score=0-Integer.valueOf(msg);
                            }
                            doScoreWork(workScoreId,score );
                            dialog.dismiss();
                        }
                    }
                });

        dialog = new MDEditSpinnerDialog(builder);
        dialog.show();
    }

    /**
     * Rebuilds the header from fresh detail data each time. Existing headers are removed before
     * the new one is added, so repeated loads after scoring do not stack headers. The comment rows
     * are replaced, not appended.
     */
    private void getWorkDetail(final String workScoreId) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getWorkScoreDetail(workScoreId, accountId)
                .compose(RxSchedulers.<RopResponse<WorkScoreDetailBean>>io_main())
                .subscribe(new RxSubscriber<RopResponse<WorkScoreDetailBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<WorkScoreDetailBean> response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            WorkScoreDetailHead head=new WorkScoreDetailHead(WorkScoreDetailActivity.this,response.data);
                            irc.removeHeaderAllView();
                            irc.addHeaderView(head);

                            adapter.replaceAll(response.data.getComments());

                        } else {
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Posts a comment and replaces the rows with the comment list from the response. On success
     * the keyboard is hidden and the box emptied. In review mode this lets the layout listener
     * switch the button back to scoring.
     */
    private void rateWorkScore(final String workScoreId, String comment) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).doCommentWork(workScoreId, accountId, comment)
                .compose(RxSchedulers.<RopResponse<List<WorkScoreDetailBean.CommentsBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<WorkScoreDetailBean.CommentsBean>>>(mContext, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<WorkScoreDetailBean.CommentsBean>> response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            List<WorkScoreDetailBean.CommentsBean> commentsBeans=new ArrayList<>();
                            commentsBeans=response.data;

                            adapter.replaceAll(commentsBeans);

                            SoftInputUtils.hideSoftInput(WorkScoreDetailActivity.this);
                            etComment.setText("");

                        } else {
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));

    }

    /**
     * The third argument is always 1 here; only the signed score varies.
     */
    private void doScoreWork(final String workScoreId, int score) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).doScoreWork(workScoreId, accountId, 1,score)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            // A successful score reloads the whole detail, so the header and
                            // comments are rebuilt. The server's message is shown as a toast
                            // whether or not the call succeeded.
                            getWorkDetail(workScoreId);
                        }
                        ToastUitl.showShort(response.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_work_score_detail;
    }


}
