/*
 * Loads a static HTML page into a WebView. The address is built from the web host string resource
 * and the "urlPath" fragment argument.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;

/**
 * 通用 WebView 展示 fragment
 */
public class CommonWebFragment extends BaseFragment {

    @Bind(R.id.web_view)
    WebView webView;

    String urlPath;

    @Override
    protected void initView() {
        if (getArguments() != null) {
            urlPath = getArguments().getString("urlPath");
            // Example: urlPath "abc" gives the host plus "temp/question/abc.html". "clueRuleList"
            // gives the host plus "temp/clueRuleList.html".
            if (!urlPath.equals("clueRuleList")) {
                urlPath = "/question/" + urlPath;
            } else {
                urlPath = "/" + urlPath;
            }
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned off, so only static markup renders.
        webSettings.setJavaScriptEnabled(false);
        String url = getString(R.string.web_host) + "temp" + urlPath + ".html";
        webView.loadUrl(url);
        webSettings.setAppCacheEnabled(false);      // 不要使用缓存
        webSettings.setUseWideViewPort(true);       // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);  // 自适应屏幕
        // Pages are decoded as UTF-8 by default, so Chinese text is not garbled.
        webSettings.setDefaultTextEncodingName("utf-8");  //避免出现乱码
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_common_web;
    }
}
