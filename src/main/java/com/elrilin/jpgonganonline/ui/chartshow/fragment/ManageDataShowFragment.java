/*
 * Fills a dashboard from two independent requests started in initView. One response sets a total
 * count and up to three ranked entries, each shown with a picture, a name and a count. The other
 * sets the gauge value and three summary counts. Each handler writes only its own views, so the
 * order in which responses arrive does not matter. A failed response or an error shows a short
 * toast and leaves the views unchanged.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.response.ReferralRankChartRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.SignStatisticsRsp;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.chartshow.DashboardView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class ManageDataShowFragment extends BaseFragment {
	@Bind(R.id.dbv_chart)
	DashboardView dashboardView;
	@Bind(R.id.tv_today_sign)
	TextView tvTodaySign;
	@Bind(R.id.tv_yesterday_sign)
	TextView tvYesterdaySign;
	@Bind(R.id.tv_avg_last_7days)
	TextView tvAvgLast7Days;
	@Bind(R.id.tv_underline_count)
	TextView tvUnderlineCount;
	/**
	 * These three slots are filled from rank positions 0, 1 and 2 of the ranking response.
	 */
	@Bind(R.id.riv_under_image1)
	ImageView ivUnder1;
	@Bind(R.id.riv_under_image2)
	ImageView ivUnder2;
	@Bind(R.id.riv_under_image3)
	ImageView ivUnder3;
	@Bind(R.id.tv_underline_name1)
	TextView tvUnderlineName1;
	@Bind(R.id.tv_underline_name2)
	TextView tvUnderlineName2;
	@Bind(R.id.tv_underline_name3)
	TextView tvUnderlineName3;
	@Bind(R.id.tv_underline_count1)
	TextView tvUnderlineCount1;
	@Bind(R.id.tv_underline_count2)
	TextView tvUnderlineCount2;
	@Bind(R.id.tv_underline_count3)
	TextView tvUnderlineCount3;

	@Override
	protected int getLayoutResource() {
		return R.layout.frg_manage_data_show;
	}

	@Override
	protected void initView() {
		fetchReferralRank();
		fetchSignStatistics();
	}

	private void fetchReferralRank() {
		mRxManager.add(Api.getDefault(Api.HOST_MAIN)
				.getReferralrank()
				.compose(RxSchedulers.<RopResponse<ReferralRankChartRsp>>io_main())
				.subscribe(new RxSubscriber<RopResponse<ReferralRankChartRsp>>(getContext(), false) {
					@Override
					protected void _onNext(RopResponse<ReferralRankChartRsp> rsp) {
						if (rsp.isSuccessful()) {
							// Each count is shown as the number followed by a unit suffix.
							tvUnderlineCount.setText(rsp.data.getTotal() + "人");
							List<ReferralRankChartRsp.RankBean> rank = rsp.data.getRank();
							// Only indices 0 to 2 fill a slot and later entries are skipped. With
							// fewer than three entries, the unused slots keep their previous
							// contents.
							for (int i = 0; i < rank.size(); i++) {
								if (i == 0) {
									// The picture loads asynchronously through the shared image
									// loader, using the application's display options.
									ImageLoader.getInstance().displayImage(rank.get(i).getAccount().getShowUserPic(), ivUnder1, AppApplication.getOptions());
									tvUnderlineCount1.setText(rank.get(i).getCount() + "人");
									tvUnderlineName1.setText(rank.get(i).getAccount().getShowUserName());
								} else if (i == 1) {
									ImageLoader.getInstance().displayImage(rank.get(i).getAccount().getShowUserPic(), ivUnder2, AppApplication.getOptions());
									tvUnderlineCount2.setText(rank.get(i).getCount() + "人");
									tvUnderlineName2.setText(rank.get(i).getAccount().getShowUserName());
								} else if (i == 2) {
									ImageLoader.getInstance().displayImage(rank.get(i).getAccount().getShowUserPic(), ivUnder3, AppApplication.getOptions());
									tvUnderlineCount3.setText(rank.get(i).getCount() + "人");
									tvUnderlineName3.setText(rank.get(i).getAccount().getShowUserName());
								}
							}
						} else ToastUitl.showShort(rsp.message);
					}

					@Override
					protected void _onError(String message) {
						ToastUitl.showShort(message);
					}
				}));
	}

	private void fetchSignStatistics() {
		mRxManager.add(Api.getDefault(Api.HOST_MAIN)
				.getSignStatistics()
				.compose(RxSchedulers.<RopResponse<SignStatisticsRsp>>io_main())
				.subscribe(new RxSubscriber<RopResponse<SignStatisticsRsp>>(getContext(), false) {
					@Override
					protected void _onNext(RopResponse<SignStatisticsRsp> rsp) {
						if (rsp.isSuccessful()) {
							// The proportion is multiplied by 100 and truncated toward zero, so
							// 0.756 becomes 75 before the gauge receives it as an int.
							dashboardView.setRealTimeValue((int) (rsp.data.getTodayProportion() * 100.0));
							tvTodaySign.setText(rsp.data.getTodayStatistics() + "人");
							tvYesterdaySign.setText(rsp.data.getYesterdayStatistics() + "人");
							tvAvgLast7Days.setText(String.valueOf(rsp.data.getAvgLastSevenDays()) + "人");
						} else ToastUitl.showShort(rsp.message);
					}

					@Override
					protected void _onError(String message) {
						ToastUitl.showShort(message);
					}
				}));
	}

}
