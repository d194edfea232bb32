// Stand-in for the selector dialog library (not served by Maven Central): only the members this app calls.
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);

    void clickRightButton(View view);
}
