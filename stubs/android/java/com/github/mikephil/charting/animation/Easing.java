// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.animation;

/** Easing names passed to Chart.animateXY; the stand-in draws at once, so they are only labels. */
public class Easing {
    public enum EasingOption { Linear, EaseInOutQuad }
}
