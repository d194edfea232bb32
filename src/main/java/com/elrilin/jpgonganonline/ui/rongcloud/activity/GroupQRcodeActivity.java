/*
 * Shows a group's card: its picture, its name and a QR code, all taken from intent extras. The
 * picture loads through the image loader. The QR bitmap is encoded on a pooled background thread
 * and then posted back to the UI thread for display.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.thread.ThreadPoolProxyFactory;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.rong.imageloader.core.ImageLoader;

public class GroupQRcodeActivity extends BaseActivity {
    @Bind(R.id.iv_group_pic)
    ImageView groupPic;
    @Bind(R.id.tv_group_name)
    TextView tvGroupName;
    @Bind(R.id.iv_qrcode)
    ImageView ivQRcode;
    /**
     * Kept as a field so the background runnable can read the "groupId" extra.
     */
    Intent intent;
    @Override
    public int getLayoutId() {
        return R.layout.act_group_qrcode;
    }

    @Override
    public void initView() {
        // The 300dp size converted to pixels is used for both width and height, giving a square
        // code.
        final int width = DisplayUtil.dip2px(300);
        intent = getIntent();
        initMainTilte("群二维码名片");
        String groupPicPath = intent.getStringExtra("groupPic");
        // The picture loads only when a path was passed; otherwise the image view keeps its layout
        // default.
        if(!TextUtils.isEmpty(groupPicPath)){
            ImageLoader.getInstance().displayImage(groupPicPath, groupPic, AppApplication.getOptions() );
        }
        tvGroupName.setText(intent.getStringExtra("groupName"));

        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Encoded text is the group id extra followed by "requestGroups"; a missing extra
                // is concatenated by Java as "null".
                final Bitmap bitmapCode = EncodingUtils.createQRCode(intent.getStringExtra("groupId")+"requestGroups", width, width,
                        BitmapFactory.decodeFile(""));
                // Setting the bitmap must happen on the UI thread, so the result is posted back
                // rather than applied here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivQRcode.setImageBitmap(bitmapCode);
                    }
                });

            }
        });
    }
}
