// Stand-in for the selector dialog library (not served by Maven Central): only the members this app calls.
package com.wevey.selector.dialog;

import android.widget.Button;

/** Told which item of an {@link MDSelectionDialog} was tapped. */
public interface DialogOnItemClickListener {
    void onItemClick(Button button, int position);
}
