/*
 * Shows one help post with its comments, lets the user add a comment or a reply, and deletes
 * comments on request. initView reads the current account id from shared preferences and the post
 * from the launching intent. It then builds a list whose header holds the post itself and whose
 * rows come from paged comment requests. Two RxBus events drive the rest: one deletes a given
 * comment, and the other stores a comment as the reply target and opens the keyboard. Each
 * successful write refreshes this page and posts bus_refresh_help so other help lists reload.
 */
package com.elrilin.jpgonganonline.ui.help.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.HelpComment;
import com.elrilin.jpgonganonline.bean.entity.HelpCorner;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.help.adapter.HelpDetailAdapter;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.functions.Action1;

public class HelpDetialActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.et_comment_content)
    EditText etComment;
    @Bind(R.id.tv_send_comment)
    TextView tvSendComment;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;

    private HelpCorner helpCorner;
    private String accountId;
    private int mStartPager = 1;
    private String helpId;
    private HelpDetailAdapter adapter;
    private HelpComment helpComment;
    private List<HelpComment> data;
    @Override
    public void initView() {
        initMainTilte("详情");
        // Defaults to an empty string when nothing is stored under that key; the value is sent
        // with every comment request.
        accountId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // The intent must carry a HelpCorner under "helpCorner", because helpId is read from it
        // right away and every later request uses it.
        helpCorner = getIntent().getParcelableExtra("helpCorner");
        helpId = helpCorner.getHelpId();
        initRefreshLayout();
        // A comment delivered on this event is deleted at once through deleteHelpComment, with no
        // prompt in this class.
        mRxManager.on("bus_refresh_help_detail", new Action1<HelpComment>() {
            @Override
            public void call(HelpComment helpComment) {
                deleteHelpComment(helpComment);
            }
        });
        // This event sets the reply target that addComment reads, then focuses the input and shows
        // the keyboard so the user can type the reply.
        mRxManager.on("bus_refresh_help_huifu", new Action1<HelpComment>() {
            @Override
            public void call(HelpComment helpComment) {
                HelpDetialActivity.this.helpComment = helpComment;
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                SoftInputUtils.showSoftInput(HelpDetialActivity.this);
            }
        });

        // The activity watches its own input only to warn when the text reaches 200 characters.
        etComment.addTextChangedListener(this);
    }

    private void initRefreshLayout() {
        // isMine is true when the signed-in account published the post, and Objects.equals
        // tolerates null on either side; the adapter receives the flag.
        boolean isMine = Objects.equals(accountId, helpCorner.getAccountId());
        data = new ArrayList<>();
        adapter = new HelpDetailAdapter(this, data, isMine);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The header is inflated against the list for layout parameters but not attached, then
        // handed to the adapter to show above the comments.
        View header = LayoutInflater.from(this).inflate(R.layout.item_help_detail_header, recyclerView, false);
        adapter.setHeaderView(header);

        initHelpDetailHeader(header);

        // Pull-to-refresh always asks for page 1, while load-more asks for mStartPager, the page
        // after the last one that loaded successfully.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initCommentList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                initCommentList(mStartPager);
            }
        });
        // The first load uses mStartPager, still 1 here, while neither refresh nor load-more is
        // active, so its result is appended and the full-screen loading tip shows.
        initCommentList(mStartPager);
    }

    /**
     * 求助详情的头部
     */
    private void initHelpDetailHeader(View header) {
        // Fills the header from the post: the publisher's avatar and name, the formatted creation
        // time, the text and the phone number, plus an optional image grid.
        ImageView iv_image = (ImageView) header.findViewById(R.id.iv_image);
        TextView tvName = (TextView) header.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) header.findViewById(R.id.tv_time);
        TextView tvContent = (TextView) header.findViewById(R.id.tv_content);
        TextView tvTel = (TextView) header.findViewById(R.id.tv_tel);
        IRecyclerView irc = (IRecyclerView) header.findViewById(R.id.irc);

        JpUserBean publishAccount = helpCorner.getPublishAccount();

        ImageLoader.getInstance().displayImage(publishAccount.getShowUserPic(), iv_image, AppApplication.getOptions());
        tvName.setText(publishAccount.getUserName());
        tvTime.setText(TimeUtil.getMDHMTimeForShow(helpCorner.getCreateTime()));
        tvContent.setText(helpCorner.getHelpContent());
        tvTel.setText(helpCorner.getHelpPhone());

        // ACTION_CALL places the call to the post's phone number directly rather than opening the
        // dialer.
        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                        helpCorner.getHelpPhone()));
                startActivity(dialIntent);
            }
        });

        // Visibility is decided by getHelpCornerPics, while the URLs shown come from getPics;
        // tapping an image opens the pager on that same list at the tapped position.
        if (helpCorner.getHelpCornerPics() != null && helpCorner.getHelpCornerPics().size() > 0) {
            final List<String> picUrls = helpCorner.getPics();
            irc.setVisibility(View.VISIBLE);
            irc.setAdapter(new CommonRecycleViewAdapter<String>(this, R.layout
                    .item_one_imageview, picUrls) {
                @Override
                public void convert(final ViewHolderHelper helper,
                                    String bean) {
                    ImageView imageView = helper.getView(R.id.image);
                    ImageLoader.getInstance().displayImage(bean,
                            imageView, AppApplication.getOptions());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BigImagePagerActivity.startImagePagerActivity((Activity)
                                    mContext, picUrls, helper.getmPosition());
                        }
                    });
                }
            });
            // Five columns, so for example seven images fill one row of five and a second row of
            // two.
            irc.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        } else {
            irc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_help_detial;
    }

    @OnClick({R.id.et_comment_content, R.id.tv_send_comment, R.id.btn_left,
            R.id.tv_right_text})
    public void onClick(View view) {
        // All four bound clicks land here, but only the back button, the send button and the
        // comment input have cases, so a tap on the right text view does nothing.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_send_comment:  // 新增评论
                addComment(helpComment);
                break;
            // Tapping the input clears any reply target, so the next send is a plain comment
            // unless another reply event arrives first.
            case R.id.et_comment_content:
                if (helpComment != null)
                    helpComment = null;
                break;
        }
    }

    /**
     * 删除评论
     */
    private void deleteHelpComment(HelpComment helpComment) {
        // Deletes by post id and comment id without a loading dialog. On every response it shows
        // the server message, posts bus_refresh_help with this post's help type and again with 0,
        // and auto-refreshes this page.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).deleteHelpComment(helpComment.getHelpId(),
                helpComment.getHelpCommentId()).compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        ToastUitl.showShort(ropResponse.message);
                        // 通知列表界面刷新数据
                        RxBus.getInstance().post("bus_refresh_help", helpCorner.getHelpType());
                        // 通知首页界面刷新数据
                        RxBus.getInstance().post("bus_refresh_help", 0);
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logd(message);
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * 添加评论
     */
    private void addComment(HelpComment helpComment) {
        String commentText = etComment.getText().toString();
        if (TextUtils.isEmpty(commentText)) {
            ToastUitl.showShort("请填写评论内容后重试！");
            return;
        }
        // Both values stay null for a top-level comment. With a reply target, they carry that
        // comment's id and its author's account id, which makes the new comment a reply.
        String commentId = null;
        String atAccountId = null;
        if (helpComment != null) {
            commentId = helpComment.getHelpCommentId();
            atAccountId = helpComment.getAccountId();
        }
        // On success the keyboard hides, the input clears and the page refreshes to page 1.
        // helpComment is not cleared here, so a later send stays a reply to the same comment until
        // the input is tapped. Both callbacks stop the progress dialog first.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addHelpComment(helpId, accountId,
                commentText, commentId, atAccountId).compose(RxSchedulers
                .<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, "正在提交", true) {
                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            SoftInputUtils.hideSoftInput(HelpDetialActivity.this);
                            etComment.setText("");
                            refreshLayout.autoRefresh();
                            // 通知列表界面刷新数据
                            RxBus.getInstance().post("bus_refresh_help", helpCorner.getHelpType());
                            // 通知首页界面刷新数据
                            RxBus.getInstance().post("bus_refresh_help", 0);
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        LogUtils.logd(message);
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * 获取评论列表
     */
    private void initCommentList(final int startPager) {
        // Requests ten comments per page for startPager and sends the account id with each
        // request.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getHelpCommentList(helpId, accountId, 10,
                startPager).compose(RxSchedulers.<RopResponse<List<HelpComment>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<HelpComment>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen loading tip shows only on the first load, because during
                        // pull-to-refresh or load-more the refresh layout shows its own indicator.
                        if (!refreshLayout.isLoading() && !refreshLayout.isRefreshing()) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<HelpComment>> ropResponse) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (ropResponse.isSuccessful() && ropResponse.data != null) {
                            List<HelpComment> data = ropResponse.data;
                            // Only a successful response advances paging; for example, a refresh
                            // of page 1 sets mStartPager to 2.
                            mStartPager = startPager + 1;
                            // A refresh replaces the list with this page and a load-more appends
                            // it. The first load, when neither state is active, appends to the
                            // empty list.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                                adapter.updateDatas(data);
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                                adapter.addDatas(data);
                            } else {
                                adapter.addDatas(data);
                            }
                            // The field now holds only this latest page, not the whole list shown.
                            HelpDetialActivity.this.data = data;

                        } else {
                            // Failure or missing data leaves the list and mStartPager as they were
                            // and only stops whichever indicator is running, so the next load-more
                            // asks for the same page again.
                            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                            else if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A request error is handled like a failed response, and the message is
                        // also logged and shown as a toast.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        else if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();

                        LogUtils.logd(message);
                        ToastUitl.showShort(message);
                    }
                })
        );
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The warning fires only when the length is exactly 200, for example on typing the 200th
        // character; nothing here truncates the text.
        if (s.length() == 200) ToastUitl.showShort("已达输入上限，不可继续输入");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
