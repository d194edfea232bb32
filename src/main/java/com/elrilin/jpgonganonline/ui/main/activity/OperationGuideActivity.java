/*
 * Shows the operation manual as a web page. initView sets the screen title, then loads the manual
 * path under the host address from string resources into the bound WebView. JavaScript and the app
 * cache are switched off, and the page is scaled to fit the screen width.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class OperationGuideActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void initView() {
        initMainTilte("操作手册");
        WebSettings ws  = webView.getSettings();
        ws.setJavaScriptEnabled(false);
        // The address is built by plain string concatenation, so web_host needs its own trailing
        // slash for temp/operationManual/ to join as a separate path segment.
        webView.loadUrl(getString(R.string.web_host) + "temp/operationManual/");
        ws.setAppCacheEnabled(false);// 关闭H5(APPCache)缓存功能
        ws.setUseWideViewPort(true);//将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        ws.setDefaultTextEncodingName("utf-8");//  设置默认字符编码为“utf-8”：
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_operation_guide;
    }
}
