/*
 * Shows the device position on an AMap 2D map for a sign-in screen, with a custom position icon,
 * the address as text and a 200 m circle around the fix. The activity is both the map's
 * LocationSource and the location client's listener. The map calls activate, which starts a
 * one-shot high-accuracy fix. The client then reports to onLocationChanged, which records the
 * coordinates and forwards the fix to the map's own listener. Each lifecycle callback is passed on
 * to the MapView, and onPause calls deactivate so the client is released whenever the screen
 * leaves the foreground.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.math.BigDecimal;

public class MapLocationSignActivity extends BaseActivity implements LocationSource, AMapLocationListener{
    @Bind(R.id.mapView)
    MapView signMap;
    @Bind(R.id.tv_location)
    TextView tvLocation;

    /**
     * Map controller taken from signMap; all drawing and camera calls go through it.
     */
    private AMap aMap;
    /**
     * Set by the map in activate and cleared in deactivate; onLocationChanged ignores fixes while
     * it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and nulled in deactivate, so each activation
     * after a pause gets a fresh client.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Coordinates of the last successful fix, stored through BigDecimal.valueOf so the double's
     * shortest decimal form is kept; both stay null until a fix arrives.
     */
    private BigDecimal checkinLongitude;//本次签到经度
    private BigDecimal checkinLatitude;//本次签到纬度


    @Override
    public int getLayoutId() {
        return R.layout.act_map_location_sign;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // signMap is read right after super.onCreate, so the view binding must already have run
        // there; the MapView needs onCreate before getMap is used.
        signMap.onCreate(savedInstanceState);
        aMap = signMap.getMap();
        initAMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        signMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        signMap.onPause();
        // Stops and frees the location client while the screen is paused.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Android calls this overload only for activities that persist across reboots; both
        // overloads forward the bundle so the map can restore its state either way.
        super.onSaveInstanceState(outState, outPersistentState);
        signMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        signMap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != signMap){
            signMap.onDestroy();
        }
        // Usually already null because onPause ran deactivate first; the check avoids a
        // NullPointerException.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        if (aMap == null) {
            aMap = signMap.getMap();
        }
        // The map gets positions only through this source, by calling activate and deactivate on
        // it.
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);//是否显示（+/-）按钮
        aMap.getUiSettings().setScaleControlsEnabled(false);//是否显示比例尺控件
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location)));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));//设置默认缩放级别
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null) {
            // Error code 0 means a valid fix; any other code only shows a short toast and leaves
            // the stored coordinates unchanged.
            if (amapLocation.getErrorCode() == 0) {
                checkinLongitude = BigDecimal.valueOf(amapLocation.getLongitude());//本次签到经度
                checkinLatitude = BigDecimal.valueOf(amapLocation.getLatitude());//本次签到纬度
                mListener.onLocationChanged(amapLocation);//显示系统小蓝点
                tvLocation.setText(amapLocation.getAddress());
                LatLng                     latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Clearing first removes the circle from the previous fix, so only the newest
                // circle is drawn; note that it removes every overlay on the map.
                aMap.clear();//清除所有图层
                // Alpha 10 of 255 gives a fill about 4% opaque, in the same blue as the fully
                // opaque 5-pixel border.
                aMap.addCircle(new CircleOptions()
                        .center(latLng)//圆心
                        .radius(200)//设置半径 单位米
                        .fillColor(Color.argb(10, 48, 134, 242))//填充颜色
                        .strokeColor(Color.argb(255, 48, 134, 242))//边框颜色
                        .strokeWidth(5));//边框宽度
            } else {
                ToastUitl.showShort("定位失败");
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            // Built only once per activation; a second activate while the client exists only swaps
            // the listener.
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);//设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setGpsFirst(true);//优先使用GPS定位
            mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Nulling the listener makes any fix that arrives late a no-op in onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
