/*
 * Runs a timed guard session: a countdown, whose length arrives in minutes from the starting
 * intent, is shown as hh:mm:ss over a map that tracks the user's position. When the countdown
 * finishes, the screen dials the phone number from the intent and closes. tv_jieshu ends the
 * session early, and tv_qiuzhu dials 110. The activity serves as the map's LocationSource through
 * activate and deactivate, feeding fixes to the map's own marker. The back key is intercepted, so
 * it does not close the screen.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;

public class MyGuardMapActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @Bind(R.id.tv_main_title)
    TextView tvTime;
    @Bind(R.id.map)
    MapView mapView;

    /**
     * Created on the first start and nulled by cancelTimer, so a later startTimer builds a new
     * timer from the current TIME.
     */
    private MyCountDownTimer  timer;
    private AMap              aMap;
    private AMapLocationClient locationClient;
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * Countdown length in milliseconds, set once in initView.
     */
    private long TIME;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.act_guard_map;
    }

    @Override
    public void initView() {
        // The time extra holds minutes as text: "30" gives 30 * 60 * 1000 = 1,800,000 ms. A
        // missing or non-numeric extra makes parseLong throw NumberFormatException.
        TIME = Long.parseLong(getIntent().getStringExtra("time")) * 60 * 1000;
        phone = getIntent().getStringExtra("phone");
        startTimer();
    }

    @OnClick({R.id.tv_jieshu, R.id.tv_qiuzhu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qiuzhu:
                // ACTION_CALL dials at once rather than opening the dialer, and startActivity
                // throws SecurityException unless the CALL_PHONE permission is granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:110"));
                startActivity(intent);
                break;
            case R.id.tv_jieshu://结束
                // Cancelling before finish stops onFinish from firing later and placing the call
                // to phone.
                cancelTimer();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used straight after super.onCreate, so the binding must have run there; the
        // MapView needs onCreate before getMap.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);//是否显示（+/-）按钮
        aMap.getUiSettings().setScaleControlsEnabled(false);//是否显示比例尺控件
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guard_map_me)));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//设置默认缩放级别
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that are null, or that arrive after deactivate, are dropped.
        if (locationChangedListener == null||aMapLocation==null) return;
        if (aMapLocation.getErrorCode() == 0) {
            // The fix only goes to the map's listener, which moves the position marker; no
            // coordinates are kept here.
            locationChangedListener.onLocationChanged(aMapLocation);//显示系统指示器

        } else {
            ToastUitl.showShort("定位失败");
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
        // A client is built only when none exists; deactivate destroys and nulls it, so activation
        // after a pause starts a new one-shot fix.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);//设置监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
            locationOption.setInterval(2000);
            // With once-location set, the client delivers a single fix for each startLocation.
            locationOption.setOnceLocation(true);
            locationOption.setGpsFirst(true);//优先使用GPS定位
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Releases the location client while paused; the countdown keeps running, since only
        // cancelTimer stops it.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }

        // Cancels the countdown so onFinish cannot place a call or finish after the activity is
        // destroyed.
        cancelTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    private void startTimer() {
        // Reuses an existing timer; CountDownTimer.start restarts it from the full TIME.
        if (this.timer == null) {
            this.timer = new MyCountDownTimer(TIME, 1000);
        }
        this.timer.start();
    }

    /**
     * Same as startTimer, but takes a View so it can serve as a click handler.
     */
    public void start(View view) {
        startTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows a toast asking the user to end the session first, and the event
        // is not passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUitl.showShort("请先结束守护");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Updates tvTime every second and, when it reaches zero, calls phone and closes the activity.
     */
    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            // Whole seconds are split into hours, minutes and seconds: 3,725,000 ms gives 3725 s
            // and shows 01:02:05. Hours are not capped at 24.
            tvTime.setText(String.format("%02d:%02d:%02d", time / 60 / 60, time / 60 % 60, time % 60));

        }

        @Override
        public void onFinish() {
            // CountDownTimer may skip a tick at zero, so the final text is set explicitly.
            tvTime.setText("00:00:00");
            // A missing phone extra produces the URI tel:null.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
            // Nulls the field, so a later start builds a fresh timer.
            cancelTimer();
            finish();
        }
    }
}
