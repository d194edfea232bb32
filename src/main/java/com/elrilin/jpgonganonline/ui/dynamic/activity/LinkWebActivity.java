package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

/**
 * Shows the web page given as extra "web_url" with the title given as "title" (the page's own
 * title when none is given). Links open inside the screen; back steps back through them first.
 */
public class LinkWebActivity extends BaseActivity {
    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.s_act_web;
    }

    /** The page to show. */
    protected String pageUrl() {
        return getIntent().getStringExtra("web_url");
    }

    /** The title to show, or null for the page's own title. */
    protected String pageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        final String title = pageTitle();
        initMainTilte(title);
        webView = (WebView) findViewById(R.id.s_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    initMainTilte(pageTitle);
                }
            }
        });
        String url = pageUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
