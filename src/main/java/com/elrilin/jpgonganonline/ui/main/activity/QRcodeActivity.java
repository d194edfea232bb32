package com.elrilin.jpgonganonline.ui.main.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

/**
 * My QR card: avatar (extra "portrait", else the stored one), name and the QR code of the phone
 * number given as extra "phone" followed by "Friend" — the scan handler in DiscoverFragment opens
 * AddFriendActivity for such a text, reading the phone from its first 11 characters.
 */
public class QRcodeActivity extends BaseActivity {
    public static final String FRIEND_SUFFIX = "Friend";

    @Override
    public int getLayoutId() {
        return R.layout.s_act_qrcode;
    }

    @Override
    protected void initView() {
        initMainTilte("我的二维码");
        String phone = getIntent().getStringExtra("phone");
        String portrait = getIntent().getStringExtra("portrait");
        if (TextUtils.isEmpty(portrait)) {
            portrait = (String) AppSharePreferenceMgr.get(this, "sp_user_img", "");
        }
        ImageLoader.getInstance().displayImage(portrait, (ImageView) findViewById(R.id.s_iv_portrait),
                AppApplication.getOptions());
        ((TextView) findViewById(R.id.s_tv_name)).setText((String) AppSharePreferenceMgr.get(this, "sp_user_name", ""));
        ((TextView) findViewById(R.id.s_tv_phone)).setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            int size = DisplayUtil.dip2px(240);
            ((ImageView) findViewById(R.id.s_iv_qrcode)).setImageBitmap(
                    EncodingUtils.createQRCode(phone + FRIEND_SUFFIX, size, size, null));
        }
    }
}
