// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/** Draws the slices as arcs from the top clockwise, with an optional hole and centre text. */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercent, mDrawHole = true;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f;
    private CharSequence mCenterText = "";

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Values are passed to the formatter as percentages of the total. */
    public void setUsePercentValues(boolean enabled) { mUsePercent = enabled; invalidate(); }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; invalidate(); }
    /** Radii in percent of the pie radius. */
    public void setHoleRadius(float percent) { mHoleRadius = percent; invalidate(); }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; invalidate(); }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; invalidate(); }
    public CharSequence getCenterText() { return mCenterText; }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null || label.length() == 0) continue;
            labels.add(label);
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float h = getHeight() - legendHeight();
        float cx = getWidth() / 2f, cy = h / 2f;
        float r = Math.min(getWidth(), h) / 2f - dp(outside ? 45f : 10f);
        if (r <= 0 || sum <= 0) return;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float spaceDeg = (float) Math.toDegrees(dp(set.getSliceSpace()) / r);
        boolean values = mData.isDrawValuesEnabled() && set.isDrawValuesEnabled();
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / sum * 360f;
            float rr = isHighlighted(0, i) ? r + dp(6f) : r;
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(set.getColor(i));
            RectF o = rr == r ? oval : new RectF(cx - rr, cy - rr, cx + rr, cy + rr);
            canvas.drawArc(o, angle + spaceDeg / 2f, Math.max(0f, sweep - spaceDeg), true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            String text = mData.formatValue(mUsePercent ? Math.abs(e.getY()) / sum * 100f : e.getY(), e, 0);
            if (values && outside) {
                float r1 = r * set.getValueLinePart1OffsetPercentage() / 100f, r2 = r * (1f + set.getValueLinePart1Length());
                float x2 = cx + r2 * cos, y2 = cy + r2 * sin;
                float x3 = x2 + Math.signum(cos) * r * set.getValueLinePart2Length();
                mPaint.setStrokeWidth(dp(1f));
                canvas.drawLine(cx + r1 * cos, cy + r1 * sin, x2, y2, mPaint);
                canvas.drawLine(x2, y2, x3, y2, mPaint);
                Paint p = valuePaint();
                p.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + Math.signum(cos) * dp(2f), y2 + p.getTextSize() / 3f, p);
            } else if (values) {
                canvas.drawText(text, cx + r * 0.7f * cos, cy + r * 0.7f * sin, valuePaint());
            }
            if (e.getLabel() != null && e.getLabel().length() > 0) {
                Paint p = valuePaint();
                p.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), cx + r * 0.8f * cos, cy + r * 0.8f * sin + (values && !outside ? p.getTextSize() : 0), p);
            }
            // Taps are matched by distance to this single point at three quarters of the radius. A
            // tap near the edge of a wide slice can therefore select nothing or a neighbour,
            // whereas the library picks the slice from the tapped angle.
            addHit(cx + r * 0.75f * cos, cy + r * 0.75f * sin, e, 0, i);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
        if (mCenterText.length() > 0) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The centre text is split on newlines and drawn as plain strings, so any styling
            // spans are lost; the library lays the CharSequence out with its spans.
            String[] lines = mCenterText.toString().split("\n");
            float lh = mPaint.getTextSize() * 1.2f, y = cy - lh * (lines.length - 1) / 2f + mPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mPaint);
                y += lh;
            }
        }
    }
}
