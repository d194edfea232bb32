// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a rectangle from 0 to its value; several data sets share each x slot
 * (BarData's bar width) side by side.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected float xSpace() { return mData.getBarWidth() / 2f; }

    @Override
    protected void drawData(Canvas canvas) {
        int sets = mData.getDataSetCount();
        // Each x slot is split evenly among the data sets, so their bars sit side by side. The
        // library instead draws bars of several sets on top of each other at the same x unless
        // groupBars is called.
        float slot = mData.getBarWidth(), w = slot / Math.max(1, sets);
        for (int d = 0; d < sets; d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            boolean values = mData.isDrawValuesEnabled() && set.isDrawValuesEnabled();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = e.getX() - slot / 2f + d * w, x1 = x0 + w;
                float l = Math.min(px(x0, 0), px(x1, e.getY())), r = Math.max(px(x0, 0), px(x1, e.getY()));
                float t = Math.min(py(x0, 0), py(x1, e.getY())), b = Math.max(py(x0, 0), py(x1, e.getY()));
                mPaint.reset();
                mPaint.setStyle(Paint.Style.FILL);
                boolean lit = isHighlighted(d, e.getX());
                mPaint.setColor(lit ? set.getHighLightColor() : set.getColor(i));
                canvas.drawRect(l, t, r, b, mPaint);
                float cx = px(x0 + w / 2f, e.getY()), cy = py(x0 + w / 2f, e.getY());
                if (values) {
                    Paint p = valuePaint();
                    if (isHorizontal()) {
                        p.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(mData.formatValue(e.getY(), e, d), cx + dp(4f), cy + p.getTextSize() / 3f, p);
                    } else {
                        canvas.drawText(mData.formatValue(e.getY(), e, d), cx, cy - dp(4f), p);
                    }
                }
                addHit(cx, cy, e, d);
            }
        }
    }
}
