// Stand-in for the charting library (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/** The row of colour keys under the chart. */
public class Legend extends ComponentBase {
}
