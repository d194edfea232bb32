// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** One radar polygon, outlined and optionally filled. */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled, mDrawHighlightCircle, mDrawHighlightIndicators = true;
    private int mFillColor, mFillAlpha = 85;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
        mFillColor = getColor();
    }

    public void setLineWidth(float width) { mLineWidth = width; }
    @Override public float getLineWidth() { return mLineWidth; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setFillColor(int color) { mFillColor = color; }
    @Override public int getFillColor() { return mFillColor; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setDrawHighlightCircleEnabled(boolean enabled) { mDrawHighlightCircle = enabled; }
    @Override public boolean isDrawHighlightCircleEnabled() { return mDrawHighlightCircle; }
    /**
     * Stored only; this stub's RadarChart never reads it, while the library draws highlight lines
     * when it is true.
     */
    public void setDrawHighlightIndicators(boolean enabled) { mDrawHighlightIndicators = enabled; }
    public boolean isDrawHighlightIndicatorsEnabled() { return mDrawHighlightIndicators; }
}
