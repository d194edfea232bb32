/*
 * Shows one task with its comments and lets the user post comments, insert stock phrases and open
 * a discussion group for the task. initView gets the task either straight from the "taskMsgBean"
 * extra or, when "isTransTaskId" is set, by fetching it with the "taskId" extra, and both paths
 * build the same header, adapter and layout. onClick dispatches the four bound buttons to the
 * keyboard, the phrase popup, comment posting and group creation. taskMsgBean,
 * msgTaskDetailAdapter, taskId and accountId are shared by these paths, and the adapter exists
 * only once a task has been loaded.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.MsgTaskDetailAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.item.MsgDetailHeader;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskComment;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.popwindows.CommonWordPopWindows;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * describe: 任务详情
 */

public class MsgTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.btn_common)
    Button btnCommon;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.iv_xiala)
    ImageView ivXiala;
    /**
     * Stays null until a task is available, which on the fetch path means until the request
     * succeeds; addComments checks for this.
     */
    private MsgTaskDetailAdapter msgTaskDetailAdapter;


    private TaskMsgBean taskMsgBean;
    /**
     * Read from preferences as "sp_user_id", defaulting to an empty string, and sent with every
     * request in this class.
     */
    String accountId;
    /**
     * A new popup is created each time one is shown; myMenusOnClick dismisses whichever one was
     * assigned last.
     */
    private PopupWindow mPopWindow;
    /**
     * Comes from the extra on the fetch path or from the task bean otherwise, and
     * initDisscussGroup uses it.
     */
    private String taskId;
    boolean isTransTaskId;

    @Override
    public int getLayoutId() {
        return R.layout.act_msg_task_detail;
    }

    @Override
    public void initView() {
        // Must be read before the branch below because getTaskMessageById sends accountId.
        accountId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        initMainTilte("任务详情");

        taskMsgBean = getIntent().getParcelableExtra("taskMsgBean");
        taskId = getIntent().getStringExtra("taskId");
        isTransTaskId = getIntent().getBooleanExtra("isTransTaskId", false);
        // On this path irc has no adapter until the response arrives.
        if(isTransTaskId){
            getTaskMessageById(taskId);
        }else{
            //直接使用传入的任务消息
            taskId = taskMsgBean.getTaskId();
            MsgDetailHeader msgDetailHeader = new MsgDetailHeader(this, taskMsgBean);
            irc.addHeaderView(msgDetailHeader);
            // A null comment list is replaced with an empty one so the adapter is never given
            // null.
            if(taskMsgBean.getTaskComments() == null){
                taskMsgBean.setTaskComments(new ArrayList<TaskComment>());
            }
            msgTaskDetailAdapter = new MsgTaskDetailAdapter(this, taskMsgBean.getTaskComments(),taskMsgBean.getTaskAttends());
            LinearLayoutManager manager = new LinearLayoutManager(this);
            irc.setLayoutManager(manager);
            irc.setAdapter(msgTaskDetailAdapter);
            // Pull-to-refresh is turned off on the list.
            irc.setRefreshEnabled(false);
        }
    }

    private void getTaskMessageById(String taskId) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getTaskMessage(taskId,accountId)
                .compose(RxSchedulers.<RopResponse<TaskMsgBean>>io_main())
                .subscribe(new RxSubscriber<RopResponse<TaskMsgBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse<TaskMsgBean> ropResponse) {
                        stopProgressDialog();
                        // If the response fails, no header or adapter is created, so later comment
                        // posting returns early.
                        if (ropResponse.isSuccessful()) {
                            taskMsgBean = ropResponse.data;
                            MsgDetailHeader msgDetailHeader = new MsgDetailHeader(MsgTaskDetailActivity.this, taskMsgBean);
                            irc.addHeaderView(msgDetailHeader);
                            if(taskMsgBean.getTaskComments() == null){
                                taskMsgBean.setTaskComments(new ArrayList<TaskComment>());
                            }
                            msgTaskDetailAdapter = new MsgTaskDetailAdapter(MsgTaskDetailActivity.this,taskMsgBean.getTaskComments(),taskMsgBean.getTaskAttends());
                            LinearLayoutManager manager = new LinearLayoutManager(MsgTaskDetailActivity.this);
                            irc.setLayoutManager(manager);
                            irc.setAdapter(msgTaskDetailAdapter);
                            irc.setRefreshEnabled(false);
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
     * Bound by the annotation and also registered as View.OnClickListener; the switch picks the
     * action by view id.
     */
    @OnClick({R.id.btn_commit, R.id.fab_discuss,R.id.iv_xiala,R.id.iv_jianpan})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_discuss:
                initDisscussGroup();
                break;
            case R.id.iv_jianpan:
                SoftInputUtils.showSoftInput(this);
                break;
            case R.id.iv_xiala:
                ivXiala.setImageResource(R.drawable.xiala2);
                // When the keyboard is open it is hidden first, and the popup is shown after a 100
                // ms timer. This way llBottom's on-screen location, which positions the popup, is
                // read after the keyboard closes. The timer emits once and then completes, and
                // onCompleted opens the popup on the main thread.
                if (SoftInputUtils.isSoftShowing(this)) {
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
                } else {
                    showWinddowAbove();
                }
                break;
            case R.id.btn_commit:
                // Whitespace-only text is refused, but addComments sends the untrimmed text.
                if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                    ToastUitl.showShort("评论不能为空");
                    return;
                }
                addComments();
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new popup, and dismissing it puts the arrow icon back. pop_changyongyu is
     * inflated only to measure it with unspecified size. The popup is placed 10 dp right of
     * llBottom's left edge with its bottom on llBottom's top; with llBottom at y 1500 and a
     * measured height of 400, it sits at y 1100.
     */
    private void showWinddowAbove() {
        mPopWindow = new CommonWordPopWindows(this, myMenusOnClick);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivXiala.setImageResource(R.drawable.xiala);
            }
        });
        int[] location = new int[2];
        llBottom.getLocationOnScreen(location);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_changyongyu, null);
        view.measure(0, 0);
        mPopWindow.showAtLocation(llBottom, Gravity.NO_GRAVITY, location[0] + DisplayUtil.dip2px(10), location[1] - view.getMeasuredHeight());
    }

    private void addComments() {
        // Does nothing until a task has been loaded and its adapter built.
        if (taskMsgBean == null || msgTaskDetailAdapter == null) {
            return;
        }
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addComment(etContent.getText().toString(),accountId,taskMsgBean.getTaskId())
                .compose(RxSchedulers.<RopResponse<TaskComment>>io_main())
                .subscribe(new RxSubscriber<RopResponse<TaskComment>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在加载...");
                    }

                    @Override
                    protected void _onNext(RopResponse<TaskComment> ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            etContent.setText("");
                            // On success the input is cleared and the new comment goes in at index
                            // 0, the top of the comment list; the server message is shown whether
                            // or not the request succeeded.
                            msgTaskDetailAdapter.addAt(0, ropResponse.data);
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


    /**
     * Uses taskId rather than taskMsgBean, so on the fetch path it works from the extra even if
     * the task has not been loaded yet.
     */
    private void initDisscussGroup() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).initDiscussinGroup(taskId,accountId)
                .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在加载...");
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            // The group is added to JPUsersInfoManager before the group chat opens
                            // with its id and name.
                            JPUsersInfoManager.getInstance().addGroup(ropResponse.data);
                            RongIM.getInstance().startGroupChat(MsgTaskDetailActivity.this, ropResponse.data.getGroupId(), ropResponse.data.getGroupName());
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

    /**
     * 弹窗的点击事件监听
     */
    private View.OnClickListener myMenusOnClick =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses first, then fills the input with the chosen stock phrase without sending
            // it; btn_commit still has to be pressed. An unknown id leaves the text as it was.
            mPopWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_receive:
                    etContent.setText("我已收到");
                    break;
                case R.id.ll_done:
                    etContent.setText("我已完成任务");
                    break;
                case R.id.ll_arrive:
                    etContent.setText("我已到现场");
                    break;
                case R.id.ll_wait:
                    etContent.setText("目前忙，稍后处理");
                    break;
                default:
                    break;
            }
        }
    };


}
