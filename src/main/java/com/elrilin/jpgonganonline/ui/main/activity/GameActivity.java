package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;

/**
 * The discover tab's game: a web game page on the app's web host (setting web_host).
 */
public class GameActivity extends LinkWebActivity {

    @Override
    protected String pageUrl() {
        return getString(R.string.web_host) + "temp/game/index.html";
    }

    @Override
    protected String pageTitle() {
        return "游戏";
    }
}
