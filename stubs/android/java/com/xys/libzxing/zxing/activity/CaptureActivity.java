// Stand-in for the QR scan/encode library (not served by Maven Central): only the members this app calls.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The scanner screen. There is no camera decoding here: it returns RESULT_OK with the text under
 * the "result" extra when it was started with already decoded text in {@link #EXTRA_DECODED_TEXT},
 * and RESULT_CANCELED otherwise.
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_DECODED_TEXT = "decoded_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_DECODED_TEXT);
        if (text != null) {
            Bundle bundle = new Bundle();
            bundle.putString("result", text);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
