// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

/** One radar vertex; its x is its spoke index. */
public class RadarEntry extends Entry {
    public RadarEntry(float value) { super(0f, value); }

    public float getValue() { return getY(); }
}
