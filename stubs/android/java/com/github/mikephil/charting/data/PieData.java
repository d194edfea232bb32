// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.Collections;

/** The one slice set of a PieChart. */
public class PieData extends ChartData<PieDataSet> {
    public PieData() { super(null); }

    public PieData(PieDataSet set) { super(Collections.singletonList(set)); }

    public PieDataSet getDataSet() { return mDataSets.isEmpty() ? null : mDataSets.get(0); }

    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        if (set != null) for (PieEntry e : set.getValues()) sum += Math.abs(e.getY());
        return sum;
    }
}
