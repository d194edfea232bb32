// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * Draws a web (spokes and inner polygons) and each data set as a polygon whose i-th vertex lies on
 * spoke i, first spoke at the top, clockwise. Spoke labels come from the x axis formatter (value i).
 */
public class RadarChart extends Chart<RadarData> {
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float mWebLineWidth = 2.5f, mWebLineWidthInner = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122), mWebColorInner = Color.rgb(122, 122, 122), mWebAlpha = 150;

    public RadarChart(Context context) { super(context); }

    public RadarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getYAxis() { return mYAxis; }
    public void setWebLineWidth(float width) { mWebLineWidth = width; }
    public void setWebLineWidthInner(float width) { mWebLineWidthInner = width; }
    public void setWebColor(int color) { mWebColor = color; }
    public void setWebColorInner(int color) { mWebColorInner = color; }
    public void setWebAlpha(int alpha) { mWebAlpha = alpha; }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = mData.getMaxEntryCount();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        Paint p = textPaint(mXAxis);
        float room = dp(8f) + p.getTextSize();
        if (xLabels) for (int i = 0; i < count; i++) room = Math.max(room, dp(8f) + p.measureText(mXAxis.getFormattedLabel(i)) / 2f);
        float h = getHeight() - legendHeight();
        float cx = getWidth() / 2f, cy = h / 2f, r = Math.min(getWidth(), h) / 2f - room;
        if (r <= 0) return;
        // Without a custom minimum the floor is the lower of 0 and the data's smallest y, and the
        // top is the data's largest y. The library's YAxis differs: it pads the data minimum and
        // maximum by its bottom and top space and does not force zero.
        float yMin = mYAxis.hasCustomMinimum() ? mYAxis.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float yMax = mYAxis.hasCustomMaximum() ? mYAxis.getAxisMaximum() : mData.getYMax();
        if (yMax <= yMin) yMax = yMin + 1f;
        float[] cos = new float[count], sin = new float[count];
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(-90.0 + 360.0 * i / count);
            cos[i] = (float) Math.cos(a);
            sin[i] = (float) Math.sin(a);
        }
        // web
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        for (int i = 0; i < count; i++) canvas.drawLine(cx, cy, cx + r * cos[i], cy + r * sin[i], mPaint);
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(dp(mWebLineWidthInner));
        // This stub draws getLabelCount() - 1 rings at equal fractions of the radius, and the
        // labels below step evenly between yMin and yMax. The library places the rings and labels
        // at the y axis' computed label values.
        int levels = Math.max(1, mYAxis.getLabelCount() - 1);
        for (int k = 1; k <= levels; k++) {
            float rr = r * k / levels;
            for (int i = 0; i < count; i++) {
                int j = (i + 1) % count;
                canvas.drawLine(cx + rr * cos[i], cy + rr * sin[i], cx + rr * cos[j], cy + rr * sin[j], mPaint);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            p = textPaint(mYAxis);
            for (int k = 0; k <= levels; k++) {
                float v = yMin + (yMax - yMin) * k / levels;
                canvas.drawText(mYAxis.getFormattedLabel(v), cx + dp(2f), cy - r * k / levels, p);
            }
        }
        // data
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IRadarDataSet set = mData.getDataSetByIndex(d);
            int n = Math.min(count, set.getEntryCount());
            if (n == 0) continue;
            Path path = new Path();
            float[] xs = new float[n], ys = new float[n];
            for (int i = 0; i < n; i++) {
                RadarEntry e = set.getEntryForIndex(i);
                float f = Math.max(0f, (e.getY() - yMin) / (yMax - yMin)) * r;
                xs[i] = cx + f * cos[i];
                ys[i] = cy + f * sin[i];
                if (i == 0) path.moveTo(xs[i], ys[i]);
                else path.lineTo(xs[i], ys[i]);
            }
            path.close();
            mPaint.reset();
            mPaint.setAntiAlias(true);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            boolean values = mData.isDrawValuesEnabled() && set.isDrawValuesEnabled();
            for (int i = 0; i < n; i++) {
                RadarEntry e = set.getEntryForIndex(i);
                // Only this circle is drawn here. The library also draws highlight lines through
                // the point unless the set's highlight indicators are turned off.
                if (set.isDrawHighlightCircleEnabled() && isHighlighted(d, i)) {
                    mPaint.reset();
                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(2f));
                    mPaint.setColor(set.getColor());
                    canvas.drawCircle(xs[i], ys[i], dp(5f), mPaint);
                }
                if (values) canvas.drawText(mData.formatValue(e.getY(), e, d), xs[i], ys[i] - dp(5f), valuePaint());
                addHit(xs[i], ys[i], e, d, i);
            }
        }
        if (xLabels) {
            p = textPaint(mXAxis);
            p.setTextAlign(Paint.Align.CENTER);
            float lr = r + dp(4f) + p.getTextSize() / 2f;
            for (int i = 0; i < count; i++) {
                canvas.drawText(mXAxis.getFormattedLabel(i), cx + lr * cos[i] + dp(mXAxis.getXOffset()),
                        cy + lr * sin[i] + p.getTextSize() / 3f + dp(mXAxis.getYOffset()), p);
            }
        }
    }
}
