// Stand-in for the image picker library (not served by Maven Central): only the members this app calls.
package com.yuyh.library.imgsel;

import android.graphics.Color;

/** What the picker shows and returns; made with {@link Builder}. */
public class ImgSelConfig {
    final ImageLoader loader;
    final boolean multiSelect, needCamera, needCrop;
    final int maxNum, btnBgColor, titleBgColor, statusBarColor, backResId;
    final int aspectX, aspectY, outputX, outputY;
    final String title;

    private ImgSelConfig(Builder b) {
        loader = b.loader;
        multiSelect = b.multiSelect;
        needCamera = b.needCamera;
        needCrop = b.needCrop;
        maxNum = b.maxNum;
        btnBgColor = b.btnBgColor;
        titleBgColor = b.titleBgColor;
        statusBarColor = b.statusBarColor;
        backResId = b.backResId;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
        title = b.title;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true, needCamera = true, needCrop;
        private int maxNum = 9, btnBgColor = Color.TRANSPARENT, titleBgColor = Color.DKGRAY;
        private int statusBarColor = Color.DKGRAY, backResId;
        private int aspectX = 1, aspectY = 1, outputX = 500, outputY = 500;
        private String title = "图片";

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /** Offers a camera tile first in the grid. */
        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        /** Crops each picked picture to the size given by {@link #cropSize}. */
        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder btnBgColor(int color) {
            this.btnBgColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            this.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
