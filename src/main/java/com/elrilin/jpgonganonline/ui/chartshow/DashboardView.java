/*
 * Draws a percentage gauge. setRealTimeValue clamps and stores the value and requests a redraw,
 * and onMeasure picks a square size. onDraw derives the circle from the padded content area and
 * paints the track, the fill, the ticks and the centered label. The value also becomes the content
 * description, so accessibility services read it.
 */
package com.elrilin.jpgonganonline.ui.chartshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge for a percentage (0 to 100): a 240 degree track with ticks every 10, the filled part up to
 * the value, and the value drawn as "N%" in the middle.
 */
public class DashboardView extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so starting at 150 and sweeping 240 ends at 390,
     * which is 30. That leaves a 120 degree gap centered at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int realTimeValue;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(10 * density);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(Color.rgb(51, 51, 51));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setContentDescription("0%");
    }

    /**
     * Sets the shown percentage; values outside 0..100 are clamped.
     */
    public void setRealTimeValue(int value) {
        // Example: 130 becomes 100 and -5 becomes 0.
        realTimeValue = Math.max(0, Math.min(100, value));
        setContentDescription(realTimeValue + "%");
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (200 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        // Height is resolved against the width, so the view is square unless the parent forces
        // another size; the default is 200dp.
        int h = resolveSize(w, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = arcPaint.getStrokeWidth();
        // The stroke is subtracted so the thick, round-capped arc stays inside the view. Example:
        // a 400 px square with a 20 px stroke gives radius 180.
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setColor(Color.rgb(220, 220, 220));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.rgb(255, 152, 0));
        if (realTimeValue > 0) {
            // The fill sweep scales linearly: a value of 50 gives 120 degrees, ending at 270,
            // straight up.
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * realTimeValue / 100f, false, arcPaint);
        }

        // Ticks every 10 percent, just inside the track.
        float outer = radius - stroke;
        float inner = outer - stroke;
        // i runs from 0 to 10 inclusive, giving 11 ticks that include both ends of the track.
        for (int i = 0; i <= 10; i++) {
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / 10f);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            canvas.drawLine(cx + outer * cos, cy + outer * sin, cx + inner * cos, cy + inner * sin, tickPaint);
        }

        textPaint.setTextSize(radius / 2.5f);
        // Shifting the baseline down by a third of the text size puts the text roughly centered on
        // cy.
        canvas.drawText(realTimeValue + "%", cx, cy + textPaint.getTextSize() / 3f, textPaint);
    }
}
