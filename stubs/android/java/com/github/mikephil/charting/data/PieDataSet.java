// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie, with the gap between them (dp) and where their values are written. */
public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mSliceSpace;
    private float mLinePart1Offset = 75f, mLinePart1Length = 0.3f, mLinePart2Length = 0.4f;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }

    public void setSliceSpace(float space) { mSliceSpace = space; }
    public float getSliceSpace() { return mSliceSpace; }
    public void setValueLinePart1OffsetPercentage(float percent) { mLinePart1Offset = percent; }
    public float getValueLinePart1OffsetPercentage() { return mLinePart1Offset; }
    public void setValueLinePart1Length(float length) { mLinePart1Length = length; }
    public float getValueLinePart1Length() { return mLinePart1Length; }
    public void setValueLinePart2Length(float length) { mLinePart2Length = length; }
    public float getValueLinePart2Length() { return mLinePart2Length; }
    public void setYValuePosition(ValuePosition pos) { mYValuePosition = pos; }
    public ValuePosition getYValuePosition() { return mYValuePosition; }
}
