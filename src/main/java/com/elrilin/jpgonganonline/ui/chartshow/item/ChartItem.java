package com.elrilin.jpgonganonline.ui.chartshow.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * One row of the clue chart list: a title over a chart. The fragment swaps the data with
 * setmChartData (plus the axis labels or the pie total) and refreshes the list, which rebinds the
 * row through getView. getItemType is the ListView view type (0 to 2).
 */
public abstract class ChartItem {

    protected static final int TYPE_PIECHART = 0;
    protected static final int TYPE_BARCHART = 1;
    protected static final int TYPE_HORIZONTAL_BARCHART = 2;

    protected ChartData<?> mChartData;
    protected List<String> dates;
    protected List<String> policeStations;
    protected String pieTotalClue;

    /**
     * The row itself is built in getView, with the list's context.
     */
    public ChartItem(ChartData<?> chartData, Context context) {
        this.mChartData = chartData;
    }

    public abstract int getItemType();

    public abstract View getView(int position, View convertView, Context c);

    public void setmChartData(ChartData<?> chartData) {
        this.mChartData = chartData;
    }

    /** x-axis labels of the bar chart, one per x index. */
    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    /** Category labels of the horizontal bar chart, one per bar. */
    public void setPoliceStations(List<String> policeStations) {
        this.policeStations = policeStations;
    }

    /** Text shown in the middle of the pie. */
    public void setPieTotalClue(String pieTotalClue) {
        this.pieTotalClue = pieTotalClue;
    }

    /**
     * A row with the title on top and the chart below it (250dp high); the chart is the row's tag.
     */
    protected View buildRow(Context c, String title, View chart) {
        float density = c.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView tv = new TextView(c);
        tv.setText(title);
        tv.setTextSize(16);
        tv.setTextColor(Color.rgb(51, 51, 51));
        row.addView(tv);
        row.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (250 * density)));
        row.setTag(chart);
        return row;
    }

    /**
     * Labels the axis value at index value / step from labels ("" outside the list).
     */
    protected static IAxisValueFormatter indexLabels(final List<String> labels, final float step) {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = Math.round(value / step);
                return labels != null && index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        };
    }
}
