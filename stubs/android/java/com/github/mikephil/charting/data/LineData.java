// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

/** The lines of a LineChart. */
public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<ILineDataSet> sets) { super(sets); }

    public LineData(ILineDataSet... sets) { super(Arrays.asList(sets)); }
}
