/*
 * Shows one circle post as a list header above its paged comments, and sends new comments or
 * replies to it. initView reads the CircleBean extra, fills the header and requests comment page
 * 1. It also wires refresh, load-more and a bus event that starts a reply. initCommentList checks
 * the refresh layout's current state to decide whether a page replaces or extends the rows. A
 * reply target arriving on "bus_huifu_id" sets isHuiFu and mPid, and tapping the input clears
 * isHuiFu. sendComment builds a reply or a plain comment from those fields and refreshes the list
 * on success.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.CircleComment;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.DynamicDetailAdapter;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DynamicDetailActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.recycler_view)
    RecyclerView irc;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.et_comment_content)
    EditText editText;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    //下拉刷新起始页
    private int mStartPage = 1;
    /**
     * mStartPage is the next 1-based page to request. It becomes the requested page plus one
     * after each response that has data, so a refresh of page 1 leaves it at 2.
     */
    private CircleBean circleBean;
    /**
     * The current user's id from preferences, empty by default. It is compared with the post's
     * owner and sent with each page request.
     */
    private String accountId;
    private DynamicDetailAdapter adapter;
    /**
     * True after a reply target arrives on the bus, and sendComment then attaches mPid. A tap on
     * the input or a successful send sets it back to false.
     */
    private boolean isHuiFu;
    /**
     * The parent id for a reply. It is not cleared after sending; it is read only while isHuiFu is
     * true.
     */
    private String mPid;


    @Override
    public int getLayoutId() {
        return R.layout.act_dynamic_detail;
    }

    @Override
    public void initView() {
        initMainTilte("评论列表");

        // The screen requires a Parcelable "circleBean" extra, because circleBean is dereferenced
        // just below and by every request.
        circleBean = getIntent().getParcelableExtra("circleBean");
        //判断是否为自己的动态
        accountId = (String) AppSharePreferenceMgr.get(mContext, "sp_user_id", "");
        // isSelf is decided once, here, and handed to the adapter.
        boolean isSelf = circleBean.getAccountId().equals(accountId);

        List<CircleComment> list = new ArrayList<>();
        adapter = new DynamicDetailAdapter(this, list, isSelf);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(adapter);

        // The header is inflated against irc with attachToRoot false, so RecyclerView layout
        // params apply while the adapter adds the header as a row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_detail_header, irc, false);
        adapter.setHeaderView(headerView);
        initHelpDetailHeader(headerView);

        // The first load asks for mStartPage, which is still 1. Neither refresh nor load-more is
        // active, so the loading tip shows and rows are appended.
        initCommentList(mStartPage);

        // A value posted on this tag is taken as the parent comment id and must be a String for
        // the cast. The input is then made focusable, focused and given the keyboard, so the next
        // send is a reply.
        mRxManager.on("bus_huifu_id", new Action1() {
            @Override
            public void call(Object pid) {
                mPid = (String) pid;
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                SoftInputUtils.showSoftInput(DynamicDetailActivity.this);
                isHuiFu = true;
            }
        });

        // Load-more asks for mStartPage, which already points past the last loaded page. Refresh
        // asks for page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initCommentList(mStartPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initCommentList(1);
            }
        });
        // The activity itself watches the text so it can warn at the 200-character mark.
        editText.addTextChangedListener(this);

    }


    private void initCommentList(int page) {
        String cicleId = circleBean.getCicleId();
        // Pages hold 10 comments. The page number comes from the caller: refresh passes 1 and
        // load-more passes mStartPage.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getCircleComment(cicleId, accountId, page, 10)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleComment>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading tip shows only for loads the refresh layout did not start,
                        // such as the first load; pull gestures keep their own indicator.
                        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleComment>> response) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (response.data != null) {
                            List<CircleComment> data = response.data;
                            // Example: a load-more for page 3 that returns data sets mStartPage to
                            // 4. An empty but non-null list still moves the counter forward.
                            mStartPage = page + 1;
                            // The layout's state picks the update: a refresh replaces every row,
                            // while a load-more or any other load appends.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                                adapter.updateDatas(data);
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                                adapter.addDatas(data);
                            } else {
                                adapter.addDatas(data);
                            }
                        } else {
                            // A null data field counts as failure: the active indicator is
                            // finished and the server message shown. The page counter is left
                            // unchanged.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                            }
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An error ends the active indicator and the loading tip but keeps
                        // mStartPage and the current rows, so the next load-more asks for the same
                        // page again.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @OnClick({R.id.tv_send_comment, R.id.et_comment_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_comment:
                // Removing spaces before the check rejects input made only of spaces. Other
                // whitespace, such as line breaks, is not removed.
                if (editText.getText().toString().replaceAll(" ", "").equals("")) {
                    ToastUitl.showShort("回复内容不能为空");
                } else {
                    sendComment();
                }
                break;
            case R.id.et_comment_content:
                // Tapping the input drops a pending reply, so the next send is a plain comment
                // unless a new bus event arrives. mPid keeps its old value.
                isHuiFu = false;
                break;
        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // The user id is read again from the same preference key, instead of from the field.
        String accountId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        String cicleId = circleBean.getCicleId();
        CircleComment circleComment;
        // A reply uses the four-argument constructor, which adds mPid to the text, sender id and
        // group id that a plain comment carries.
        if (isHuiFu) {
            circleComment = new CircleComment(editText.getText().toString(), accountId, mPid, circleBean.getGroupId());
        } else {
            circleComment = new CircleComment(editText.getText().toString(), accountId, circleBean.getGroupId());
        }
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addCirclePub(cicleId, circleComment)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleComment>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        startProgressDialog("正在提交");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleComment>> response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            ToastUitl.showShort("评论成功");
                            isHuiFu = false;
                            SoftInputUtils.hideSoftInput(DynamicDetailActivity.this);
                            // After a success, a refresh event is posted on "bus_dynamic_refresh".
                            // autoRefresh then starts a pull refresh, whose onRefresh reloads page
                            // 1 and replaces the list.
                            RxBus.getInstance().post("bus_dynamic_refresh", "");
                            editText.getText().clear();
                            refreshLayout.autoRefresh();
                        } else {
                            // On failure the text and the reply target are kept, so pressing send
                            // again retries the same comment.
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

    private void initHelpDetailHeader(View headerView) {
        ImageView ivImage = headerView.findViewById(R.id.iv_image);
        TextView tvName = headerView.findViewById(R.id.tv_name);
        TextView tvTime = headerView.findViewById(R.id.tv_time);
        TextView tvContent = headerView.findViewById(R.id.tv_content);
        TextView tvTel = headerView.findViewById(R.id.tv_tel);
        IRecyclerView irc = headerView.findViewById(R.id.irc);
        LinearLayout llLink = headerView.findViewById(R.id.ll_link);

        // The publisher's account must be present, because its picture and name are read without a
        // check.
        JpUserBean publishAccount = circleBean.getPublishAccount();
        ImageLoader.getInstance().displayImage(publishAccount.getShowUserPic(), ivImage, AppApplication.getOptions());
        tvName.setText(publishAccount.getUserName());
        tvTime.setText(TimeUtil.getMDHMTimeForShow(circleBean.getCreateTime()));
        tvContent.setText(circleBean.getContent());
        //判断动态圈的类型
        if (circleBean.getAttrType() != null && circleBean.getAttrType() != 1) {
            // In this branch the type is non-null and not 1. Only type 4 changes the views,
            // turning them into a link card; any other type leaves the link and grid views as the
            // layout sets them. A null or 1 type takes the image-grid branch below.
            if (circleBean.getAttrType() == 4) {
                llLink.setVisibility(View.VISIBLE);
                irc.setVisibility(View.GONE);

                // Only the first attribute feeds the link card: its title, its url as the
                // thumbnail, and its hyperlink as the page opened in LinkWebActivity.
                if (circleBean.getCicleAttrs() != null && circleBean.getCicleAttrs().size() > 0) {
                    ImageView ivImg = headerView.findViewById(R.id.iv_link_image);
                    llLink.setVisibility(View.VISIBLE);
                    ((TextView) headerView.findViewById(R.id.tv_link_title)).setText(circleBean.getCicleAttrs().get(0).getCicleAttrTitle());
                    if (!TextUtils.isEmpty(circleBean.getCicleAttrs().get(0).getUrl())) {
                        ImageLoaderUtils.display(mContext, ivImg, circleBean.getCicleAttrs().get(0).getUrl());
                    }
                    llLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The attribute is read again at click time from the same circleBean.
                            String cicleAttrHyperlink = circleBean.getCicleAttrs().get(0).getCicleAttrHyperlink();
                            Intent intent = new Intent(DynamicDetailActivity.this, LinkWebActivity.class);
                            intent.putExtra("title", circleBean.getCicleAttrs().get(0).getCicleAttrTitle());
                            intent.putExtra("web_url", cicleAttrHyperlink);
                            startActivity(intent);
                        }
                    });
                } else {
                    llLink.setVisibility(View.GONE);
                }
            }

        } else {
            llLink.setVisibility(View.GONE);
            irc.setVisibility(View.VISIBLE);
            // Each attribute's url becomes one image, in order. The same list goes to the pager,
            // so a tap opens the full set at that image's position.
            List<String> picUrls = new ArrayList<>();
            if (circleBean.getCicleAttrs() != null && circleBean.getCicleAttrs().size() > 0) {
                for (int i = 0; i < circleBean.getCicleAttrs().size(); i++) {
                    picUrls.add(circleBean.getCicleAttrs().get(i).getUrl());
                }
                irc.setAdapter(new CommonRecycleViewAdapter<String>(mContext, R.layout.item_one_imageview, picUrls) {

                    @Override
                    public void convert(final ViewHolderHelper helper, String url) {
                        ImageView imageView = helper.getView(R.id.image);
                        ImageLoaderUtils.display(mContext, imageView, url);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BigImagePagerActivity.startImagePagerActivity((Activity) mContext, picUrls, helper.getmPosition());
                            }
                        });
                    }
                });
                // Images are laid out in five vertical staggered columns.
                irc.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            } else {
                // With no attributes the grid is hidden completely.
                irc.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The warning fires only when the length is exactly 200 after a change, so a paste that
        // jumps past 200 does not show it. This watcher does not limit the length itself.
        if (s.length() == 200) {
            ToastUitl.showShort("已达输入上限，不可继续输入");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
