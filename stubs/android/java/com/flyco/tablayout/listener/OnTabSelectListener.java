// Stand-in for the tab strip library (not served by Maven Central): only the members this app calls.
package com.flyco.tablayout.listener;

/** Told when the user taps a tab: a new one (onTabSelect) or the selected one (onTabReselect). */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
