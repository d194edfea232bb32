/*
 * Builds a registration statistics screen from three independent requests started in initView. The
 * first is a seven-value series drawn as a line chart, the second supplies four headline counts
 * for text views, and the third returns a ranked list whose rows are added to llIsRank. Each
 * request succeeds or fails on its own, and failures are reported only through a toast. getData
 * turns the series into chart entries whose x values are indices, and setupChart styles the chart
 * and labels those indices from TimeUtil.getBefore7DaysWeek. The two typefaces are shared state
 * that the chart code reads after the responses arrive.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RegisterCountRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.SiRankRsp;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.chartshow.item.IsRankItem;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class UserNumDataShowFragment extends BaseFragment {
    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.tv_user_total)
    TextView tvRegisterTotal;
    @Bind(R.id.tv_today_count)
    TextView tvTodayCount;
    @Bind(R.id.tv_week_count)
    TextView tvWeekCount;
    @Bind(R.id.tv_mouth_count)
    TextView tvMouthCount;
    @Bind(R.id.ll_is_rank)
    LinearLayout llIsRank;
    private Typeface mTf;
    private Typeface mTfLight;

    @Override
    protected void initView() {
        // Both typefaces are loaded before any request starts because the chart callback and
        // setupChart read mTf and mTfLight. The font files must exist in the app's assets.
        mTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        fetchRegisterList();
        fetchRegisterNum();
        fetchSiRank();
    }

    private void fetchSiRank() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getSiRank(5)
                .compose(RxSchedulers.<RopResponse<List<SiRankRsp>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<SiRankRsp>>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<List<SiRankRsp>> ropResponse) {
                        // A failed response, a null list and an empty list all reach the else
                        // branch and toast the response message.
                        if (ropResponse.isSuccessful() && ropResponse.data != null && ropResponse.data.size() > 0) {
                            for (int i = 0; i < ropResponse.data.size(); i++) {
                                IsRankItem item = new IsRankItem(getContext());
                                // The first three positions each get their own badge image and
                                // every later position shares one, so the ranking comes from the
                                // order of the returned list.
                                if (i == 0) {
                                    ImageLoaderUtils.display(getContext(), item.getImageView(), R.drawable.first_rank);
                                } else if (i == 1) {
                                    ImageLoaderUtils.display(getContext(), item.getImageView(), R.drawable.top2_rank);
                                } else if (i == 2) {
                                    ImageLoaderUtils.display(getContext(), item.getImageView(), R.drawable.top3_rank);
                                } else {
                                    ImageLoaderUtils.display(getContext(), item.getImageView(), R.drawable.have_rank);
                                }
                                item.getTvName().setText(ropResponse.data.get(i).getName());
                                item.getTvCount().setText(String.valueOf(ropResponse.data.get(i).getCount()));
                                // Rows are appended after whatever llIsRank already holds, and
                                // nothing clears it first.
                                llIsRank.addView(item);
                            }
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void fetchRegisterList() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getRegisterList()
                .compose(RxSchedulers.<RopResponse<List<Integer>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Integer>>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<List<Integer>> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            // Seven points are plotted at x 0 through 6, and each is labelled from
                            // TimeUtil's list by the x-axis formatter. Only the first seven values
                            // of ropResponse.data are read.
                            LineData data = getData(7, ropResponse.data);
                            data.setValueTypeface(mTf);
                            setupChart(chart, data, Color.rgb(89, 199, 250));
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void fetchRegisterNum() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getRegisterCount()
                .compose(RxSchedulers.<RopResponse<RegisterCountRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<RegisterCountRsp>>(getContext(), false) {

                    @Override
                    protected void _onNext(RopResponse<RegisterCountRsp> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            // Each count goes through String.valueOf, so a numeric count is never
                            // passed to the setText overload that takes a string resource id.
                            tvRegisterTotal.setText(String.valueOf(ropResponse.data.getTotalCount()));
                            tvTodayCount.setText(String.valueOf(ropResponse.data.getTodayCount()));
                            tvWeekCount.setText(String.valueOf(ropResponse.data.getWeekCount()));
                            tvMouthCount.setText(String.valueOf(ropResponse.data.getMonthCount()));
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void setupChart(LineChart chart, LineData data, int color) {
        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setBackgroundColor(getResources().getColor(R.color.main_color));
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        // The extra bottom offset leaves room under the x-axis labels, which are placed at the
        // bottom.
        chart.setExtraBottomOffset(5f);

        // enable pinch zoom to avoid scaling x and y axis separately
        chart.setPinchZoom(true);

        // add data
        chart.setData(data);

        // Animates the line in along the x-axis over 1000 milliseconds.
        chart.animateX(1000);

        // hide the legend
        Legend l = chart.getLegend();
        l.setEnabled(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        // With granularity on, labels stay on whole steps. Fractional positions such as 1.0 and
        // 1.5 would both truncate to index 1 in the formatter and repeat a label.
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float position is truncated to an index, so 3.0 gives index 3 and the fourth
                // label in the list. Any index outside the list, or a null list, yields an empty
                // label.
                int index = (int) value;
                // The label list is fetched anew for every label drawn.
                List<String> mWeeks = TimeUtil.getBefore7DaysWeek();
                if (mWeeks != null && index >= 0 && index < mWeeks.size()) {
                    return mWeeks.get(index);
                }
                return "";
            }
        });


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setAxisLineColor(Color.WHITE);
        // LargeValueFormatter shortens large counts with magnitude suffixes instead of printing
        // every digit.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis carries values, and the right one is hidden so the scale is not drawn
        // twice.
        rightAxis.setEnabled(false);

    }

    /**
     * Turns the first count values of mCounts into entries at x = 0 to count-1, so mCounts [4, 9,
     * ...] gives the points (0, 4), (1, 9) and so on. mCounts must hold at least count values. The
     * single data set is drawn as a white cubic curve with small circles and no value labels. Its
     * name is never shown because setupChart disables the legend.
     */
    private LineData getData(int count, List<Integer> mCounts) {
        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            values.add(new Entry(i, (mCounts.get(i))));
        }

        LineDataSet d = new LineDataSet(values, "DataSet 1");
        d.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d.setLineWidth(1.75f);
        d.setCircleRadius(2f);
        d.setCircleHoleRadius(1.5f);
        d.setColor(Color.WHITE);
        d.setCircleColor(Color.WHITE);
        d.setHighLightColor(Color.WHITE);
        d.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d);

        LineData data = new LineData(sets);

        return data;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_user_num_data_show;
    }
}
