package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;

/**
 * One treasure-box tile's web page, given as extra "webUrl"; the title is the page's own.
 */
public class TreasureItemActivity extends LinkWebActivity {

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("webUrl");
    }

    @Override
    protected String pageTitle() {
        return null;
    }
}
