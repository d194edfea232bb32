// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

/** A data set drawn as a radar polygon. */
public interface IRadarDataSet extends IDataSet<RadarEntry> {
    float getLineWidth();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    boolean isDrawHighlightCircleEnabled();
}
