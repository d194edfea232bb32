/*
 * Shows one help page in a WebView, choosing the page from the urlPath string extra passed in the
 * starting Intent.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class CommonHelpWebActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void initView() {
        initMainTilte("有问必答");
        //加载需要显示的网页
        String urlPath = getIntent().getStringExtra("urlPath");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        // The address is the web_host string resource, then temp/question/, the extra and .html,
        // so an extra of a1 loads temp/question/a1.html under that host; a missing extra puts the
        // text null in its place.
        String url = getString(R.string.web_host) + "temp/question/" + urlPath + ".html";
        webView.loadUrl(url);
        webSettings.setAppCacheEnabled(false);//关闭缓存
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_operation_guide;
    }
}
