// Stand-in for the grid password view library (not served by Maven Central): only the members this app calls.
package com.jungly.gridpasswordview.xkeyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * A keyboard view passing its keys on as text: a key's code is the character it types (or its
 * output text is), and Keyboard.KEYCODE_DELETE deletes.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyboardActionListener(this);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (listener == null) return;
        if (primaryCode == Keyboard.KEYCODE_DELETE) listener.onDeleteKeyEvent();
        else if (primaryCode > 0) listener.onInsertKeyEvent(new String(Character.toChars(primaryCode)));
    }

    @Override
    public void onText(CharSequence text) {
        if (listener != null) listener.onInsertKeyEvent(text.toString());
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }
}
