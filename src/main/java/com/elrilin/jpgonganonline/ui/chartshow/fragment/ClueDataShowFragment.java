/*
 * Shows three clue statistics charts (a pie, a grouped bar and a horizontal bar chart) as rows of
 * one ListView. initView fills a list with three chart items holding empty data and attaches the
 * adapter. It then starts three independent requests. Each successful response builds new chart
 * data, stores it in the item at its fixed index and calls notifyDataSetChanged so the row is
 * redrawn. Responses may arrive in any order because each touches only its own slot, and failures
 * show a toast while the row keeps its empty data.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.ClueAuditedCharRsp;
import com.elrilin.jpgonganonline.bean.response.ClueBarChartRsp;
import com.elrilin.jpgonganonline.bean.response.CluePieRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.chartshow.item.BarChartItem;
import com.elrilin.jpgonganonline.ui.chartshow.item.ChartItem;
import com.elrilin.jpgonganonline.ui.chartshow.item.HorizontalBarChartItem;
import com.elrilin.jpgonganonline.ui.chartshow.item.PieChartItem;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class ClueDataShowFragment extends BaseFragment {
	@Bind(R.id.listView)
	ListView    listView;
	/**
	 * These are indices into list and must match the order of the adds in initView: pie first,
	 * then bar, then horizontal bar.
	 */
	private static int BAR_TYPE = 1, HOR_BAR_TYPE = 2, PIE_TYPE = 0;
	private Typeface mTfRegular;
	private Typeface mTfLight;
	ChartDataAdapter cda;
	ArrayList<ChartItem> list = new ArrayList<>();
	/**
	 * These are empty placeholders handed to the chart items before any response, and the same
	 * empty BarData goes to both bar rows. fetchBarChart later reassigns data and fetchPieChart
	 * reassigns pieData.
	 */
	PieData pieData = new PieData();
	BarData data = new BarData();

	@Override
	protected int getLayoutResource() {
		return R.layout.frg_clue_data_show;
	}

	@Override
	protected void initView() {
		// The typefaces are loaded before the requests start because the response handlers apply
		// them to the chart values.
		mTfRegular = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
		mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
		// The order of these adds fixes the positions that PIE_TYPE, BAR_TYPE and HOR_BAR_TYPE
		// point at.
		list.add(new PieChartItem(pieData, getContext()));
		list.add(new BarChartItem(data, getContext()));
		list.add(new HorizontalBarChartItem(data, getContext()));

		cda = new ChartDataAdapter(getContext(), list);
		listView.setAdapter(cda);
		fetchPieChart();
		fetchBarChart();
		fetchHorBarChart();
	}


	/**
	 * Builds one bar series from the audited counts, and hands the department list from the same
	 * response to the horizontal bar row.
	 */
	private void fetchHorBarChart() {
		mRxManager.add(Api.getDefault(Api.HOST_MAIN).getClueHorBarChart()
				.compose(RxSchedulers.<RopResponse<ClueAuditedCharRsp>>io_main())
				.subscribe(new RxSubscriber<RopResponse<ClueAuditedCharRsp>>(getContext(), false) {
					@Override
					protected void _onNext(RopResponse<ClueAuditedCharRsp> rsp) {
						if (rsp.isSuccessful()) {
							List<Integer> auditeds = rsp.data.getAudited().getAuditeds();
							ArrayList<BarEntry> values = new ArrayList<>();

							for (int i = 0; i < auditeds.size(); i++) {
								// Bars sit 10 units apart on the x axis and are 9 wide (set
								// below), leaving a gap of 1. For three counts the x values are 0,
								// 10 and 20.
								values.add(new BarEntry(i * 10f, auditeds.get(i), null));
							}

							BarDataSet set = new BarDataSet(values, "DataSet 1");
							set.setAxisDependency(YAxis.AxisDependency.RIGHT);
							set.setDrawIcons(false);

							ArrayList<IBarDataSet> dataSets = new ArrayList<>();
							dataSets.add(set);

							// This local shadows the data field, so the field keeps whatever
							// fetchBarChart last stored.
							BarData data = new BarData(dataSets);
							data.setValueTextSize(10f);
							data.setValueTypeface(mTfLight);
							data.setBarWidth(9f);

							list.get(HOR_BAR_TYPE).setmChartData(data);
							list.get(HOR_BAR_TYPE).setPoliceStations(rsp.data.getDepts());

							cda.notifyDataSetChanged();

						} else ToastUitl.showShort(rsp.message);
					}

					@Override
					protected void _onError(String message) {
						ToastUitl.showShort(message);
					}
				}));
	}

	/**
	 * Builds a grouped bar chart with three series, taken from the all, reviewed and pending clue
	 * lists of the response.
	 */
	private void fetchBarChart() {
		mRxManager.add(Api.getDefault(Api.HOST_MAIN)
				.getClueBarChart(TimeUtil.getDateTodatOffset(-5), TimeUtil.getFirstTimeOfDay())
				.compose(RxSchedulers.<RopResponse<ClueBarChartRsp>>io_main())
				.subscribe(new RxSubscriber<RopResponse<ClueBarChartRsp>>(getContext(), false) {
					@Override
					protected void _onNext(RopResponse<ClueBarChartRsp> rsp) {
						if (rsp.isSuccessful()) {
							ArrayList<BarEntry> values1 = new ArrayList<>();
							ArrayList<BarEntry> values2 = new ArrayList<>();
							ArrayList<BarEntry> values3 = new ArrayList<>();
							// Reads exactly the first five values of each list, placed at x = 0 to
							// 4. Each list must hold at least five values, and any extra values
							// are ignored.
							for (int i = 0; i < 5; i++) {
								values1.add(new BarEntry(i, rsp.data.getAllClues().get(i)));
								values2.add(new BarEntry(i, rsp.data.getReviewedClues().get(i)));
								values3.add(new BarEntry(i, rsp.data.getPendingClues().get(i)));
							}
							BarDataSet d1 = new BarDataSet(values1, "上报线索");
							d1.setColor(Color.rgb(104, 241, 175));
							BarDataSet d2 = new BarDataSet(values2, "审核线索");
							d2.setColor(Color.rgb(164, 228, 251));
							BarDataSet d3 = new BarDataSet(values3, "未审核线索");
							d3.setColor(Color.rgb(242, 247, 158));
							// Replaces the data field with the grouped data. The dates from the
							// same response go to the same row.
							data = new BarData(d1, d2, d3);
							data.setValueFormatter(new LargeValueFormatter());
							data.setValueTypeface(mTfLight);
							list.get(BAR_TYPE).setmChartData(data);
							list.get(BAR_TYPE).setDates(rsp.data.getDates());
							cda.notifyDataSetChanged();
						} else ToastUitl.showShort(rsp.message);
					}

					@Override
					protected void _onError(String message) {
						ToastUitl.showShort(message);
					}
				}));
	}

	/**
	 * Builds one pie slice per returned category, with the count as the value and the name as the
	 * label. The response total is passed to the row as a string with a unit suffix.
	 */
	private void fetchPieChart() {
		mRxManager.add(Api.getDefault(Api.HOST_MAIN)
				.getCluePie(TimeUtil.getDateTodatOffset(-30), TimeUtil.getFirstTimeOfDay())
				.compose(RxSchedulers.<RopResponse<List<CluePieRsp>>>io_main())
				.subscribe(new RxSubscriber<RopResponse<List<CluePieRsp>>>(getContext(), false) {
					@Override
					protected void _onNext(RopResponse<List<CluePieRsp>> rsp) {
						if (rsp.isSuccessful()) {
							ArrayList<PieEntry> e = new ArrayList<>();
							// An empty list still yields a pie with no slices, which is stored and
							// redrawn like any other.
							for (int i = 0; i < rsp.data.size(); i++) {
								e.add(new PieEntry(rsp.data.get(i).getCount(), rsp.data.get(i).getName()));
							}
							PieDataSet d = new PieDataSet(e, "");
							d.setSliceSpace(2f);//设置块之间的间隔
							d.setColors(ColorTemplate.VORDIPLOM_COLORS);//设置饼形图使用颜色
							// Value labels are drawn outside their slices and joined to them by a
							// two-part line whose offset and lengths are set here.
							d.setValueLinePart1OffsetPercentage(80f);
							d.setValueLinePart1Length(0.2f);
							d.setValueLinePart2Length(0.4f);
							d.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
							pieData = new PieData(d);
							pieData.setValueFormatter(new PercentFormatter());
							pieData.setValueTextSize(11f);
							pieData.setValueTextColor(Color.BLACK);
							pieData.setValueTypeface(mTfRegular);
							list.get(PIE_TYPE).setmChartData(pieData);
							list.get(PIE_TYPE).setPieTotalClue(String.valueOf(rsp.total) + "条");
							cda.notifyDataSetChanged();
						} else ToastUitl.showShort(rsp.message);
					}

					@Override
					protected void _onError(String message) {
						ToastUitl.showShort(message);
					}
				}));
	}

	/**
	 * adapter that supports 3 different item types
	 */
	private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

		/**
		 * Passes 0 as the layout resource because getView is overridden and each ChartItem builds
		 * its own row view.
		 */
		public ChartDataAdapter(Context context, List<ChartItem> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Delegates to the item, which may reuse convertView. ListView only passes back a
			// convertView of the same view type.
			return getItem(position).getView(position, convertView, getContext());
		}

		@Override
		public int getItemViewType(int position) {
			// return the views type
			return getItem(position).getItemType();
		}

		/**
		 * ListView requires every value from getItemViewType to lie between 0 and this count minus
		 * one, so item types must stay within 0, 1 and 2.
		 */
		@Override
		public int getViewTypeCount() {
			return 3; // we have 3 different item-types
		}
	}
}
