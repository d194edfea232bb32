// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a polyline (or smoothed curve) with circles at its points. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawData(Canvas canvas) {
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            ILineDataSet set = mData.getDataSetByIndex(d);
            int n = set.getEntryCount();
            if (n == 0) continue;
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), e.getY()), y = py(e.getX(), e.getY());
                if (i == 0) path.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Both control points sit at the horizontal midpoint between neighbouring
                    // points. The library shapes the curve from the set's cubic intensity and the
                    // points around each segment.
                    float mid = (prevX + x) / 2f;
                    path.cubicTo(mid, prevY, mid, y, x, y);
                } else path.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            boolean values = mData.isDrawValuesEnabled() && set.isDrawValuesEnabled();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), e.getY()), y = py(e.getX(), e.getY());
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(Math.min(set.getCircleHoleRadius(), set.getCircleRadius())), mPaint);
                if (isHighlighted(d, e.getX())) {
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setStrokeWidth(dp(1f));
                    // Only a vertical highlight line is drawn; by default the library draws a
                    // horizontal one as well.
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
                if (values) canvas.drawText(mData.formatValue(e.getY(), e, d), x, y - dp(6f), valuePaint());
                addHit(x, y, e, d);
            }
        }
    }
}
