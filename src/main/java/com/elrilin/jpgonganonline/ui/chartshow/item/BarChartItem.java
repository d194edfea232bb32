/*
 * List row holding a grouped BarChart. The row and chart are created once per reused view, and
 * every getView reapplies the axis setup, the date labels and the current data before animating.
 */
package com.elrilin.jpgonganonline.ui.chartshow.item;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * Grouped bars of reported / reviewed / pending clues per day; the x labels are the dates.
 */
public class BarChartItem extends ChartItem {

    public BarChartItem(BarData chartData, Context context) {
        super(chartData, context);
    }

    @Override
    public int getItemType() {
        return TYPE_BARCHART;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        if (convertView == null) {
            // buildRow stores the chart as the row's tag, which is how a recycled row hands its
            // chart back below.
            convertView = buildRow(c, "近5日线索上报与审核", new BarChart(c));
        }
        BarChart chart = (BarChart) convertView.getTag();
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        // With step 1 the x value is the index into dates, so x = 2 is labelled with dates.get(2).
        xAxis.setValueFormatter(indexLabels(dates, 1f));
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setGranularityEnabled(true);
        chart.getAxisRight().setEnabled(false);
        chart.setData((BarData) mChartData);
        // Runs on every bind, so the bars grow again each time getView redraws the row.
        chart.animateY(700);
        return convertView;
    }
}
