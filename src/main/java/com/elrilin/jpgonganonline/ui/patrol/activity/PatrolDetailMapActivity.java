/*
 * Shows one finished patrol taken from the "patrolDetail" intent extra. Times, addresses, distance
 * and summary text are filled in at once, then the track points are fetched by patrol id and drawn
 * on a 2D AMap as a start marker, an end marker and one line segment per consecutive pair of
 * points. onCreate sets up the map and assigns aMap, which the response callback and both drawing
 * helpers then use. The lifecycle overrides forward each event to the MapView.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Patrol;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;

public class PatrolDetailMapActivity extends BaseActivity{
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_time_start)
    TextView tvStartTime;
    @Bind(R.id.tv_time_stop)
    TextView tvStopTime;
    @Bind(R.id.tv_address_start)
    TextView tvStartAddress;
    @Bind(R.id.tv_address_stop)
    TextView tvStopAddress;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_time)
    TextView tvTimeSum;
    @Bind(R.id.tv_zongjie)
    TextView tvZongjie;
    /**
     * Map controller taken from mapView in onCreate and used by every drawing call.
     */
    private AMap aMap;
    private Patrol patrol;
    /**
     * Track points as returned by the server; each row is read with index 1 as latitude and index
     * 0 as longitude.
     */
    private double[][] latlngArray;

    @Override
    public void initView() {
        initMainTilte("巡逻详情");
        // The extra is required, since both following calls read from the patrol.
        patrol = getIntent().getParcelableExtra("patrolDetail");
        initPatrolData();
        getPatrolLatlng(patrol.getPatrolId());
    }

    private void initPatrolData(){
        tvStartTime.setText(AMUtils.getCurrentDateDetail(patrol.getCreateTime()));
        tvStartAddress.setText(patrol.getCreateAddress());
        // Stop address, stop time and total duration are filled only when both end values are set;
        // otherwise those views keep their layout text.
        if (patrol.getEndAddress() != null && patrol.getEndTime() != null){
            tvStopAddress.setText(patrol.getEndAddress());
            tvStopTime.setText(AMUtils.getCurrentDateDetail(patrol.getEndTime()));
            long time = patrol.getEndTime() - patrol.getCreateTime();
            // Whole hours plus leftover minutes: for 5,430,000 ms, 5,430,000/3,600,000 = 1 hour
            // and (5,430,000/60,000)%60 = 90%60 = 30 minutes; integer division drops the seconds.
            tvTimeSum.setText((time / 3600000)+"小时"+(time/60000)%60+"分钟");
        }
        tvDistance.setText(patrol.getPatrolDistance()+"米");
        // TextUtils.isEmpty treats null and "" alike, so a missing summary shows the fixed red
        // text instead.
        if (TextUtils.isEmpty(patrol.getPatrolContent())){
            tvZongjie.setText("数据异常");
            tvZongjie.setTextColor(Color.RED);
        }else{
            tvZongjie.setText(patrol.getPatrolContent());
        }
    }
    /**
     * 巡逻轨迹信息查询
     * @param patrolId
     */
    private void getPatrolLatlng(String patrolId){
        // The request runs on an IO thread and its result is handled on the main thread; the
        // subscription is registered with mRxManager alongside the activity's other requests.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPatrolLatlng(patrolId)
                .compose(RxSchedulers.<RopResponse<double[][]>>io_main())
                .subscribe(new RxSubscriber<RopResponse<double[][]>>(this, false){
                    @Override
                    protected void _onNext(RopResponse<double[][]> ropResponse) {
                        // Nothing is drawn unless the call succeeded with at least one point; a
                        // one-point track gets both markers on the same spot and no lines, because
                        // the loop then runs zero times.
                        if (ropResponse.isSuccessful() && ropResponse.data != null && ropResponse.data.length > 0){
                            latlngArray = ropResponse.data;
                            // The camera centres on the first point at zoom level 18; the indices
                            // are swapped on purpose, because LatLng takes latitude ([i][1])
                            // before longitude ([i][0]).
                            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latlngArray[0][1],latlngArray[0][0]), 18, 0, 30));
                            aMap.moveCamera(cu);
                            addMarkersToMap(latlngArray[0][1],latlngArray[0][0],0);
                            addMarkersToMap(latlngArray[latlngArray.length-1][1],latlngArray[latlngArray.length-1][0],1);
                            // Stopping at length-1 keeps i+1 in range: n points give n-1 segments,
                            // so 5 points draw 4 polylines.
                            for (int i = 0; i < latlngArray.length-1;i++){
                                setUpMap(new LatLng(latlngArray[i][1], latlngArray[i][0]),
                                        new LatLng(latlngArray[i+1][1], latlngArray[i+1][0]));
                            }
                        }
                    }

                    // Errors are not shown; the screen keeps its text fields over a map with no
                    // track.
                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }


    /**
     * 在地图添加marker
     */
    private void addMarkersToMap(double latitude,double longitude,int type) {
        // Type 0 uses the start icon and type 1 the stop icon; any other value leaves the
        // descriptor null, and the marker is added with that null icon.
        BitmapDescriptor bitmapDescriptor = null;
        if (type == 0){
            bitmapDescriptor =  BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.patrol_start_address));
        }else if (type == 1){
            bitmapDescriptor =  BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.patrol_stop_address));
        }
        MarkerOptions options=new MarkerOptions();
        options.position(new LatLng(latitude,longitude));
        options.icon(bitmapDescriptor);
        aMap.addMarker(options);
    }
    /**
     * 画线
     */
    private void setUpMap(LatLng start,LatLng end) {
        // Each call adds a separate two-point geodesic polyline in a fixed blue, so a track of n
        // points becomes n-1 map objects rather than one line.
        PolylineOptions polylineOptions = new PolylineOptions()
                .add(start, end)
                .geodesic(true)
                .color(Color.parseColor("#3086f2"));

        aMap.addPolyline(polylineOptions);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView has to receive onCreate, with the saved bundle so it can restore its own
        // state, before getMap is used below.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Enables the zoom buttons and the scale bar on the map.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScaleControlsEnabled(true);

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null){
            mapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save overloads forward to the MapView so its state lands in the same bundle that
        // onCreate later passes back to it.
        mapView.onSaveInstanceState(outState);// 此方法必须重写
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);// 此方法必须重写
    }
    @Override
    public int getLayoutId() {
        // This layout must contain every id the view binder looks up, or binding fails.
        return R.layout.act_patrol_detail_map;
    }

}
