package com.oushangfeng.marqueelayout;

public final class R {
    public static final class attr {
        public static final int enableAlphaAnim = 2130772420;
        public static final int enableScaleAnim = 2130772421;
        public static final int orientation = 2130772419;
        public static final int scrollTime = 2130772418;
        public static final int switchTime = 2130772417;
    }

    public static final class id {
        public static final int down = 2131755161;
        public static final int left = 2131755149;
        public static final int right = 2131755150;
        public static final int up = 2131755082;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class styleable {
        public static final int MarqueeLayout_enableAlphaAnim = 3;
        public static final int MarqueeLayout_enableScaleAnim = 4;
        public static final int MarqueeLayout_orientation = 2;
        public static final int MarqueeLayout_scrollTime = 1;
        public static final int MarqueeLayout_switchTime = 0;
        public static final int[] MarqueeLayout = new int[]{R.attr.switchTime, R.attr.scrollTime, R.attr.orientation, R.attr.enableAlphaAnim, R.attr.enableScaleAnim};
    }
}
