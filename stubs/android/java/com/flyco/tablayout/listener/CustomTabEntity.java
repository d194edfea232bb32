// Stand-in for the tab strip library (not served by Maven Central): only the members this app calls.
package com.flyco.tablayout.listener;

/** One tab: its title and its icons (drawable ids, 0 for none) when selected and not. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
