// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that keeps its data and draws it with Canvas. Subclasses draw the data in drawChart and
 * report each drawn point with addHit, so a tap can highlight the nearest value and show the marker.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected Highlight mHighlight;
    private MarkerView mMarker;
    private boolean mTouchEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private final List<float[]> mHitPoints = new ArrayList<>();
    private final List<Entry> mHitEntries = new ArrayList<>();
    private final List<Highlight> mHitHighlights = new ArrayList<>();
    private float mMarkerX, mMarkerY;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() { return mData; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public void setMarker(MarkerView marker) { mMarker = marker; }
    public MarkerView getMarker() { return mMarker; }
    public Highlight getHighlighted() { return mHighlight; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    /**
     * The coefficient is stored as given; the library clamps it to between 0 and 0.999.
     */
    public void setDragDecelerationFrictionCoef(float coef) { mDragDecelerationFrictionCoef = coef; }
    public float getDragDecelerationFrictionCoef() { return mDragDecelerationFrictionCoef; }
    public void setExtraBottomOffset(float offset) { mExtraBottom = offset; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    // The data is drawn at once; the animations only redraw.
    public void animateX(int durationMillis) { invalidate(); }
    public void animateY(int durationMillis) { invalidate(); }

    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    protected float dp(float v) { return v * mDensity; }

    /** Sets the shared paint up for text of a component. */
    protected Paint textPaint(ComponentBase c) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(c.getTextColor());
        mPaint.setTextSize(dp(c.getTextSize()));
        mPaint.setTypeface(c.getTypeface());
        return mPaint;
    }

    /** Sets the shared paint up for the values of the data. */
    protected Paint valuePaint() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mData.getValueTextColor());
        mPaint.setTextSize(dp(mData.getValueTextSize()));
        mPaint.setTypeface(mData.getValueTypeface());
        mPaint.setTextAlign(Paint.Align.CENTER);
        return mPaint;
    }

    /** Height taken by the legend at the bottom, 0 when hidden. */
    protected float legendHeight() {
        return mLegend.isEnabled() && mData != null && mData.getDataSetCount() > 0 ? dp(mLegend.getTextSize() + 10f) : 0f;
    }

    protected void addHit(float px, float py, Entry e, int dataSetIndex) {
        addHit(px, py, e, dataSetIndex, e.getX());
    }

    /** Records a drawn point; highlightX identifies it in the Highlight (an index for pie and radar). */
    protected void addHit(float px, float py, Entry e, int dataSetIndex, float highlightX) {
        mHitPoints.add(new float[]{px, py});
        mHitEntries.add(e);
        mHitHighlights.add(new Highlight(highlightX, e.getY(), dataSetIndex));
    }

    protected boolean isHighlighted(int dataSetIndex, float highlightX) {
        return mHighlight != null && mHighlight.getDataSetIndex() == dataSetIndex && mHighlight.getX() == highlightX;
    }

    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mHitPoints.clear();
        mHitEntries.clear();
        mHitHighlights.clear();
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        if (mDescription.isEnabled() && mDescription.getText().length() > 0) {
            Paint p = textPaint(mDescription);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                    getHeight() - dp(mDescription.getYOffset()), p);
        }
        if (mHighlight != null && mMarker != null) mMarker.draw(canvas, mMarkerX, mMarkerY);
    }

    /** Labels and colours for the legend; by default one key per data set. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) continue;
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    private void drawLegend(Canvas canvas) {
        if (legendHeight() == 0f) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        Paint p = textPaint(mLegend);
        float size = p.getTextSize(), x = dp(mLegend.getXOffset()), y = getHeight() - dp(mLegend.getYOffset());
        for (int i = 0; i < labels.size(); i++) {
            p.setColor(colors.get(i));
            canvas.drawRect(x, y - size, x + size, y, p);
            p.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i), x + size * 1.5f, y, p);
            x += size * 3f + p.measureText(labels.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        // Only a finger lift is handled, and the nearest recorded point within 40 dp becomes the
        // highlight. Unlike the library, tapping the value that is already highlighted keeps it
        // highlighted instead of clearing it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int best = -1;
            float bestDist = dp(40f);
            for (int i = 0; i < mHitPoints.size(); i++) {
                float[] pt = mHitPoints.get(i);
                float d = (float) Math.hypot(pt[0] - event.getX(), pt[1] - event.getY());
                if (d < bestDist) {
                    bestDist = d;
                    best = i;
                }
            }
            mHighlight = best < 0 ? null : mHitHighlights.get(best);
            if (best >= 0) {
                mMarkerX = mHitPoints.get(best)[0];
                mMarkerY = mHitPoints.get(best)[1];
                if (mMarker != null) mMarker.refreshContent(mHitEntries.get(best), mHighlight);
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
