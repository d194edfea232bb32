// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Axis settings: label formatter, lines, label count, fixed range. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mFormatter;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.#");
    protected int mAxisLineColor = Color.GRAY, mGridColor = Color.rgb(220, 220, 220);
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;
    protected boolean mGranularityEnabled;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected Float mAxisMinimum, mAxisMaximum;

    public void setValueFormatter(IAxisValueFormatter f) { mFormatter = f; }
    public IAxisValueFormatter getValueFormatter() { return mFormatter; }

    /** The label for a value, by the formatter set or as a plain number. */
    public String getFormattedLabel(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : mDefaultFormat.format(value);
    }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public int getGridColor() { return mGridColor; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public float getGranularity() { return mGranularity; }

    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 is applied here; the library also caps the count at 25.
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public boolean hasCustomMinimum() { return mAxisMinimum != null; }
    public boolean hasCustomMaximum() { return mAxisMaximum != null; }
    /**
     * Without a custom value these give 0 in this stub. In the library they hold the range
     * computed from the data.
     */
    public float getAxisMinimum() { return mAxisMinimum == null ? 0f : mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum == null ? 0f : mAxisMaximum; }
}
