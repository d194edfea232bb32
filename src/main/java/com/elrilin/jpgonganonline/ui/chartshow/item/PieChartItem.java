/*
 * Binds one list row that draws the pie chart from the PieData given to the constructor, under the
 * 30-day clue heading, with the shared total shown in the hole.
 */
package com.elrilin.jpgonganonline.ui.chartshow.item;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

/**
 * Clues of the last 30 days by type as a pie of percentages, with the total in the middle.
 */
public class PieChartItem extends ChartItem {

    public PieChartItem(PieData chartData, Context context) {
        super(chartData, context);
    }

    @Override
    public int getItemType() {
        return TYPE_PIECHART;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        if (convertView == null) {
            convertView = buildRow(c, "近30天线索分类", new PieChart(c));
        }
        PieChart chart = (PieChart) convertView.getTag();
        chart.getDescription().setEnabled(false);
        // Slices show each value's share of the pie total instead of the raw count; the hole and
        // the translucent ring are sized as percentages of the pie radius.
        chart.setUsePercentValues(true);
        chart.setHoleRadius(52f);
        chart.setTransparentCircleRadius(57f);
        // With no total the centre is left blank; otherwise the label and the number go on two
        // lines.
        chart.setCenterText(pieTotalClue == null ? "" : "线索总数\n" + pieTotalClue);
        chart.setData((PieData) mChartData);
        chart.animateY(900);
        return convertView;
    }
}
