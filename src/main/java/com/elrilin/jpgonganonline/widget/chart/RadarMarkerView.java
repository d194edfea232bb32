/*
 * Shows a tapped radar-chart value in a marker. The constructor lets MarkerView inflate the
 * layout, then searches it once for its first TextView. Each refresh writes the entry's y value
 * there before the base class positions the marker.
 */
package com.elrilin.jpgonganonline.widget.chart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * The marker of the radar chart: shows the tapped value in the first TextView of its layout.
 */
public class RadarMarkerView extends MarkerView {

    private final TextView tvContent;

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findTextView(this);
    }

    /**
     * Searches depth first, children in index order, and returns v itself when it is a TextView.
     * Returns null when the tree holds none; refreshContent then leaves the marker text untouched.
     */
    private static TextView findTextView(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView tv = findTextView(g.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (tvContent != null) {
            // Locale.US keeps a dot as the decimal separator on any device; one decimal place, so
            // 3.14 shows as 3.1.
            tvContent.setText(String.format(Locale.US, "%.1f", e.getY()));
        }
        super.refreshContent(e, highlight);
    }
}
