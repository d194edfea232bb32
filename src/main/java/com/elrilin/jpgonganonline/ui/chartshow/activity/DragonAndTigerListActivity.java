/*
 * Shows the signed-in user's scores as a five-axis radar chart plus their rank in five categories,
 * and opens a full ranking screen for a category when its button is tapped. initView reads the
 * user id from shared preferences, configures the chart, then fires two independent requests with
 * that id: one for the chart values and one for the per-category ranks. Each response has its own
 * subscriber, so either may arrive first and neither depends on the other. setRadarData supplies
 * only data and relies on the axes, marker and scale set earlier.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.PersonRank;
import com.elrilin.jpgonganonline.bean.response.RadarChartRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.chart.RadarMarkerView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class DragonAndTigerListActivity extends BaseActivity {

    @Bind(R.id.chart)
    RadarChart mChart;
    @Bind(R.id.tv_sign_ranking)
    TextView tvSignRanking;
    @Bind(R.id.tv_underline_ranking)
    TextView tvUnderlineRanking;
    @Bind(R.id.tv_point_ranking)
    TextView tvPointRanking;
    @Bind(R.id.tv_golden_ranking)
    TextView tvGoldenRanking;
    @Bind(R.id.tv_friend_count_ranking)
    TextView tvFriendCountRanking;
    /**
     * Read once in initView. A missing preference yields an empty string, which is still sent with
     * both requests.
     */
    private String userId;
    private Typeface mTfLight;

    @Override
    public int getLayoutId() {
        return R.layout.act_dragon_and_tiger_list;
    }

    @Override
    protected void initView() {
        userId = (String) AppSharePreferenceMgr.get(DragonAndTigerListActivity.this, "sp_user_id", "");
        initMainTilte("个人成绩");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");


        // Chart setup comes before fetchChartData so the axes, marker and fixed scale are in place
        // whenever the values arrive.
        initRadarChart();
        fetchChartData();
        initPersonRanking();

    }

    private void initPersonRanking() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPersonRanking(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<PersonRank>>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<List<PersonRank>> listRopResponse) {
                        // An unsuccessful response, a null data list and any request error all
                        // leave the rank labels untouched, with no message to the user.
                        if (listRopResponse.isSuccessful()) {
                            if (listRopResponse.data != null) {
                                List<PersonRank> data = listRopResponse.data;
                                initBaseViewData(data);
                            }


                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }


                }));
    }

    /**
     * Each entry fills the label for its statistic type, and a rank of 0 or below shows "--": a
     * ranking of 3 becomes "3", while 0 becomes "--". Types outside the five cases are skipped,
     * and a type absent from the list keeps its label's current text. If a type repeats, the later
     * entry wins. The type must be non-null, since a Java string switch throws on null.
     */
    private void initBaseViewData(List<PersonRank> data) {
        for(PersonRank personRank:data){
            String ranking="--";
            if(personRank.getRanking()>0){
                ranking= String.valueOf(personRank.getRanking());
            }
            switch (personRank.getStatisticTypeEnum()) {
                case"CHECKIN":
                    tvSignRanking.setText(ranking);

                    break;
                case"SCORE":
                    tvPointRanking.setText(ranking);

                    break;
                case"REFEREE":
                    tvUnderlineRanking.setText(ranking);

                    break;
                case"FRIEND":
                    tvFriendCountRanking.setText(ranking);

                    break;
                case"GOLDEN_BEAN":
                    tvGoldenRanking.setText(ranking);

                    break;
            }
        }

    }


    private void fetchChartData() {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getRadarChart(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<RadarChartRsp>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<RadarChartRsp> radarChartRspRopResponse) {
                        // On success, data and its list are dereferenced directly, so both must be
                        // non-null. Otherwise the server message or the error text is shown as a
                        // short toast.
                        if (radarChartRspRopResponse.isSuccessful()) {
                            setRadarData(radarChartRspRopResponse.data.getData());

                        } else {
                            ToastUitl.showShort(radarChartRspRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);


                    }
                }));

    }

    private void initRadarChart() {
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);


        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {


            // Maps an axis position to one of five labels. The modulo wraps positions, so 0 gives
            // the first label, 4 the fifth, and 5 the first again.
            private String[] mActivities = new String[]{"勤奋值", "活跃度", "财富值", "影响力", "号召力"};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mActivities[(int) value % mActivities.length];
            }


        });
        xAxis.setTextColor(Color.BLACK);

        YAxis yAxis = mChart.getYAxis();
        yAxis.setTypeface(mTfLight);
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(9f);
        // The radial scale is fixed at 0 to 100 instead of fitting the data, so a value of 50
        // reaches halfway to the outer web; its labels are hidden.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        // With the legend off, the data set label given in setRadarData is not displayed.
        l.setEnabled(false);
    }

    /**
     * Each value becomes an entry whose x is its list index, so the server's order must match the
     * five axis labels: the first value is plotted on the first label's axis. A sixth value would
     * reuse the first label because of the formatter's modulo. Each call replaces the chart data,
     * and invalidate redraws with it.
     */
    public void setRadarData(List<Double> d) {
        int count = d.size();
        ArrayList<RadarEntry> radarEntries = new ArrayList<>();
        for (int i = 0; i < count; i++) {

            float val = d.get(i).floatValue();
            RadarEntry radarEntry = new RadarEntry(val);
            radarEntry.setX(i);
            radarEntries.add(radarEntry);
        }

        RadarDataSet set1 = new RadarDataSet(radarEntries, "个人数据排名");
        set1.setColor(Color.rgb(164, 228, 251));
        set1.setFillColor(Color.rgb(164, 228, 251));
        //填充多边形内部
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);

        //点击多边形顶点时显示高亮圆圈，不画水平和竖直线
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTypeface(mTfLight);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        mChart.invalidate();

    }

    @OnClick({R.id.tv_sign_rank, R.id.tv_underline_rank, R.id.tv_point_rank, R.id.tv_golden_rank, R.id.tv_friend_count_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_rank:
                startActivity(new Intent(DragonAndTigerListActivity.this, RankSignActivity.class));

                break;
            case R.id.tv_underline_rank:
                startActivity(new Intent(DragonAndTigerListActivity.this, RankReferrerActivity.class));

                break;
            case R.id.tv_point_rank:
                startActivity(new Intent(DragonAndTigerListActivity.this, RankPointActivity.class));

                break;
            case R.id.tv_golden_rank:
                startActivity(new Intent(DragonAndTigerListActivity.this, RankGoldenActivity.class));

                break;
            case R.id.tv_friend_count_rank:
                startActivity(new Intent(DragonAndTigerListActivity.this, RankFriendCountActivity.class));

                break;
        }
    }
}
