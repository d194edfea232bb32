// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** What the charts read from a data set. */
public interface IDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    int getColor();
    int getColor(int index);
    boolean isDrawValuesEnabled();
    YAxis.AxisDependency getAxisDependency();
    int getHighLightColor();
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
}
