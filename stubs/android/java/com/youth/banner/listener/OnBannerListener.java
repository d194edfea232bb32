// Stand-in for the image banner library (not served by Maven Central): only the members this app calls.
package com.youth.banner.listener;

/** Told which banner page was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
