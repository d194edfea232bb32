/*
 * Shows a bundled HTML page under a title. startAction packs a page number and a title into the
 * intent. initView reads both back, sets the title and loads the matching asset.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class BetaWebActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;

    /**
     * The extra keys "web_id" and "title" must match the keys read in initView.
     */
    public static void startAction(Activity mContext, int action_id, String title) {
        Intent intent = new Intent(mContext, BetaWebActivity.class);
        intent.putExtra("web_id", action_id);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        initMainTilte(title);
        // 0 is returned when the extra is absent, and 0 matches no case in loadWeb.
        int webId = getIntent().getIntExtra("web_id", 0);
        loadWeb(webId);
    }

    private void loadWeb(int webId) {
        // Numbers 1 to 10 each load one HTML file from the app's assets folder. Any other number
        // loads nothing and leaves the web view blank.
        switch (webId) {
            case 1:
                webView.loadUrl("file:///android_asset/dushengzinvzheng.html");
                break;
            case 2:
                webView.loadUrl("file:///android_asset/shengyuzheng.html");
                break;
            case 3:
                webView.loadUrl("file:///android_asset/hunyindengji.html");
                break;
            case 4:
                webView.loadUrl("file:///android_asset/gongwuyuan.html");
                break;
            case 5:
                webView.loadUrl("file:///android_asset/gangaotongxing.html");
                break;
            case 6:
                webView.loadUrl("file:///android_asset/guanggaoxuke.html");
                break;
            case 7:
                webView.loadUrl("file:///android_asset/getijingyinghu.html");
                break;
            case 8:
                webView.loadUrl("file:///android_asset/jinmengaige.html");
                break;
            case 9:
                webView.loadUrl("file:///android_asset/shijiudazhuti.html");
                break;
            case 10:
                webView.loadUrl("file:///android_asset/changjiangjingji.html");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_beta_web;
    }
}
