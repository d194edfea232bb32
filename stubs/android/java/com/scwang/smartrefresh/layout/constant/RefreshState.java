// Stand-in for the pull-to-refresh layout library (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** What a refresh layout is doing. */
public enum RefreshState { None, Refreshing, Loading }
