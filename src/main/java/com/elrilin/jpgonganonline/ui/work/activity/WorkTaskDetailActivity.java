/*
 * Shows one task's details: a header built from the TaskMsgBean passed in the intent, a list of
 * the task's comments, and a bottom bar whose single button changes meaning. showCommitBtnText and
 * a keyboard listener set the button's label, and onClick picks the action from that label alone:
 * a quick-reply popup, finishing the task, scoring participants, or sending the typed comment.
 * Each action calls the Api, moves the result to the main thread through RxSchedulers.io_main and
 * registers the subscription with mRxManager. Scoring runs in a chain: fetch the executors, edit
 * their scores in a list dialog, confirm, then submit; the local status then blocks a second
 * attempt.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ScoreSumVo;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.requset.TaskScorePersonsReq;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.MsgTaskDetailAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.item.MsgDetailHeader;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskComment;
import com.elrilin.jpgonganonline.ui.work.view.MDListviewScoreDialog;
import com.elrilin.jpgonganonline.widget.popwindows.CommonWordPopWindows;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * 任务详情
 */

public class WorkTaskDetailActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_commit)
    Button btnCommit;


    /**
     * Task read from the "taskMsgBean" extra. Its ids, status fields and comment list feed every
     * request and the button label.
     */
    private TaskMsgBean taskMsgBean;
    private MsgTaskDetailAdapter msgTaskDetailAdapter;
    private MsgDetailHeader msgDetailHeader;
    private NormalAlertDialog deleteHelpDialog;
    /**
     * Set from the "isFromChecking" extra. When true, the button is always the scoring button,
     * whatever the publisher or the task status.
     */
    private boolean isFromChecking;
    /**
     * Score list dialog. It is kept as a field so its own listener and scoreAttends can dismiss
     * it.
     */
    MDListviewScoreDialog dialog;
    /**
     * Kept as a field so myMenusOnClick can dismiss the popup that showWinddowAbove opened.
     */
    private PopupWindow mPopWindow;
    @Override
    public int getLayoutId() {
        return R.layout.act_work_task_detail;
    }

    @Override
    public void initView() {
        initMainTilte("任务详情");
        // The extras must be read before showCommitBtnText and the header are set up, because both
        // of them read taskMsgBean and isFromChecking.
        taskMsgBean = getIntent().getParcelableExtra("taskMsgBean");
        isFromChecking = getIntent().getBooleanExtra("isFromChecking",false);

        showCommitBtnText();
        msgDetailHeader = new MsgDetailHeader(this,taskMsgBean);

        irc.addHeaderView(msgDetailHeader);
        // A missing comment list is replaced with an empty one, so the adapter is always built
        // with a non-null list.
        if (taskMsgBean.getTaskComments() == null) {
            taskMsgBean.setTaskComments(new ArrayList<TaskComment>());
        }
        msgTaskDetailAdapter = new MsgTaskDetailAdapter(this,taskMsgBean.getTaskComments(),taskMsgBean.getTaskAttends());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(layoutManager);
        irc.setAdapter(msgTaskDetailAdapter);
        // Pull-to-refresh is off. In this activity the list changes only through addComments.
        irc.setRefreshEnabled(false);

        // This is registered last, after the first label is set. From then on, each layout pass
        // can overwrite the label.
        addSoftInputListener();
    }

    /**
     * 显示提交评论按钮
     */
    private  void showCommitBtnText(){
        // Label priority: scoring comes first when the screen is opened for checking. Otherwise
        // the publisher of a task still in WORK_TASK_UNFINISH gets the finish label, and everyone
        // else gets quick reply. onClick compares against these exact strings, so a label changed
        // here must also be changed there.
        if (isFromChecking){//打分
            btnCommit.setText("打分");
        } else if (accountId.equals(taskMsgBean.getPublisherId())&& taskMsgBean.getTaskStatusType().equals(AppConstant.WORK_TASK_UNFINISH)){//发布者,
            btnCommit.setText("完成任务");
        }else{
            btnCommit.setText("快捷回复");
        }
    }

    private void addSoftInputListener() {
        final View decorView = getWindow().getDecorView();
        // This fires on every layout change of the whole window, not only when the keyboard opens
        // or closes. The label is therefore recomputed often, and a label set anywhere else is
        // replaced on the next pass.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取View可见区域
                Rect rect = new Rect();
                // Keyboard detection by height: the visible frame shrinks while the soft keyboard
                // is up. With a 1920 px decor view the threshold is 1920 / 3 * 2 = 1280 (integer
                // division). A visible height of 1800 counts as no keyboard and restores the
                // normal label; a height of 1000 counts as keyboard open and switches the label to
                // send.
                decorView.getWindowVisibleDisplayFrame(rect);

                //可见区域高度大于2/3根视图高度，视为键盘未弹出
                if (rect.bottom - rect.top > decorView.getHeight() / 3 * 2) {

                    showCommitBtnText();

                } else {
                    //键盘弹出时按钮改为发送

                    btnCommit.setText("发送");
                }
            }
        });
    }

    @OnClick({R.id.btn_commit})
    @Override
    public void onClick(View v) {
        // The action is chosen from the button's current label, not from state fields. Whatever
        // label showCommitBtnText or the keyboard listener set last decides what a tap does.
        switch (v.getId()){
            case R.id.btn_commit:
                if (btnCommit.getText().toString().equals("快捷回复")) {//快捷回复

                    // If the keyboard is still open, it is hidden first and the popup is shown
                    // after a 100 ms timer. The popup's position is read from llBottom's screen
                    // location, which can change while the keyboard closes. The popup opens in
                    // onCompleted, after the timer's single tick.
                    if (SoftInputUtils.isSoftShowing(this)){//键盘显示则关闭
                        SoftInputUtils.hideSoftInput(this);

                        mRxManager.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                                .compose(RxSchedulers.<Long>io_main()).subscribe(new Subscriber<Long>() {
                                    @Override
                                    public void onCompleted() {

                                        showWinddowAbove();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {

                                    }
                                }));
                    }else{
                        showWinddowAbove();
                    }
                } else if (btnCommit.getText().toString().equals("完成任务")) {
                    setTaskFinished();
                }else if(btnCommit.getText().toString().equals("打分")){
                    // Guards against a second submission: scoreAttends sets WORK_TASK_AUDITED on
                    // success, so later taps only show a toast.
                    if (taskMsgBean.getStatus().equals(AppConstant.WORK_TASK_AUDITED)){
                        ToastUitl.showShort("已打分，请勿重复操作");
                    }else{
                        getTaskExcutors();
                    }

                }else if(btnCommit.getText().toString().equals("发送")) {

                    // Blank or whitespace-only text is rejected, but the untrimmed text is what
                    // gets sent.
                    if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                        ToastUitl.showShort("评论不能为空");
                    }else{
                        addComments(etContent.getText().toString());
                    }

                }
                break;
        }
    }
    //打分
    private void dialogScoreShow(List<ScoreSumVo> list) {
        // Builds the dialog listing this department's participants. The left button only closes
        // it; the right button closes it and passes the edited ScoreSumVo list on to the
        // confirmation dialog.
        MDListviewScoreDialog.Builder builder = new MDListviewScoreDialog.Builder(this);
        builder.setTitleText("本部门参与人").setListDatas(list)
                .setOnclickListener(new MDListviewScoreDialog.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String text) {

                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, List<ScoreSumVo> datas) {

                        dialog.dismiss();
                        showSureDialog(datas);
                    }
                });

        dialog = new MDListviewScoreDialog(builder);
        dialog.show();
    }
    /**
     * 显示是否确定打分
     */
    private void showSureDialog(final List<ScoreSumVo> data) {
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(mContext);
        builder.setRightButtonText("确定").setContentTextSize(16)
                .setContentText("只能打分一次，是否确认打分？")
                .setCanceledOnTouchOutside(true)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        deleteHelpDialog.dismiss();

                    }

                    @Override
                    public void clickRightButton(View view) {

                        // After confirmation, each ScoreSumVo becomes an Attend carrying its id
                        // and String.valueOf(score). The request is tagged with this user's
                        // accountId, and the whole list is submitted in a single scoreAttends
                        // call.
                        TaskScorePersonsReq taskScorePersonsReq = new TaskScorePersonsReq();
                        List<TaskScorePersonsReq.Attend> listAttends = new ArrayList<>();
                        taskScorePersonsReq.setAccountId(accountId);

                        for (ScoreSumVo bean:data){
                            TaskScorePersonsReq.Attend attend = new TaskScorePersonsReq.Attend();
                            attend.setId(bean.getId());
                            attend.setScore(String.valueOf(bean.getScore()));
                            listAttends.add(attend);
                        }

                        taskScorePersonsReq.setAttends(listAttends);

                        scoreAttends(taskScorePersonsReq);

                        deleteHelpDialog.dismiss();

                    }
                });
        deleteHelpDialog = new NormalAlertDialog(builder);
        deleteHelpDialog.show();
    }
    /**
     * 显示弹出框
     */
    private void showWinddowAbove() {
        // A new popup is created on each call, with myMenusOnClick handling its items.
        mPopWindow = new CommonWordPopWindows(this, myMenusOnClick);

        int[] location = new int[2];
        llBottom.getLocationOnScreen(location);

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_changyongyu, null);
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the layout's natural height. It
        // is measured on a fresh inflation of pop_changyongyu before the popup is shown.
        contentView.measure(0, 0);
        int popHeitht = contentView.getMeasuredHeight();

        // Places the popup's top edge one popup height above llBottom, so it sits directly on the
        // bar, and shifts it 10 dp to the right. For example, with the bar at y = 1700 and a popup
        // height of 300, the popup goes to y = 1400.
        mPopWindow.showAtLocation(llBottom, Gravity.NO_GRAVITY, location[0] + DisplayUtil.dip2px(10), location[1] - popHeitht);
    }


    /**
     * Each menu item closes the popup and posts its fixed canned comment through addComments. Any
     * other id only closes the popup.
     */
    private View.OnClickListener myMenusOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPopWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_receive:
                    addComments("我已收到");
                    break;
                case R.id.ll_done:
                    addComments("我已完成任务");
                    break;
                case R.id.ll_arrive:
                    addComments("我已到现场");
                    break;
                case R.id.ll_wait:
                    addComments("目前忙，稍后处理");
                    break;

                default:
                    break;
            }
        }
    };

    //回复评论
    private void addComments(String content){
        // Posts the comment for this task. On success the input is cleared and the returned
        // comment is inserted at position 0 of the adapter's list. The server message is shown as
        // a toast whether or not the request succeeded.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addComment(content,
                accountId,taskMsgBean.getTaskId())
                .compose(RxSchedulers.<RopResponse<TaskComment>>io_main())
                .subscribe(new RxSubscriber<RopResponse<TaskComment>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();

                        startProgressDialog("正在加载...");
                    }
                    @Override
                    protected void _onNext(RopResponse<TaskComment> msgTaskDetailRopResponse) {

                        stopProgressDialog();

                        if(msgTaskDetailRopResponse.isSuccessful()){
                            etContent.setText("");//清除之前数据
                            msgTaskDetailAdapter.addAt(0,msgTaskDetailRopResponse.data);
                        }
                        ToastUitl.showShort(msgTaskDetailRopResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {

                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    //完成任务
    private void setTaskFinished(){
        // Marks the task finished on the server. On success the header shows the finished state
        // and the local status type is updated, so the next label recompute reads the new status.
        // A failure only shows a toast.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).setTaskFinished(taskMsgBean.getTaskId())
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext,true) {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }
                    @Override
                    protected void _onNext(RopResponse ropResponse) {

                        stopProgressDialog();

                        if(ropResponse.isSuccessful()){

                            msgDetailHeader.setFinishedShow();

                            taskMsgBean.setTaskStatusType(AppConstant.WORK_TASK_FINISHED);
                        }else{
                            ToastUitl.showShort(ropResponse.message);
                        }

                    }

                    @Override
                    protected void _onError(String message) {

                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }
    //**获取任务打分人信息
    private void getTaskExcutors() {
        // Fetches the executors that can be scored for this task's score id and opens the score
        // dialog with them. A failed response only shows a toast.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getTaskExcutorsforScore(
                accountId,taskMsgBean.getTaskScoreId())
                .compose(RxSchedulers.<RopResponse<List<ScoreSumVo>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ScoreSumVo>>>(mContext,true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<ScoreSumVo>> listRopResponse) {
                        stopProgressDialog();
                        if (listRopResponse.isSuccessful()){

                            dialogScoreShow(listRopResponse.data);

                        }else{
                            ToastUitl.showShort(listRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));

    }
    //**任务打分
    private void scoreAttends(TaskScorePersonsReq taskScorePersonsReq){
        // Submits the scores. On success the local status becomes WORK_TASK_AUDITED, which the
        // guard in onClick checks, and the score dialog is dismissed. The server message is shown
        // as a toast either way.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).scoreAttends(taskMsgBean.getTaskScoreId(),taskScorePersonsReq)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();

                        startProgressDialog("正在加载...");
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {

                        stopProgressDialog();
                        if(ropResponse.isSuccessful()){

                            taskMsgBean.setStatus(AppConstant.WORK_TASK_AUDITED);
                            dialog.dismiss();
                        }
                        ToastUitl.showShort(ropResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {

                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
