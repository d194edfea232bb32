package com.elrilin.jpgonganonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;

/** J13, J14: the home tab's tiles; the special-attention tasks and their answer with a clue. */
@RunWith(AppTestRunner.class)
public class HomeHubTest {

    /** The shown view under root whose text is this one. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
