/*
 * Runs a patrol session on a map. Starting one registers it with the server, then each location
 * fix while running draws a segment, adds to the distance and queues a position that a Handler
 * loop uploads every three minutes. Fixes reach the activity through the LocationSource pair
 * activate and onLocationChanged, which the map drives once my-location is enabled in onCreate.
 * isStart is the shared switch: the button toggles on it, only fixes made while it is set are
 * recorded, and back moves the task to the background instead of finishing. Stopping sends the
 * queued positions, opens the result screen with the totals and finishes.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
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
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.LocationPoint;
import com.elrilin.jpgonganonline.bean.entity.Patrol;
import com.elrilin.jpgonganonline.bean.entity.PatrolPostition;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.thread.LocationThread;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @Bind(R.id.map)
    MapView mapView;

    @Bind(R.id.tv_begin_patrol)
    TextView tvBeginPatrol;
    @Bind(R.id.tv_count_time)
    Chronometer chronometer;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.tv_distance)
    TextView tvDisance;

    @Bind(R.id.patroling)
    View patroling;

    @Bind(R.id.ll_patrol_root)
    LinearLayout llPatrolCount;
    @Bind(R.id.tv_patrol_count)
    TextView tvPatrolCount;
    /**
     * Sequence number for each queued position, starting at 0 and incremented once per recorded
     * fix; separate from the server count shown in tvPatrolCount.
     */
    Integer patrolCount = 0;

    /**
     * stopPatrol sets this to null, which is why onDestroy checks it before removing callbacks.
     */
    Handler handler = new Handler();
    // Uploads the collected positions every three minutes while a patrol is running
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Until startPatrol's response sets patrolId, no upload is made and positions stay in
            // the queue.
            if (!TextUtils.isEmpty(patrolId))
                middlePatrol();

            try {
                // Re-posts itself, so the loop repeats every 180000 ms (3 minutes) until
                // removeCallbacks cancels it.
                handler.postDelayed(this, 180000);
            } catch (Exception e) {
                LogUtils.logd(e.getMessage());
            }
        }
    };

    /**
     * True between beginPatrol and stopPatrol.
     */
    private boolean isStart;
    private long startTime;
    /**
     * Running total in whole metres, since each step is truncated to int before it is added.
     */
    private int distance;
    /**
     * Set by beginPatrol so that the next fix becomes the start point.
     */
    private boolean isFirstLatLng;
    private double oldLongitude;
    private double oldLatitude;
    /**
     * Previous fix, used as the origin of the next drawn segment and distance step.
     */
    private LatLng oldLatLng;
    private String accountPhone;
    private String accountId;
    /**
     * Latest reported address, updated on every successful fix.
     */
    private String address;
    private String startAddress;
    private String stopAddress;
    /**
     * Server id from startPatrol; null until that response arrives.
     */
    private String patrolId;
    /**
     * Positions recorded but not yet cleared by a middlePatrol response.
     */
    private List<PatrolPostition> postitionList;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMap aMap;

    @Override
    public void initView() {
        postitionList = new ArrayList<>();
        initMainTilte("巡逻");
        chronometer.stop();
        tvBeginPatrol.setText("开始巡逻");

        llPatrolCount.setVisibility(View.VISIBLE);
        patroling.setVisibility(View.GONE);
        tvBeginPatrol.setBackground(getResources().getDrawable(R.drawable.shape_circle_main_color_bg));

        // Stored user id and phone, both empty strings if nothing was saved.
        accountId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        accountPhone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        getPatrolCount(accountId);
    }

    private void getPatrolCount(String accountId) {
        Subscription subscribe = Api.getDefault(Api.HOST_MAIN)
                .getPatrolCount(accountId)
                .compose(RxSchedulers.<RopResponse<Integer>>io_main())
                .subscribe(new RxSubscriber<RopResponse<Integer>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<Integer> ropResponse) {
                        // On a failed response or an error the count text is left unchanged.
                        if (ropResponse.isSuccessful()) {
                            tvPatrolCount.setText(ropResponse.data + "");
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscribe);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_patrol;
    }

    @OnClick({R.id.iv_camera, R.id.tv_begin_patrol, R.id.btn_back, R.id.ll_patrol_root})
    public void onClick(View v) {
        // ll_patrol_root opens the history, the begin button toggles on isStart, and back while
        // patrolling only moves the task to the background, so the activity is not finished.
        switch (v.getId()) {
            case R.id.ll_patrol_root:
                startActivity(new Intent(PatrolActivity.this, PatrolHistoryActivity.class));
                break;
            case R.id.tv_begin_patrol:
                if (isStart)
                    stopPatrol();
                else
                    beginPatrol();
                break;
            case R.id.btn_back:
                if (isStart) {
                    moveTaskToBack(true);
                } else {
                    finish();
                }
                break;
        }
    }

    private void stopPatrol() {
        // Sends the positions queued since the last upload before the loop is cancelled.
        middlePatrol();
        handler.removeCallbacks(runnable);
        handler = null;

        isStart = false;
        tvBeginPatrol.setText("开始巡逻");
        chronometer.stop();
        tvBeginPatrol.setBackground(getResources().getDrawable(R.drawable.shape_circle_main_color_bg));

        Intent intent = new Intent(PatrolActivity.this, PatrolResultActivity.class);
        intent.putExtra("startTime", startTime);
        // distance is in metres, so 2500 becomes "2.5公里".
        intent.putExtra("distance", distance / 1000d + "公里");
        intent.putExtra("startAddress", startAddress);
        intent.putExtra("stopAddress", stopAddress);

        // Carries the end time and the latest address; patrolId is still null if startPatrol's
        // response never arrived.
        Patrol patrol = new Patrol(patrolId, accountId, System.currentTimeMillis(), address, accountPhone, distance);
        llPatrolCount.setVisibility(View.VISIBLE);
        patroling.setVisibility(View.GONE);
        intent.putExtra("patrol", patrol);
        startActivity(intent);

        // Ends the patrol screen, which leaves the result screen on top.
        finish();
    }

    private void beginPatrol() {
        isStart = true;
        isFirstLatLng = true;
        // Whole minutes between the new base and now, used as the format prefix; the base was just
        // reset, so m is 0 and the format is "00:%s".
        chronometer.setBase(SystemClock.elapsedRealtime());
        int m = (int) (((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000) / 60);
        chronometer.setFormat("0" + String.valueOf(m) + ":%s");
        chronometer.start();

        startTime = System.currentTimeMillis();
        tvBeginPatrol.setText("结束巡逻");
        tvBeginPatrol.setBackground(getResources().getDrawable(R.drawable.shape_circle_main_red_bg));

        llPatrolCount.setVisibility(View.GONE);
        patroling.setVisibility(View.VISIBLE);
        // Registers the session asynchronously; patrolId is set only when the response comes, and
        // the upload loop waits for that.
        startPatrol();

        // The first upload runs 3 minutes after the start; after that the runnable re-posts
        // itself.
        handler.postDelayed(runnable, 180000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its lifecycle calls forwarded, and onCreate must reach it before getMap;
        // mapView must already be bound when super.onCreate returns.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Registering this as the LocationSource and then enabling my-location makes the map call
        // activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fully transparent stroke and fill hide the accuracy circle, so only the icon below is
        // shown.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.mark_police_red);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bMap));

        aMap.setMyLocationStyle(myLocationStyle);
        float zoom = 20;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once deactivate has cleared the listener; error code 0 means success,
        // and any other code shows a toast.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Handing the fix to the map moves its my-location icon.
                locationChangedListener.onLocationChanged(amapLocation);
                tvAddress.setText(amapLocation.getAddress());
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                address = amapLocation.getAddress();

                // Only the first fix after beginPatrol records the start address and point and
                // drops the start marker; fixes before any patrol leave the flag false.
                if (isFirstLatLng) {
                    startAddress = amapLocation.getAddress();
                    oldLatitude = amapLocation.getLatitude();
                    oldLongitude = amapLocation.getLongitude();
                    oldLatLng = latLng;
                    isFirstLatLng = false;
                    addMarkersToMap(oldLatitude, oldLongitude, 0);
                }

                if (oldLatLng != latLng && isStart) {
                    setUpMap(oldLatLng, latLng);
                    oldLatLng = latLng;
                    // Measured from the old coordinates before they are overwritten below;
                    // getDistance returns whole metres, so a 12.7 m step adds 12.
                    int currentDistance = (int) getDistance(oldLongitude, oldLatitude,
                            amapLocation.getLongitude(), amapLocation.getLatitude());
                    oldLongitude = amapLocation.getLongitude();
                    oldLatitude = amapLocation.getLatitude();

                    distance += currentDistance;
                    tvDisance.setText("里程：" + distance / 1000d + " 公里");
                    stopAddress = amapLocation.getAddress();
                    // Queued with the current patrolId, which may still be null while the start
                    // response is pending, and the next sequence number.
                    PatrolPostition postition = new PatrolPostition(oldLatitude, oldLongitude, System.currentTimeMillis(), stopAddress, patrolId, patrolCount++);
                    postitionList.add(postition);
                }

            } else {
                ToastUitl.showShort("定位失败");
            }
        }
    }

    private void startLocationThread() {
        LocationThread locationThread = new LocationThread(this);
        locationThread.start();
        mRxManager.on(AppConstant.BUS_THREAD_LOCATION, new Action1<LocationPoint>() {
            @Override
            public void call(LocationPoint locationPoint) {
            }


        });

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;

        // The client is created only once, so a repeated activate keeps the running client and
        // only replaces the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            locationClient.setLocationOption(mLocationOption);
            mLocationOption.setInterval(10000);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setGpsFirst(true);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and releases the client and clears the reference, so a later activate builds a new
        // one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    /**
     * Places the patrol start icon at the given coordinates.
     */
    private void addMarkersToMap(double latitude, double longitude, int type) {


        BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.patrol_start_address));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.icon(iconBitmap);
        aMap.addMarker(markerOptions);
    }

    /**
     * Draws one geodesic segment in colour #3086f2 per step, so the route builds up from
     * consecutive fixes.
     */
    private void setUpMap(LatLng oldData, LatLng newData) {
        aMap.addPolyline(new PolylineOptions().add(oldData, newData)
                .geodesic(true).color(Color.parseColor("#3086f2")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView's own lifecycle calls follow the activity's resume and pause.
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
        // Releases the map, cancels any pending upload and destroys the client if deactivate has
        // not already cleared it.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView saves its state into the bundle it receives again in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; it is handled like btn_back and consumed by returning true.
        if (keyCode == 4) {
            if (isStart) {
                moveTaskToBack(true);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Great-circle distance in metres (haversine, earth radius 6378137 m)
    public double getDistance(double longitude1, double latitude1,
                              double longitude2, double latitude2) {
        double r = 6378137;
        double a = rad(latitude1) - rad(latitude2);
        double b = rad(longitude1) - rad(longitude2);
        // a and b are the latitude and longitude differences in radians; s is the central angle,
        // which the next line turns into metres.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(rad(latitude1)) * Math.cos(rad(latitude2))
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * r;
        // Math.round returns a long, so this divides as integers and drops the fraction: 12.7 m
        // gives 127000 / 10000 = 12.
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    private void startPatrol() {
        // Sends the account, start time, latest address (null if no fix has arrived yet) and
        // phone; on success the server's patrol id is kept, and on error the message is shown.
        Patrol patrol = new Patrol(accountId, startTime, address, accountPhone);
        Subscription subscribe = Api.getDefault(Api.HOST_MAIN)
                .startPatrol(patrol)
                .compose(RxSchedulers.<RopResponse<Patrol>>io_main())
                .subscribe(new RxSubscriber<RopResponse<Patrol>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<Patrol> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            patrolId = ropResponse.data.getPatrolId();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
        mRxManager.add(subscribe);
    }

    private void middlePatrol() {
        // A snapshot of the queue, so positions added while the request is in flight are not
        // removed by removeAll; an empty queue is still sent.
        final List<PatrolPostition> sentList = new ArrayList<>(postitionList);
        Subscription subscribe = Api.getDefault(Api.HOST_MAIN)
                .middlePatrol(sentList)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(this, false) {
                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        // The sent positions are removed on any delivered response, successful or
                        // not. On error they are kept and sent again with the next upload.
                        postitionList.removeAll(sentList);

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscribe);
    }
}
