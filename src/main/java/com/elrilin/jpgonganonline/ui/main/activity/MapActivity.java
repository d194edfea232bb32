/*
 * Shows an AMap 2D map at the device's position and lets the user overlay sample police markers
 * around it. onCreate configures the map and registers the activity as its location source, and
 * activate then starts a high-accuracy fix. onLocationChanged stores the coordinates, passes the
 * fix on to the map's listener, and on the first good fix starts a live-weather search whose
 * result fills tvTianQi. Icon buttons clear the map and call addMarkersToMap with a category code
 * around the stored point, and tapping a marker toggles an info window built by getInfoWindow.
 * onPause tears location down through deactivate.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述：地图定位
 */
public class MapActivity extends BaseActivity
        implements AMapLocationListener, LocationSource,
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
        WeatherSearch.OnWeatherSearchListener {

    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_tianqi)
    TextView tvTianQi;
    private AMap aMap;
    /**
     * 地图相关参数
     */
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    /**
     * Limits the weather search to the first successful fix of this activity instance. It is never
     * reset, so later fixes only move the location dot.
     */
    private boolean isFirst = true;

    /**
     * Both stay 0.0 until the first successful fix, so a button pressed before then places markers
     * around latitude 0, longitude 0.
     */
    private double latitude, longitude;
    @Bind(R.id.iv_police_car)
    ImageView ivPoliceCar;
    @Bind(R.id.iv_police_case)
    ImageView ivPoliceCase;
    @Bind(R.id.iv_police_person)
    ImageView ivPolicePerson;
    @Bind(R.id.iv_police_camera)
    ImageView ivPoliceCamera;


    @Override
    public int getLayoutId() {
        return R.layout.act_map;
    }

    @Override
    public void initView() {
        cars = new ArrayList<>();
        cases = new ArrayList<>();
        persons = new ArrayList<>();

    }

    @OnClick({R.id.iv_police_office, R.id.iv_police_car, R.id.iv_police_case,
            R.id.iv_police_person, R.id.iv_police_camera,
            R.id.rl_root_instrument, R.id.tv_wolaiban})
    public void onClick(View view) {
        // Each map button clears all existing markers first, so only one category is shown at a
        // time. The codes passed match the key in addMarkersToMap: for example, the car button
        // passes 1 and the office button passes 3.
        switch (view.getId()) {
            case R.id.rl_root_instrument:
                finish();
                break;
            case R.id.tv_wolaiban:
                ToastUitl.showShort("暂未开通");
                break;

            case R.id.iv_police_office:
                aMap.clear();
                addMarkersToMap(latitude, longitude, 3);
                break;
            case R.id.iv_police_car:
                aMap.clear();
                addMarkersToMap(latitude, longitude, 1);
                break;
            case R.id.iv_police_case:
                aMap.clear();
                addMarkersToMap(latitude, longitude, 2);
                break;
            case R.id.iv_police_person:
                aMap.clear();
                addMarkersToMap(latitude, longitude, 0);
                break;
            case R.id.iv_police_camera:
                ToastUitl.showShort("暂未开通");
                break;
        }
    }

    /**
     * 地图定位
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mapView already being bound when super.onCreate returns. The MapView must
        // receive onCreate with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // With this activity as the location source, enabling my-location below makes the map call
        // activate, which supplies the fixes that feed onLocationChanged.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);

        // 缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 比例尺控件
        aMap.getUiSettings().setScaleControlsEnabled(false);
        //设置定位图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置定位蓝点大小颜色透明
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // Fully transparent stroke and fill hide the accuracy circle, leaving only the custom icon
        // at the fix.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        //定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap
                (BitmapFactory.decodeResource(getResources(), R.drawable.mark_police_red)));
        aMap.setMyLocationStyle(myLocationStyle);

        // 缩放级别设为14
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    private List<MarkerOptions> cases;
    private List<MarkerOptions> cars;
    private List<MarkerOptions> persons;
    private boolean isMarker;
    private Marker currentMarker;

    /**
     * Adds nine category markers at fixed offsets around the given point, plus one red marker at
     * the point itself. Status 0 to 3 picks the title and icon; any other value leaves both null.
     */
    private void addMarkersToMap(double latitude, double longitude, int status) {
        //0：警员  1：警车  2：警情点  3：派出所
        BitmapDescriptor bitmapPoliceOffice = null;
        BitmapDescriptor bitmapCar = null;
        BitmapDescriptor bitmapPerson = null;
        String title = null;
        if (status == 0) {
            title = "警员：***";
            //警员
            bitmapPerson = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mark_police));
        } else if (status == 1) {
            title = "警车：鄂A*****";
            //警车
            bitmapCar = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.police_car));

        } else if (status == 2) {
            title = "警情：这个发生****";
            //警情点
            bitmapPerson = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.police_case));
        } else if (status == 3) {
            title = "***派出所";
            //派出所
            bitmapPoliceOffice = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.police_office));
        }

        // Each row is {longitude, latitude}, offset by 0.01 or 0.02 degrees. For a fix at latitude
        // 30.50, longitude 114.30, the first row is {114.31, 30.51}.
        double[][] models = {
                {longitude + 0.01, latitude + 0.01},
                {longitude + 0.02, latitude + 0.01},
                {longitude + 0.01, latitude + 0.02},
                {longitude - 0.01, latitude - 0.01},
                {longitude - 0.02, latitude - 0.01},
                {longitude - 0.01, latitude - 0.02},
                {longitude + 0.01, latitude - 0.01},
                {longitude - 0.02, latitude + 0.01},
                {longitude - 0.01, latitude + 0.02}

        };
        MarkerOptions markerOption;
        for (double[] model : models) {
            markerOption = new MarkerOptions();
            // LatLng takes latitude first, so the row's two elements are read in reverse order.
            markerOption.position(new LatLng(model[1], model[0]));
            markerOption.title(title);
            // Status 0 and status 2 both fall through to bitmapPerson, which holds the officer
            // icon for 0 and the case icon for 2.
            markerOption.icon(status == 3 ? bitmapPoliceOffice : status == 1 ? bitmapCar : bitmapPerson);
            aMap.addMarker(markerOption);
        }

        // The final marker has no title and marks the user's own position with the same red icon
        // used by the location style.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mark_police_red));
        markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.icon(bitmapDescriptor);
        aMap.addMarker(markerOption);

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        locationChangedListener = onLocationChangedListener;

        // The client is created only when none exists. Since deactivate sets it to null, a later
        // activate builds a fresh one.
        if (locationClient == null) {

            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // Each fix the client produces is delivered to this activity's onLocationChanged.
            locationClient.setLocationListener(this);

            //设置定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            //设置定位间隔（毫秒）
            locationOption.setInterval(2000);
            //单次定位
            locationOption.setOnceLocation(true);
            //GPS优先
            locationOption.setGpsFirst(true);
            // 开始定位
            locationClient.startLocation();

        }

    }


    @Override
    public void deactivate() {

        // Clearing the listener first means any fix still arriving is ignored by
        // onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            // 停止定位后，本地定位服务并不会被销毁
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Setting the client to null here lets the null check in onDestroy skip a second onDestroy
        // call after onPause has already run deactivate.
        locationClient = null;

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Fixes are dropped after deactivate, when the listener is null. Only an error code of 0
        // is treated as success; anything else shows a failure toast and keeps the old
        // coordinates.
        if (locationChangedListener != null && amapLocation != null) {

            if (amapLocation.getErrorCode() == 0) {

                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                locationChangedListener.onLocationChanged(amapLocation);

                if (isFirst) {

                    //城市信息
                    WeatherSearchQuery weatherSearchQuery = new WeatherSearchQuery(amapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
                    WeatherSearch weatherSearch = new WeatherSearch(MapActivity.this);
                    weatherSearch.setOnWeatherSearchListener(this);
                    weatherSearch.setQuery(weatherSearchQuery);
                    // 实时天气查询
                    weatherSearch.searchWeatherAsyn();
                    isFirst = false;

                }

            } else {
                ToastUitl.showShort("定位失败");
            }


        }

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
        // Every pause stops location and discards the client through deactivate.
        deactivate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
        if (locationClient != null)
            locationClient.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Both overloads hand the bundle to the MapView, so it saves its own state alongside the
     * activity's.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker的点击事件
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }

        return true;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // A new view is inflated on every call and shows the marker's title. Each of the four
        // action buttons shows a toast and then hides the window.
        View infoContent = getLayoutInflater().inflate(R.layout.custom_infowindow, null);
        ImageView iv_call = (ImageView) infoContent.findViewById(R.id.iv_call);
        ImageView iv_dao = (ImageView) infoContent.findViewById(R.id.iv_dao);
        ImageView iv_jihe = (ImageView) infoContent.findViewById(R.id.iv_jihe);
        ImageView iv_gongxiang = (ImageView) infoContent.findViewById(R.id.iv_gongxiang);
        TextView tv_info = (TextView) infoContent.findViewById(R.id.tv_info);
        tv_info.setText(marker.getTitle());
        iv_call.setOnClickListener(v -> {
            ToastUitl.showShort("打电话");
            marker.hideInfoWindow();
        });
        iv_dao.setOnClickListener(v -> {
            ToastUitl.showShort("导航");
            marker.hideInfoWindow();
        });
        iv_jihe.setOnClickListener(v -> {
            ToastUitl.showShort("集合");
            marker.hideInfoWindow();
        });
        iv_gongxiang.setOnClickListener(v -> {
            ToastUitl.showShort("位置共享");
            marker.hideInfoWindow();
        });
        return infoContent;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.custom_infowindow, null);
        return infoContent;
    }



    /**
     * Forecast results are ignored, since only live weather is requested.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {


    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        // Only result code 1000 with a non-null live result changes the text. For a temperature of
        // "25", the label reads "天气：25℃  " followed by the weather description.
        if (i == 1000) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {

                LocalWeatherLive localWeatherLive = localWeatherLiveResult.getLiveResult();
                tvTianQi.setText("天气："+localWeatherLive.getTemperature() + "℃  " + localWeatherLive.getWeather());

            }
        }

    }
}
