// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** The data sets of one chart and how their values are written (text size in dp). */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();
    private Typeface mValueTypeface;
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private IValueFormatter mValueFormatter;
    private boolean mDrawValues = true;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.#");

    protected ChartData(List<? extends T> sets) {
        if (sets != null) mDataSets.addAll(sets);
    }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    public void addDataSet(T set) { mDataSets.add(set); }

    public int getEntryCount() {
        int n = 0;
        for (T s : mDataSets) n += s.getEntryCount();
        return n;
    }

    public int getMaxEntryCount() {
        int n = 0;
        for (T s : mDataSets) n = Math.max(n, s.getEntryCount());
        return n;
    }

    public float getYMin() { return extreme(0); }
    public float getYMax() { return extreme(1); }
    public float getXMin() { return extreme(2); }
    public float getXMax() { return extreme(3); }

    /**
     * The sets are scanned again on every call, so entries changed later show at once. The library
     * caches these values when the data is built or notified. With no non-empty set this gives 0,
     * where the library keeps Float.MAX_VALUE as the minimum and -Float.MAX_VALUE as the maximum.
     */
    private float extreme(int which) {
        Float r = null;
        for (T s : mDataSets) {
            if (s.getEntryCount() == 0) continue;
            float v = which == 0 ? s.getYMin() : which == 1 ? s.getYMax() : which == 2 ? s.getXMin() : s.getXMax();
            r = r == null ? v : (which % 2 == 0 ? Math.min(r, v) : Math.max(r, v));
        }
        return r == null ? 0f : r;
    }

    public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    public Typeface getValueTypeface() { return mValueTypeface; }
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }
    public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }
    public IValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }

    /** The text of a value, by the formatter set or as a plain number. */
    public String formatValue(float value, Entry e, int dataSetIndex) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, e, dataSetIndex)
                : mDefaultFormat.format(value);
    }
}
