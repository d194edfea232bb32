/*
 * Shows one group's circle: its title and level at the top, plus a paged list of posts with an
 * inline comment box. The group comes from the launching intent, or from the user's police group
 * when the intent carries none; both paths set groupId before initData builds the adapter and
 * loads page 1. onRefresh and onLoadMore set the adapter's refresh flag and then call
 * initCircleList, whose callbacks read that flag to replace or append rows and move mStartPage on.
 * A pubCircleComment bus event records the target post and opens the input box, and the send
 * button posts the comment through pubComment, which updates that row. Taps on header views open
 * related screens keyed by groupId.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.CircleComment;
import com.elrilin.jpgonganonline.bean.entity.CommentConfig;
import com.elrilin.jpgonganonline.bean.entity.Enterprise;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.circle.adapter.CircleListAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.GroupDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The activity is both the list's refresh and load-more listener and the comment box's text
 * watcher.
 */
public class QunKongjianActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, TextWatcher {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.bodyLayout)
    FrameLayout bodyLayout;
    @Bind(R.id.editTextBodyLl)
    LinearLayout edittextbody;
    @Bind(R.id.circleEt)
    EditText editText;
    @Bind(R.id.sendIv)
    ImageView sendIv;
    @Bind(R.id.tv_group_level)
    TextView tvGroupLevel;
    @Bind(R.id.rl_root)
    RelativeLayout rlLevel;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.ns_content)
    NestedScrollView nsContent;
    /**
     * Stays null until initData runs, which on the fallback path happens only after the
     * police-group request succeeds.
     */
    private CircleListAdapter circleListAdapter;
    /**
     * Taken from the intent's group, or from the getPoliceGroup response. It keys the list,
     * comment and navigation requests.
     */
    private String groupId;
    /**
     * Next page to request. Each successful response sets it to the page after the one loaded
     * (onRefresh asks page 1): the first load asks page 1, then load-more asks pages 2, 3 and so
     * on. A failed refresh leaves it unchanged.
     */
    private int mStartPage = 1;
    /**
     * circleBean, circlePosition and mPid are set together by the pubCircleComment event. They
     * name the post being commented on, its adapter position and the pid sent with the comment.
     */
    private CircleBean circleBean;
    private int circlePosition;
    private String mPid;
    /**
     * Null until it comes from the intent or from getGroupData. Several click cases do nothing
     * while it is still null.
     */
    private JPGroup jpGroup;
    /**
     * Level code passed on to GroupNumGoldActivity; it holds whatever string the intent or
     * queryGroupMember supplied.
     */
    private String groupLevel;
    /**
     * Read once from preferences; it is an empty string if none is stored.
     */
    private String userId;

    /**
     * Called to set up the screen. The order matters: the group source is chosen first, then bus
     * events and listeners are registered.
     */
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        userId = (String) AppSharePreferenceMgr.get(QunKongjianActivity.this, "sp_user_id", "");
        // Publishes this activity through the static field, so other code can reach the latest
        // instance.
        instance = this;
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs the translucent-status flag into the existing flags, so flags already set on the
            // window stay set.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        jpGroup = getIntent().getParcelableExtra("jpGroup");

        if (jpGroup != null) {
            groupId = jpGroup.getGroupId();
            tvTitle.setText(jpGroup.getGroupName());
            // With no grCode in the intent the level is fetched from the server; otherwise it is
            // shown directly, for example grCode "3" gives "LV3".
            if (TextUtils.isEmpty(jpGroup.getGrCode())) {
                getGroupData(jpGroup.getGroupId());
            } else {
                tvGroupLevel.setText("LV" + jpGroup.getGrCode());
                groupLevel = jpGroup.getGrCode();
            }
            // On the intent path the list loads right away, in parallel with any getGroupData
            // call.
            initData();
        } else {
            getGroupInfo();
        }

        //触摸内容区域时收起评论输入框
        nsContent.setOnTouchListener((v, event) -> {
            int visiable = edittextbody.getVisibility();
            // Returning true consumes the touch, so the first tap while the box is open only
            // closes it and does not scroll the content.
            if (visiable == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE);
                return true;
            }
            return false;
        });

        // Filled in by a list row asking to comment. The values stored here are what the send
        // button later uses.
        mRxManager.on("pubCircleComment", (CommentConfig config) -> {
            circleBean = config.circleBean;
            circlePosition = config.circlePosition;
            mPid = config.pid;
            updateEditTextBodyVisible(View.VISIBLE);
        });
        // The view argument is not read by onLoadMore, so null is passed.
        mRxManager.on("CLICK_LOAD_MORE", (String status) -> onLoadMore(null));
        mRxManager.on("ClickCircleUser", (String userid) -> {
            FriendDetailActivity.startAction(mContext, userid);
        });

        // A renamed group updates both the title and the cached jpGroup, so later group chats use
        // the new name.
        mRxManager.on("bus_update_group", (String msg) -> {
            tvTitle.setText(msg);
            jpGroup.setGroupName(msg);
        });
        // Another screen can force a reload of page 1. onRefresh ignores this if the adapter is
        // not built yet.
        mRxManager.on("bus_refresh_circle_content", new Action1<Object>() {
            @Override
            public void call(Object o) {
                QunKongjianActivity.this.onRefresh();
            }
        });
        // On API 21 and above, finishAfterTransition lets a shared-element exit animation play
        // before the activity closes.
        toolbar.setNavigationOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
        // The watcher only checks the comment length; see onTextChanged.
        editText.addTextChangedListener(this);
    }

    /**
     * Starts from an empty list, then wires the listeners and requests mStartPage, which is 1 on
     * the first call.
     */
    private void initData() {
        List<CircleBean> circleBeanList = new ArrayList<>();
        circleListAdapter = new CircleListAdapter(this, circleBeanList, mRxManager, groupId);
        circleListAdapter.openLoadAnimation(new ScaleInAnimation());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(layoutManager);
        irc.setAdapter(circleListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        irc.setHasFixedSize(true);
        // Nested scrolling is off so the surrounding NestedScrollView and app bar handle the
        // scroll instead of the list.
        irc.setNestedScrollingEnabled(false);
        initCircleList(mStartPage);
    }

    /**
     * Fetches the group from the server and replaces jpGroup with it. The level is read from its
     * nested level object rather than from grCode.
     */
    private void getGroupData(String groupId) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGroupMember(userId, groupId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在加载群组信息");
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> jpGroupRopResponse) {
                        stopProgressDialog();
                        jpGroup = jpGroupRopResponse.data;
                        tvGroupLevel.setText("LV" + jpGroupRopResponse.data.getGroupLevel().getGrCode());
                        groupLevel = String.valueOf(jpGroupRopResponse.data.getGroupLevel().getGrCode());
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Fallback when no group came in the intent. On success getGroupData and initData start
     * together, so the list may load before jpGroup is set.
     */
    private void getGroupInfo() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPoliceGroup(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<Enterprise.DeptBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在加载群组信息");
                    }

                    @Override
                    protected void _onNext(RopResponse<Enterprise.DeptBean> deptBeanRopResponse) {
                        stopProgressDialog();
                        groupId = deptBeanRopResponse.data.getGroupId();
                        tvTitle.setText(deptBeanRopResponse.data.getName());
                        getGroupData(groupId);
                        initData();
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Requests pages of 10 posts. Whether the result replaces or extends the list is decided by
     * the adapter's refresh flag, which the caller sets first.
     */
    private void initCircleList(int startPage) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getCircleList(userId, groupId, startPage, 10)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen loading tip only appears for a refresh into an empty
                        // list; a refresh over existing rows shows just the pull spinner.
                        if (circleListAdapter.getPageBean().isRefresh()) {
                            if (circleListAdapter.getSize() <= 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                            }
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleBean>> circleBeanRopResponse) {
                        if (circleBeanRopResponse != null && circleBeanRopResponse.isSuccessful()) {
                            List<CircleBean> circleBeanLists = circleBeanRopResponse.data;
                            // Moves the page on from the page that was requested, not from the old
                            // value. A refresh of page 1 sets it to 2, and a load of page 2 sets
                            // it to 3.
                            mStartPage = startPage + 1;
                            // A refresh replaces every row and re-arms load-more. Load-more
                            // appends, and an empty page marks the footer THE_END so no more pages
                            // are requested.
                            if (circleListAdapter.getPageBean().isRefresh()) {
                                irc.setRefreshing(false);
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.CAN_LOAD);
                                circleListAdapter.replaceAll(circleBeanLists);
                            } else {
                                if (circleBeanLists.size() > 0) {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.CAN_LOAD);
                                    circleListAdapter.addAll(circleBeanLists);
                                } else {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                }
                            }
                        } else {
                            // An unsuccessful response stops the refresh spinner. The footer shows
                            // ERROR only in load-more mode, and mStartPage is left unchanged.
                            irc.setRefreshing(false);
                            if (!circleListAdapter.getPageBean().isRefresh()) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                            }
                            ToastUitl.showShort(circleBeanRopResponse.message);
                        }
                        // Cleared on both branches so the loading tip from onStart never stays on
                        // screen.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error tip and message replace the list only when a refresh finds no
                        // rows; otherwise existing content stays and only the spinner or footer
                        // changes.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (circleListAdapter.getPageBean().isRefresh()) {
                            if (circleListAdapter.getSize() <= 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                loadedTip.setTips(message);
                            }
                            irc.setRefreshing(false);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                }));
    }

    /**
     * Assigned in initView; static, so it outlives the screen unless something clears it.
     */
    public static QunKongjianActivity instance = null;

    /**
     * 网络请求  下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh event can arrive while the fallback group lookup is still pending and no
        // adapter exists yet.
        if (circleListAdapter == null) {
            return;
        }
        // The flag must be set before the request, because the onStart and result callbacks read
        // it to choose refresh behaviour.
        circleListAdapter.getPageBean().setRefresh(true);
        irc.setRefreshing(true);
        initCircleList(1);
    }

    /**
     * 上拉加载跟多网络请求
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        // The refresh flag goes false so the result is appended, and the request asks for
        // mStartPage, the page after the last one loaded.
        circleListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initCircleList(mStartPage);
    }

    /**
     * 监听器
     */
    @OnClick({R.id.rl_root, R.id.iv_group, R.id.iv_edit, R.id.iv_chat, R.id.tv_gonggao, R.id.tv_xiangce, R.id.tv_lanbao, R.id.tv_lvbao, R.id.sendIv})
    public void onClick(View v) {
        // One handler serves every bound view, and the case is chosen by the tapped view's id.
        switch (v.getId()) {
            // Opens the level screen with the group id and groupLevel, which may still be null if
            // the level has not loaded.
            case R.id.rl_root:
                if (jpGroup == null) {
                    break;
                }
                Intent intent = new Intent(this, GroupNumGoldActivity.class);
                intent.putExtra("groupId", jpGroup.getGroupId());
                intent.putExtra("groupLevel", groupLevel);
                startActivity(intent);
                break;
            case R.id.iv_group:
                if (jpGroup == null) {
                    break;
                }
                // Opens group details as a GROUP conversation, with the group id as TargetId.
                Intent groupIntent = new Intent(this, GroupDetailActivity.class);
                groupIntent.putExtra("conversationType", Conversation.ConversationType.GROUP);
                groupIntent.putExtra("TargetId", jpGroup.getGroupId());
                groupIntent.putExtra("circle", "circle");
                startActivity(groupIntent);
                break;

            // Needs only groupId, so unlike most cases here it works before jpGroup is loaded.
            case R.id.iv_edit:
                Intent intent3 = new Intent(this, CircleEditActivity.class);
                intent3.putExtra("groupId", groupId);
                intent3.putExtra("actTitle", "创建话题");
                startActivity(intent3);
                break;
            case R.id.iv_chat:
                if (jpGroup == null) {
                    break;
                }
                // Opens the group chat with jpGroup's name, which bus_update_group keeps current.
                RongIM.getInstance().startGroupChat(this, groupId, jpGroup.getGroupName());
                break;

            case R.id.tv_gonggao:
                if (jpGroup == null) {
                    break;
                }
                // Passes the group owner's id along with groupId.
                Intent intent5 = new Intent(this, QunGonggaoActivity.class);
                intent5.putExtra("groupId", groupId);
                intent5.putExtra("groupUserId", jpGroup.getGroupOwnerId());
                startActivity(intent5);
                break;

            case R.id.tv_xiangce:
                Intent intent6 = new Intent(this, CircleAlbumActivity.class);
                intent6.putExtra("groupId", groupId);
                startActivity(intent6);
                break;
            // tv_lanbao and tv_lvbao only show a short toast and open nothing.
            case R.id.tv_lanbao:
                ToastUitl.showShort("暂未开通");
                break;
            case R.id.tv_lvbao:
                ToastUitl.showShort("暂未开通");
                break;
            // Blank input shows a toast and returns early. Otherwise the comment carries mPid and
            // goes to the post saved by the last pubCircleComment event.
            case R.id.sendIv:
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUitl.showShort("评论内容不能为空");
                    return;
                }
                final CircleComment circleComment = new CircleComment(content, userId, mPid, groupId);
                pubComment(circleBean.getCicleId(), circleComment);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, is checked, and only while the input box
        // is open. That press just closes the box and is consumed; a later press falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 底部跟布局显示软键盘的显示或隐藏
     */
    public void updateEditTextBodyVisible(int visibility) {
        edittextbody.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            SoftInputUtils.showSoftInput(this);
        } else if (View.GONE == visibility) {
            SoftInputUtils.hideSoftInput(this);
        }
    }

    /**
     * 发布评论
     */
    private void pubComment(String circleId, CircleComment circleComments) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addCirclePub(circleId, circleComments)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleComment>>>(mContext, false) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleComment>> listRopResponse) {
                        // The box closes whether or not the server accepted the comment; only a
                        // success clears the typed text.
                        updateEditTextBodyVisible(View.GONE);
                        if (listRopResponse.isSuccessful()) {
                            editText.setText("");
                            // The response holds the post's full comment list, so the old list is
                            // emptied and replaced, then the row at circlePosition is refreshed.
                            if (circleBean.getCicleComments() != null && circleBean.getCicleComments().size() > 0) {
                                circleBean.getCicleComments().clear();
                            }
                            circleBean.setCicleComments(listRopResponse.data);
                            circleListAdapter.addComment(circlePosition, circleBean);
                        } else {
                            ToastUitl.showShort(listRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_qun_kongjian;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires only when the length equals exactly 200, for example when the 200th character is
        // typed. It shows a toast and does not cut the text.
        if (s.length() == 200) {
            ToastUitl.showShort("已达输入上限，不可继续输入");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Required by TextWatcher; the limit is checked in onTextChanged instead.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
