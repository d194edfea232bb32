// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

/** The bar sets of a bar chart; sets sharing an x are drawn side by side within the bar width. */
public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> sets) { super(sets); }

    public BarData(IBarDataSet... sets) { super(Arrays.asList(sets)); }

    /** Width of one x slot in x-axis units. */
    public void setBarWidth(float width) { mBarWidth = width; }
    public float getBarWidth() { return mBarWidth; }
}
