package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.GonganPublicityAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  公安宣传
 */

public class GonganPublicityActivity extends BaseActivity {
	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;
	@Bind(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	/**
	 * Reassigned to each response's list, so after the first page it no longer refers to the list
	 * passed to the adapter.
	 */
	private List<CircleBean> data;
	private GonganPublicityAdapter adapter;
	/**
	 * Next page to request, starting at 1. It advances only when a response brings at least one
	 * item, to the page after the one that brought it, so a pull-to-refresh that fails leaves it.
	 */
	private int mStartPage = 1;
	private JpUserBean userBean;

	@Override
	protected void initView() {
		initMainTilte("公安宣传");
		data = new ArrayList<>();
		adapter = new GonganPublicityAdapter(this, data);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		setRefreshListener();
		// The list request needs userBean's id, so the first page is loaded from the account
		// query's success callback, not from here.
		queryGonganAccount();
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_law_case;
	}

	private void setRefreshListener() {
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				loadNewsDatas(mStartPage);
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				loadNewsDatas(1);
			}
		});
	}

	/**
	 * 查询公安账号
	 */
	private void queryGonganAccount() {
		// Looks up the account whose id scopes the list. Only the first entry of the result is
		// used, and a failure is shown as a toast.
		mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryOfficalGonggao(202).compose(RxSchedulers.io_main())
				.subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(this, false) {
					@Override
					protected void _onNext(RopResponse<List<JpUserBean>> response) {
						if (response.isSuccessful()) {
							List<JpUserBean> data = response.data;
							userBean = data.get(0);
							loadNewsDatas(mStartPage);
						}
					}

					@Override
					protected void _onError(String message) {
						ToastUitl.showShort(message);
					}
				}));
	}

	/**
	 * 加载动态
	 *
	 * @param mStartPage
	 */
	private void loadNewsDatas(final int mStartPage) {
		// Falls back to an empty string when no user id is stored.
		String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
		if (userBean == null) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.finishRefresh();
			} else if (refreshLayout.isLoading()) {
				refreshLayout.finishLoadMore();
			}
			return;
		}
		String id = userBean.getId();
		mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGonggaoWeiboAndLink(userId, id, mStartPage, 5, 4).compose(RxSchedulers.io_main())
				.subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(mContext, false) {
					@Override
					protected void _onNext(RopResponse<List<CircleBean>> response) {
						if (response.data != null && response.data.size() > 0) {
							// The parameter shadows the field, so the field is named through the
							// outer instance and set to the page after the one just loaded.
							GonganPublicityActivity.this.mStartPage = mStartPage + 1;
							data = response.data;
							// The layout state decides how the page is merged. A refresh replaces
							// the list; a load-more or the initial load appends to it.
							if (refreshLayout.isRefreshing()) {
								refreshLayout.finishRefresh();
								adapter.replaceAll(data);
							} else if (refreshLayout.isLoading()) {
								refreshLayout.finishLoadMore();
								adapter.addAll(data);
							} else {
								adapter.addAll(data);
							}
						} else if (refreshLayout.isRefreshing()) {
							refreshLayout.finishRefresh();
						} else if (refreshLayout.isLoading()) {
							refreshLayout.finishLoadMore();
						}
					}

					@Override
					protected void _onError(String message) {
						// Ends whichever indicator is running so it does not stay stuck. The list
						// and the page counter are left unchanged.
						if (refreshLayout.isRefreshing()) {
							refreshLayout.finishRefresh();
						} else if (refreshLayout.isLoading()) {
							refreshLayout.finishLoadMore();
						}
						ToastUitl.showShort(message);
					}
				}));
	}
}
