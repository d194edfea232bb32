// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A chart with an x axis and left/right value axes. It works out the value range, draws the grid,
 * axis lines and labels, and maps values to pixels (px/py); subclasses draw the data in drawData.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;
    private boolean mDragEnabled = true, mScaleEnabled = true, mPinchZoom, mDrawGridBackground, mHighlightPerDrag = true;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    /**
     * The drag, scale, pinch and highlight-per-drag flags are only stored in this stub, which has
     * no drag or zoom gestures. The library's version pans and zooms the chart.
     */
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public boolean isScaleEnabled() { return mScaleEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoom; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; invalidate(); }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDrag = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDrag; }

    /** Room added on both ends of the x range (half a bar for bar charts). */
    protected float xSpace() { return 0f; }

    /** True when categories run down the side and values across (horizontal bars). */
    protected boolean isHorizontal() { return false; }

    protected abstract void drawData(Canvas canvas);

    private float fx(float x) { return (x - mXMin) / (mXMax - mXMin); }
    private float fy(float y) { return (y - mYMin) / (mYMax - mYMin); }

    protected float px(float x, float y) {
        return mContent.left + (isHorizontal() ? fy(y) : fx(x)) * mContent.width();
    }

    protected float py(float x, float y) {
        return isHorizontal() ? mContent.top + fx(x) * mContent.height() : mContent.bottom - fy(y) * mContent.height();
    }

    private YAxis rangeAxis() { return mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight; }

    @Override
    protected void drawChart(Canvas canvas) {
        mXMin = mData.getXMin() - xSpace();
        mXMax = mData.getXMax() + xSpace();
        if (mXMax <= mXMin) { mXMin -= 0.5f; mXMax += 0.5f; }
        YAxis a = rangeAxis();
        // Without a custom minimum, the range here always reaches down to 0. The library instead
        // pads below the data minimum by ten percent of the range, so an all-positive series need
        // not start at 0.
        mYMin = a.hasCustomMinimum() ? a.getAxisMinimum() : Math.min(0f, mData.getYMin());
        mYMax = a.hasCustomMaximum() ? a.getAxisMaximum() : mData.getYMax() + (mData.getYMax() - mYMin) * 0.1f;
        if (mYMax <= mYMin) mYMax = mYMin + 1f;

        List<Float> values = valueLabels(a);
        List<Float> categories = new ArrayList<>(categoryValues());
        boolean hor = isHorizontal();
        float valueW = 0f, catW = 0f;
        Paint p = textPaint(a);
        for (float v : values) valueW = Math.max(valueW, p.measureText(a.getFormattedLabel(v)));
        float valueH = p.getTextSize();
        p = textPaint(mXAxis);
        for (float x : categories) catW = Math.max(catW, p.measureText(mXAxis.getFormattedLabel(x)));
        float catH = p.getTextSize(), gap = dp(6f);
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = dp(10f + mExtraLeft), top = dp(10f + mExtraTop);
        float right = getWidth() - dp(10f + mExtraRight), bottom = getHeight() - dp(10f + mExtraBottom) - legendHeight();
        if (hor) {
            if (xLabels) left += catW + gap;
            if (leftLabels) top += valueH + gap;
            if (rightLabels) bottom -= valueH + gap;
        } else {
            if (leftLabels) left += valueW + gap;
            if (rightLabels) right -= valueW + gap;
            if (xLabels && xTop) top += catH + gap;
            if (xLabels && !xTop) bottom -= catH + gap;
        }
        mContent.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        if (mDrawGridBackground) {
            mPaint.reset();
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
        }

        // value grid and labels
        YAxis[] sides = {mAxisLeft, mAxisRight};
        for (float v : values) {
            if (a.isDrawGridLinesEnabled()) {
                line(canvas, a.getGridColor(), hor ? px(0, v) : mContent.left, hor ? mContent.top : py(0, v),
                        hor ? px(0, v) : mContent.right, hor ? mContent.bottom : py(0, v));
            }
            for (YAxis side : sides) {
                if (!side.isEnabled() || !side.isDrawLabelsEnabled()) continue;
                boolean isLeft = side == mAxisLeft;
                p = textPaint(side);
                String s = side.getFormattedLabel(v);
                if (hor) {
                    p.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(s, px(0, v), isLeft ? mContent.top - gap : mContent.bottom + gap + valueH, p);
                } else {
                    p.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(s, isLeft ? mContent.left - gap : mContent.right + gap, py(0, v) + valueH / 3f, p);
                }
            }
        }
        // category grid and labels
        if (mXAxis.isEnabled()) {
            for (float x : categories) {
                if (mXAxis.isDrawGridLinesEnabled()) {
                    line(canvas, mXAxis.getGridColor(), hor ? mContent.left : px(x, 0), hor ? py(x, 0) : mContent.top,
                            hor ? mContent.right : px(x, 0), hor ? py(x, 0) : mContent.bottom);
                }
                if (!xLabels) continue;
                p = textPaint(mXAxis);
                String s = mXAxis.getFormattedLabel(x);
                if (hor) {
                    p.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(s, mContent.left - gap, py(x, 0) + catH / 3f, p);
                } else {
                    p.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(s, px(x, 0), xTop ? mContent.top - gap : mContent.bottom + gap + catH, p);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                float y = xTop ? mContent.top : mContent.bottom;
                if (hor) line(canvas, mXAxis.getAxisLineColor(), mContent.left, mContent.top, mContent.left, mContent.bottom);
                else line(canvas, mXAxis.getAxisLineColor(), mContent.left, y, mContent.right, y);
            }
        }
        for (YAxis side : sides) {
            if (!side.isEnabled() || !side.isDrawAxisLineEnabled()) continue;
            boolean isLeft = side == mAxisLeft;
            if (hor) {
                float y = isLeft ? mContent.top : mContent.bottom;
                line(canvas, side.getAxisLineColor(), mContent.left, y, mContent.right, y);
            } else {
                float x = isLeft ? mContent.left : mContent.right;
                line(canvas, side.getAxisLineColor(), x, mContent.top, x, mContent.bottom);
            }
        }
        drawData(canvas);
    }

    private void line(Canvas canvas, int color, float x1, float y1, float x2, float y2) {
        mPaint.reset();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(1f));
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    /** Label values at a rounded step across the value range. */
    private List<Float> valueLabels(AxisBase a) {
        float raw = (mYMax - mYMin) / (a.getLabelCount() - 1);
        if (a.isGranularityEnabled()) raw = Math.max(raw, a.getGranularity());
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        float step = (float) ((n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag);
        List<Float> out = new ArrayList<>();
        for (float v = (float) Math.ceil(mYMin / step) * step; v <= mYMax + step * 1e-3f; v += step) out.add(v);
        return out;
    }

    /** The distinct x values of all entries. */
    private TreeSet<Float> categoryValues() {
        TreeSet<Float> xs = new TreeSet<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) xs.add(set.getEntryForIndex(i).getX());
        }
        return xs;
    }
}
