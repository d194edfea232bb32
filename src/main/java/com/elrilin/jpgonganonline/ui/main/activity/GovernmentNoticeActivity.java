/*
 * Shows one official account's posts as a paged list under a header with the account's picture and
 * name. initView starts the account lookup, then builds the adapter and header and hooks up
 * pull-to-refresh and load-more. Once the lookup succeeds, it sets the title and header and loads
 * the first page; before that, list requests only close the gesture's indicator. A refresh
 * response replaces the adapter's data, while load-more and the first load append to it, and
 * mStartPage tracks the next page to fetch.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.OfficalWeiboAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 政府通告
 */
public class GovernmentNoticeActivity extends BaseActivity {
	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;
	@Bind(R.id.refreshLayout)
	RefreshLayout refreshLayout;
	@Bind(R.id.loadedTip)
	LoadingTip loadingTip;
	@Bind(R.id.tv_no_data)
	TextView tvNoData;
	private List<CircleBean> data;
	private OfficalWeiboAdapter adapter;
	private View header;
	private JpUserBean bean;
	private int mStartPage = 1;

	@Override
	protected void initView() {
		// This starts before the adapter and header exist, so it relies on its result being
		// delivered only after initView returns.
		queryGoverment();
		data = new ArrayList<>();
		adapter = new OfficalWeiboAdapter(this, data, mRxManager);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Inflated against the list but not attached, so the adapter can place it as a header; its
		// image and name are filled in once the account arrives.
		header = LayoutInflater.from(this).inflate(R.layout.item_offical_weibo_header, recyclerView, false);
		adapter.setHeaderView(header);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				initDynamicList(mStartPage);
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				initDynamicList(1);
			}
		});
	}

	private void queryGoverment() {
		mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryOfficalGonggao(201).compose(RxSchedulers.io_main())
				.subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(this, false) {
					@Override
					protected void _onNext(RopResponse<List<JpUserBean>> response) {
						if (response.isSuccessful()) {
							List<JpUserBean> data = response.data;
							// Only the first account of the result is used, for the title, the
							// header and the id the list is fetched by.
							bean = data.get(0);
							initMainTilte(bean.getUserName());
							initHeadView();
							initDynamicList(mStartPage);
						}
					}

					@Override
					protected void _onError(String message) {
						ToastUitl.showShort(message);
					}
				}));
	}

	/**
	 * 头部
	 */
	private void initHeadView() {
		ImageView image = (ImageView) header.findViewById(R.id.iv_image);
		TextView tvName = (TextView) header.findViewById(R.id.tv_name);
		ImageLoader.getInstance().displayImage(bean.getPic(), image, AppApplication.getOptions());
		tvName.setText(bean.getUserName());
	}

	/**
	 * 获取动态列表
	 *
	 * @param mStartPage
	 */
	private void initDynamicList(final int mStartPage) {
		// Without the account there is nothing to request, so a pending refresh or load-more is
		// closed to stop its indicator.
		if (bean == null) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.finishRefresh();
			} else if (refreshLayout.isLoading()) {
				refreshLayout.finishLoadMore();
			}
			return;
		}
		String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
		mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPerDynamicList(userId, bean.getId(), mStartPage, 20, 5).compose(RxSchedulers.io_main())
				.subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(mContext, false) {
					@Override
					public void onStart() {
						super.onStart();
						// The full-screen loading tip shows only when neither gesture is running,
						// as on the first load; gestures keep their own indicator.
						if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
							loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
						}
					}

					@Override
					protected void _onNext(RopResponse<List<CircleBean>> response) {
						loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
						if (response != null && response.isSuccessful()) {
							// The parameter shadows the field, so the field is set through the
							// outer instance: a successful load of page 3 sets it to 4, even if
							// that page came back empty.
							GovernmentNoticeActivity.this.mStartPage = mStartPage + 1;
							data = response.data;
							if (refreshLayout.isRefreshing()) {
								refreshLayout.finishRefresh();
								adapter.updateDatas(data);
							} else if (refreshLayout.isLoading()) {
								refreshLayout.finishLoadMore();
								adapter.addDatas(data);
							} else {
								// Only a load outside both gestures, such as the first one, shows
								// the no-data text when the page is empty.
								if (data.size() == 0) {
									tvNoData.setVisibility(View.VISIBLE);
									tvNoData.setText("暂无公告");
								} else {
									adapter.addDatas(data);
								}
							}
						}
					}

					@Override
					protected void _onError(String message) {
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

	@Override
	public int getLayoutId() {
		return R.layout.act_official_weibo;
	}
}
