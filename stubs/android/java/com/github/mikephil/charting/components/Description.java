// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/** Text drawn in the chart's bottom right corner. */
public class Description extends ComponentBase {
    private String mText = "";

    public void setText(String text) { mText = text == null ? "" : text; }
    public String getText() { return mText; }
}
