/*
 * Binds one list row that draws a horizontal bar chart from the BarData given to the constructor,
 * under the audited-clue heading.
 */
package com.elrilin.jpgonganonline.ui.chartshow.item;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * Audited clues per police station as horizontal bars. The bars sit 10 x-units apart, so the bar
 * at x is labelled with policeStations[x / 10].
 */
public class HorizontalBarChartItem extends ChartItem {

    public HorizontalBarChartItem(BarData chartData, Context context) {
        super(chartData, context);
    }

    @Override
    public int getItemType() {
        return TYPE_HORIZONTAL_BARCHART;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        // Only a fresh row is built here; a recycled convertView already holds its chart, and the
        // cast below relies on buildRow having stored that chart as the row's tag.
        if (convertView == null) {
            convertView = buildRow(c, "各单位已审核线索", new HorizontalBarChart(c));
        }
        HorizontalBarChart chart = (HorizontalBarChart) convertView.getTag();
        // All chart settings are reapplied on every bind, recycled row or not, so a row looks the
        // same whichever data it showed before.
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(indexLabels(policeStations, 10f));
        // Both value axes start at zero, so every bar length is measured from the same base.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setGranularityEnabled(true);
        chart.getAxisRight().setAxisMinimum(0f);
        chart.getAxisRight().setGranularityEnabled(true);
        // setData replaces whatever data a recycled chart held, and animateY replays a 700 ms
        // grow-in on each bind.
        chart.setData((BarData) mChartData);
        chart.animateY(700);
        return convertView;
    }
}
