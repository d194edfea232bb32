// Stand-in for the image picker library (not served by Maven Central): only the members this app calls.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/** Loads a picture into a thumbnail; the app passes its own loader to the picker. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
