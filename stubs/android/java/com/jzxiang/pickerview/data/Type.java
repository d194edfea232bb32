// Stand-in for the date/time picker dialog library (not served by Maven Central): only the members this app calls.
package com.jzxiang.pickerview.data;

/** What the picker asks for; this app only picks dates. */
public enum Type {
    YEAR_MONTH_DAY
}
