/*
 * Shows a screen for sharing the app's download link. initView reads the share URL from manifest
 * meta-data, draws a QR code of it on a worker thread, shows the version and registers with
 * WeChat. It fills the url and api fields, which the click handlers later use to send a web-page
 * message to a WeChat friend or moments, or to open a QQ share with the same URL and text.
 * initView must therefore run before any share tap.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {
    private IWXAPI api;
    /**
     * Set in initView; stays null if the meta-data has no SHARE_URL entry.
     */
    private String url;
    /**
     * Description text reused by both the WeChat and the QQ share.
     */
    private String context = "群防沙洋是一款针对城市安全的app，致力于帮助公安部门和普通群众打击各类违法行为。。。";
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.iv_share_weixin)
    ImageView ivShareWeixin;
    @Bind(R.id.iv_share_moment)
    ImageView ivShareMoment;
    @Bind(R.id.iv_share_qq)
    ImageView ivShareQQ;
    @Bind(R.id.iv_erweima)
    ImageView ivErweima;


    @Override
    public void initView() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            url = appInfo.metaData.getString("SHARE_URL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The fallback applies only when the package lookup itself fails, not when the key is
            // merely absent.
            url = "https://www.pgyer.com/eHj1";
        }
        // Must run after url is set, since the worker thread reads url to encode it.
        initShareQRcode();
        MobclickAgent.onEvent(this, "SHARE");
        String verison = AMUtils.getVersionCode(this);
        tvVersion.setText("当前版本：" + verison);
        initMainTilte("分享");
        registerToWeixin();

    }

    private void initShareQRcode() {
        final int desertWidth = DisplayUtil.dip2px(300);
        final int desertHeight = DisplayUtil.dip2px(300);
        // A one-element array lets the lambda store the bitmap, because locals captured by a
        // lambda must be effectively final.
        final Bitmap[] bitmap = {null};
         new Thread(() -> {
             // Encoding runs off the main thread and the result is posted back, since views may
             // only be touched on the UI thread; 300 dp gives for example 900 by 900 pixels at
             // density 3.
             bitmap[0] = EncodingUtils.createQRCode(url, desertWidth, desertHeight, null);
             runOnUiThread(() -> ivErweima.setImageBitmap(bitmap[0]));
         }).start();
    }

    /**
     * 注册微信
     */
    private void registerToWeixin() {
        ApplicationInfo appInfo = null;
        // Same fallback pattern as the share URL: the placeholder id is used only when the package
        // lookup fails.
        String WX_APP_ID = "";
        try {
            appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            WX_APP_ID = appInfo.metaData.getString("WX_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            WX_APP_ID = "YOUR_WX_APP_ID";
        }
        // The third argument makes the WeChat SDK check the installed WeChat app's signature.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // 将该app注册到微信
        api.registerApp(WX_APP_ID);
    }

    @OnClick({R.id.iv_share_weixin, R.id.iv_share_moment, R.id.iv_share_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share_weixin:   //分享到微信好友
                // Scene 0 is a chat with a friend and scene 1 is the moments timeline, per the
                // WeChat SDK's scene values.
                shareToWeixin(0);
                break;
            case R.id.iv_share_moment:   //分享到微信朋友圈
                shareToWeixin(1);
                break;
            case R.id.iv_share_qq:   //分享到QQ
                shareToQQ();
                break;
        }
    }

    /**
     * 分享到微信
     */

    private void shareToWeixin(int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = "欢迎下载群防沙洋APP";
        mediaMessage.description = context;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request so its response can be matched, as "webpage" followed by the current
        // time in milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        // A new Tencent instance is created on each tap rather than kept in a field.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        String str_title = "点击下载APP";
        Bundle params = new Bundle();
        params.putString("targetUrl", url);
        params.putString("title", str_title);
        params.putString("imageUrl", "https://o1wh05aeh.qnssl.com/image/view/app_icons/6f44766076e29172ca0cfad41f5441e1/120");//路径要为网络地址
        params.putString("summary", context);
        // Success and cancel are ignored; only an error shows its message as a toast.
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object value) {
            }

            @Override
            public void onError(UiError e) {
                ToastUitl.showShort(e.errorMessage);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * A null type yields just the millisecond timestamp, otherwise the type with the timestamp
     * appended.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_share;
    }
}
