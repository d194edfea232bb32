/*
 * Shows circle posts in a two-column staggered grid, fetched page by page with pull-to-refresh and
 * load-more. It also has a bottom popup that opens the editor with camera or album. initView
 * builds the recycler, wires refresh to page 1 and load-more to mStartPage, subscribes to two bus
 * events and loads the first page. initDynamicList reads the refresh layout's state when the
 * response arrives to decide whether to replace or append and which indicator to stop. The popup
 * dims the activity window while it is open and restores it on dismiss.
 */
package com.elrilin.jpgonganonline.ui.dynamic.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.dynamic.activity.EditBeautyActivity;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.ShayBeautifulAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @describe: 圈中的晒美瞬间界面
 */

public class ShayBeautifulFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Next page to request. It starts at 1 and becomes the requested page plus one only after a
     * successful response, so a failed load-more or pull-down refresh keeps it.
     */
    private int mStartPage = 1;
    private ShayBeautifulAdapter adapter;
    private List<CircleBean> data;
    /**
     * Kept as a field so initRecyclerView adds the decoration at most once to rc.
     */
    private SpacesItemDecoration space;
    /**
     * Replaced by every popUpWindow call; the click listeners dismiss whichever window was created
     * last.
     */
    private PopupWindow window;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_dynamic_square_beauty;
    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        initRecyclerView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh always asks for page 1. The success branch then sees
                // isRefreshing and replaces the list.
                initDynamicList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last successful one; for example, after
                // page 1 succeeds, it asks for page 2.
                initDynamicList(mStartPage);
            }
        });

        // A "bus_dynamic_refresh" event triggers the same path as a manual pull-down, ending in
        // initDynamicList(1).
        mRxManager.on("bus_dynamic_refresh", o -> {
            refreshLayout.autoRefresh();
        });

        mRxManager.on("edit_is_click", new Action1<Object>() {
            @Override
            public void call(Object o) {
                popUpWindow();
            }
        });

        // The first load runs with no refresh indicator active. onStart therefore shows the
        // loading tip, and the success branch replaces the list.
        initDynamicList(mStartPage);
    }

    private void initRecyclerView() {
        adapter = new ShayBeautifulAdapter(getActivity(),data);
        // Two vertical columns; SpacesItemDecoration gives top padding only to positions 0 and 1,
        // the first row.
        StaggeredGridLayoutManager sp = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        sp.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rc.setLayoutManager(sp);

        // Repeated calls skip this block, so the 15-pixel spacing is not stacked.
        if (space == null) {
            space = new SpacesItemDecoration(15);
            rc.addItemDecoration(space);
        }
        rc.setAdapter(adapter);
    }

    /**
     * Loads one page for the stored user and passes startPage, 20 and 6 to getDynamicList. Results
     * are routed by the refresh layout's state at the time of the response.
     */
    private void initDynamicList(int startPage) {
        // If no user id has been saved, an empty string is sent.
        String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getDynamicList(userId, startPage,20,6)
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(getContext(),false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Pull-down and load-more already show their own indicator, so the full
                        // loading tip appears only for a load started by code.
                        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()){//不是下拉和上拉 显示loading
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleBean>> response) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (response != null){
                            if (response.isSuccessful()){
                                // Example: a refresh with page 1 sets mStartPage to 2, and a
                                // load-more of page 2 then sets it to 3.
                                mStartPage = startPage + 1;
                                // Reassigning the field does not change the list object the
                                // adapter was constructed with; the adapter is updated only
                                // through replaceAll or addAll.
                                data = response.data;
                                if (refreshLayout.isRefreshing()){
                                    refreshLayout.finishRefresh();
                                    adapter.replaceAll(data);
                                }else if (refreshLayout.isLoading()){
                                    refreshLayout.finishLoadMore();
                                    adapter.addAll(data);
                                }else {
                                    // The initial load replaces the content instead of appending,
                                    // so a repeated first load does not duplicate items.
                                    adapter.replaceAll(data);
                                }
                                // Checks the adapter's total rather than this page, so an empty
                                // load-more page keeps earlier items and hides the no-data text.
                                tvNoData.setVisibility(adapter.getAll().size() == 0 ? View.VISIBLE : View.GONE);
                            }else {
                                // On a failed or null response, only the active indicator is
                                // stopped; the list and mStartPage stay unchanged.
                                finishIndicators();
                            }
                        }else {
                            finishIndicators();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The loading tip is cleared before the toast so a failed first load does
                        // not leave the spinner showing.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh();
                        }else if (refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                        }
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Stops whichever indicator is active; refreshing is checked first, and when neither is
     * active, nothing happens.
     */
    private void finishIndicators() {
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }else if (refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Triggered by the "edit_is_click" bus event. It shows a focusable, full-width popup at the
     * bottom of the screen and dims the window to half opacity; the dismiss listener sets the
     * alpha back to 1.
     */
    private void popUpWindow() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.shay_popup_tips, null);
        window = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.popwindow_anim_style);
        window.showAtLocation(contentView.getRootView(), Gravity.BOTTOM, 0, 0);
        setViewOnClickListener(contentView);
        darkenBackground(0.5f);
        //弹窗关闭时恢复背景
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Camera and album both dismiss the popup, which runs the dismiss listener and undims the
     * window. They then open EditBeautyActivity, differing only in the "cameraOrPhoto" extra;
     * cancel only dismisses.
     */
    private void setViewOnClickListener(View view) {
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(getActivity(), EditBeautyActivity.class);
                intent.putExtra("cameraOrPhoto","camera");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(getActivity(), EditBeautyActivity.class);
                intent.putExtra("cameraOrPhoto","photo");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 设置弹窗背景颜色透明度
     * @param bgAlpha
     */
    private void darkenBackground(Float bgAlpha) {
        // The alpha is set on the activity window's attributes and only takes effect once
        // setAttributes is called; the FLAG_DIM_BEHIND flag is added on every call, including the
        // restore to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Pads each grid cell. With space 15, every item gets 15 on the left and right and 30 below.
     * Two adjacent columns therefore sit 30 apart, and only positions 0 and 1 also get 15 on top.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        int space = 0;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.right = space;
            outRect.left = space;
            outRect.bottom = space * 2;
            // The adapter position is used, so the check follows data order rather than which
            // views are currently attached.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = space;
            }
        }
    }

}
