/*
 * Blinks the camera flash as a strobe. Tapping tv_open starts a BlinkThread that loops open() and
 * close(); each cycle acquires the camera with the torch on, then turns the torch off and releases
 * the camera. The loop runs until its volatile isLight flag is cleared, which tv_shot, btn_back,
 * the back key and onDestroy all do. tvOpen is made unclickable while a thread runs, so a second
 * one cannot start alongside it.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.Manifest;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;

public class FlashlightActivity extends BaseActivity {
    
    
    
    @Bind(R.id.tv_open)
    TextView tvOpen;
    private Camera mCamera = null;
    private BlinkThread blinkThread;
    
    @Override
    public int getLayoutId() {
        return R.layout.act_flash_light;
    }
    
    @Override
    public void initView() {
        
        initMainTilte("手电筒");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later the camera permission is requested at run time before
            // Camera.open is used; request code 1 tags this request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        
        
    }
    
    @OnClick({R.id.btn_back, R.id.tv_open, R.id.tv_shot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (blinkThread != null) {
                    blinkThread.isLight = false;
                    tvOpen.setClickable(true);
                }
                finish();
                break;
            case R.id.tv_open:
                // A new thread is made on every start, since a stopped Thread cannot be restarted.
                blinkThread = new BlinkThread();
                blinkThread.start();
                tvOpen.setClickable(false);
                break;
            case R.id.tv_shot:
                if (blinkThread != null) {
                    // The loop checks the flag only at its top, so the current on/off cycle (up to
                    // about 400 ms) finishes and ends with close().
                    blinkThread.isLight = false;
                    tvOpen.setClickable(true);
                }
                break;
        }
    }
    
    
    private void open() {
        try {
            mCamera = Camera.open();
            mCamera.startPreview();// 开始预览
            Camera.Parameters mParameters = mCamera.getParameters();// 获取每一个参数对象
            mParameters.setFlashMode("torch");// 闪光灯常亮
            mCamera.setParameters(mParameters);// 设置参数对象
        } catch (Exception e) {
            e.printStackTrace();
            ToastUitl.showShort("相机异常");
            LogUtils.logd(e.getMessage());
            
        }
        
        
    }
    
    private void close() {
        try {
            Camera.Parameters mParameters1 = mCamera.getParameters();// 获取每一个参数对象
            mParameters1.setFlashMode("off");// 关闭闪光灯
            mCamera.setParameters(mParameters1);// 设置参数对象
            mCamera.release();// 关闭camera
            mCamera = null;
        } catch (Exception e) {
            ToastUitl.showShort("相机异常");
            LogUtils.logd(e.getMessage());
        }
        
        
    }
    
    private class BlinkThread extends Thread {
        volatile boolean isLight = true;
        
        
        @Override
        public void run() {
            super.run();
            
            // One iteration is 200 ms lit plus 200 ms dark, so the flash blinks about 2.5 times
            // per second.
            while (isLight) {
                open();
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                close();
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                
            }
            
            
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (blinkThread != null) {
                blinkThread.isLight = false;
            }
            finish();
            // Returning true consumes the back key after stopping the blink and finishing, so the
            // default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        // Stops the blink thread when the activity is destroyed by any path; the thread ends on
        // its own after its current cycle.
        if (blinkThread != null) {
            blinkThread.isLight = false;
        }
        super.onDestroy();
    }
    
    
    
    
    
}
