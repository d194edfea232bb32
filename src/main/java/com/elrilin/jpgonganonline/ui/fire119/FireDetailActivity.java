/*
 * Shows a page in a WebView, taking its URL and header from the launching Intent's "web_url" and
 * "title" extras. initView sets the title bar and configures the WebView for JavaScript, wide
 * viewport and no cache. It then installs a client that keeps link navigation inside the view and
 * answers two specific image URLs from a local asset, and finally loads the URL.
 */
package com.elrilin.jpgonganonline.ui.fire119;

import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

import java.io.IOException;

public class FireDetailActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void initView() {

        String title = getIntent().getStringExtra("title");
        String web_url = getIntent().getStringExtra("web_url");
        initMainTilte(title);

        WebSettings webSettings = webView.getSettings();

        // 如果当前为 5.0 以上，开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets some http content, such as images, load inside an https
            // page; the constant only exists from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 支持javascript
        webSettings.setJavaScriptEnabled(true);

        // 设置适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A request whose URL contains either of these two addresses is answered with the
                // bundled location_one_px.png instead of being fetched. Any other URL, or a
                // failure to open the asset, falls through to the default load.
                if (url.contains("http://mmbiz.qpic.cn/mmbiz/bK2fC2BhSxj5b90GxP4wibYdcy60DbibNLRbScRgIdr3rZlwjd44UiclJia7DY6QUKgRsMI7VicibvZxHTzKmqTslTbw/640?wx_fmt=jpeg")
                        || url.contains("http://mmbiz.qpic.cn/mmbiz/bK2fC2BhSxhA3WXUFZHFTG5ORmGQficlg3toVQWKDPo0icyXtdAyzpY2rEe9UzVj0PR4TTicsoicBmjBTyCtYCZLicg/0?wx_fmt=gif")) {
                    try {
                        return new WebResourceResponse("image/png", "utf-8", getAssets().open("location_one_px.png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        // Called last, so the settings and client above are already in place when the first
        // request starts.
        webView.loadUrl(web_url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web_view_detail;
    }
}
