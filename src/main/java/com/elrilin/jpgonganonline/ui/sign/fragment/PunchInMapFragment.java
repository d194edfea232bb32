/*
 * Shows a map-based attendance punch screen: it loads the punch point, radius and shift times from
 * the server, locates the device, and uploads a punch only when the time window and distance allow
 * it. initView reads the user from preferences and starts a chain of calls. First it sets the
 * date, then the basic-data fetch decides clockShift and isInTime and draws the allowed circle,
 * and that fetch then asks whether this shift is already punched. The location callbacks keep
 * checkinLatitude and checkinLongitude current, and onClick combines those fields to choose
 * between uploading and the two dialogs. A one-second scheduled task refreshes the clock text
 * until onDestroy.
 */
package com.elrilin.jpgonganonline.ui.sign.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.elrilin.jpgonganonline.bean.response.PunchBaseDataRsp;
import com.elrilin.jpgonganonline.bean.response.PunchIsClockRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.MapContainer;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 描述：        签到界面
 */
public class PunchInMapFragment extends BaseFragment implements LocationSource,
        AMapLocationListener {

    /**
     * Filled by the generated ViewBinder's bind and reset to null by its unbind, so these are
     * valid only between those calls.
     */
    @Bind(R.id.mv_sign_map)
    MapView signMap;
    @Bind(R.id.tv_today_date)
    TextView todayDate;
    @Bind(R.id.tv_current_time)
    TextView currentTime;
    @Bind(R.id.tv_sign_address)
    TextView signAddress;
    @Bind(R.id.tv_sign_warning)
    TextView tvSignWarning;
    @Bind(R.id.rl_sign_root)
    RelativeLayout rlSignRoot;
    @Bind(R.id.tv_sign_count)
    TextView tvSignCount;
    @Bind(R.id.tv_punch_time_des)
    TextView tvPunchTimeDes;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.map_container)
    MapContainer mapContainer;

    /**
     * The two normal clock times are static: they start empty, every instance shares them, and
     * each successful basic-data fetch overwrites them.
     */
    public static String TIME_ZERO = "00:00";
    public static String TIME_END = "24:00";
    public static String TIME_MORNING_ON_NORMAL ="";
    public static String TIME_AFTERNOON_OFF_NORMAL = "";

    /**
     * Comes from the server and serves both as the drawn circle's radius and as the largest
     * getDistance result that still allows a punch.
     */
    private int punchRange;
    /**
     * Set to 0 for the on-duty shift and 1 for the off-duty shift, and sent with both the
     * already-punched query and the upload.
     */
    private int clockShift;

    /**
     * Kilometres: getDistance multiplies the central angle by this value, then by 1000 to get
     * metres.
     */
    private static double EARTH_RADIUS = 6378.137;

    private String phone;
    private String userId;
    private String clockDay;

    private LatLng punchLocationLatLng;

    /**
     * Written by onLocationChanged on each successful fix; both stay 0.0 until the first one
     * arrives.
     */
    private double checkinLongitude;
    private double checkinLatitude;

    private OnLocationChangedListener mListener;

    private NormalAlertDialog punchDialog;

    private NormalAlertDialog repeatPunchDialog;

    private AMap aMap;
    private AMapLocationClient mlocationClient;
    /**
     * isClock comes from the already-punched query and turns true after a successful upload.
     * isInTime is decided when the basic data arrives and stays false until then.
     */
    private boolean isClock;
    private boolean isInTime;
    private ScheduledExecutorService timeExecutor;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_punch_in_map;
    }

    @Override
    protected void initView() {
        userId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        phone = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_phone", "");
        mapContainer.setScrollView(scrollView);
        initDateAndTime();
        fetchPunckBasicDta();
        changeTime();
    }

    @OnClick({R.id.ll_click_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_click_sign:
                // A tap is judged in order: an existing punch for this shift blocks everything
                // else and only shows the repeat dialog.
                if (isClock) {
                    showRepeatPunchDialog();
                } else {
                    // With || the distance check is skipped when out of time. When it runs it
                    // needs punchLocationLatLng from a successful basic-data fetch.
                    if (!isInTime || !isPunchInAffectiveRange()) {
                        showCannotPunchDialog();
                    } else {
                        // Status 0 is sent with the current time, the user id and the shift chosen
                        // at load time.
                        PunchInDetail punchDetail = new PunchInDetail();
                        punchDetail.setClockTime(System.currentTimeMillis());
                        punchDetail.setAccountId(userId);
                        punchDetail.setClockShift(clockShift);
                        punchDetail.setClockStatus(0);
                        uploadPunch(punchDetail);
                    }
                }
                break;
        }
    }

    /**
     * 获取打卡基本信息
     */
    private void fetchPunckBasicDta() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPunchBasicData(userId, phone)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<PunchBaseDataRsp>>(getContext(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<PunchBaseDataRsp> result) {
                        if (result.isSuccessful()) {
                            punchLocationLatLng = new LatLng(result.data.getLocation()[0],
                                    result.data.getLocation()[1]);
                            TIME_MORNING_ON_NORMAL = result.data.getaMClock();
                            TIME_AFTERNOON_OFF_NORMAL = result.data.getpMClock();
                            punchRange = result.data.getRadius();
                            // Picks the shift from the window TimeUtil reports. Inside the span
                            // from 00:00 to the morning time, shift 0 is open. Failing that,
                            // inside the span from the afternoon time to 24:00, shift 1 is open.
                            // Otherwise shift 0 is kept but isInTime is false, so taps lead to the
                            // cannot-punch dialog.
                            if (TimeUtil.isBelongDate(TIME_ZERO, TIME_MORNING_ON_NORMAL)) {
                                clockShift = 0;
                                tvPunchTimeDes.setText("上班时间 " + TIME_MORNING_ON_NORMAL);
                                isInTime = true;
                            } else {
                                if (TimeUtil.isBelongDate(TIME_AFTERNOON_OFF_NORMAL, TIME_END)) {
                                    clockShift = 1;
                                    isInTime = true;
                                } else {
                                    clockShift = 0;
                                    isInTime = false;
                                }
                                tvPunchTimeDes.setText("下班时间 " + TIME_AFTERNOON_OFF_NORMAL);
                            }
                            // Publishes both times joined by a comma, e.g. "08:30,17:30", for
                            // other subscribers to split.
                            mRxManager.post("clockTime", TIME_MORNING_ON_NORMAL + "," + TIME_AFTERNOON_OFF_NORMAL);
                            CircleOptions circleOptions = new CircleOptions();
                            // The low-alpha fill and fully opaque stroke mark the permitted area
                            // around the punch point with the same radius used by
                            // isPunchInAffectiveRange.
                            circleOptions.center(punchLocationLatLng).radius(punchRange).fillColor(Color.argb(10, 48, 134, 242)).strokeColor(Color.argb(255, 48, 134, 242)).strokeWidth(5);
                            aMap.addCircle(circleOptions);
                            // Runs only after clockShift is set above, since the query asks about
                            // that shift on clockDay.
                            fetchHavePunched();
                        } else {
                            ToastUitl.showShort(result.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 查询是否已打卡
     */
    private void fetchHavePunched() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getHavePunched(userId, clockDay, clockShift)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<PunchIsClockRsp>>(getContext(), true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<PunchIsClockRsp> result) {
                        // The progress dialog is closed on both the success and the error path, so
                        // a failed query does not leave it showing.
                        stopProgressDialog();
                        if (result.isSuccessful()) {
                            isClock = result.data.isClock;
                        } else {
                            ToastUitl.showShort(result.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 上传打卡记录
     */
    private void uploadPunch(PunchInDetail punchInDetail) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .uploadPunch(punchInDetail)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(getContext(), true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            // Marking the shift as punched makes the next tap show the repeat
                            // dialog instead of uploading again.
                            isClock = true;
                            ToastUitl.showShort("打卡成功");
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));

    }

    public boolean isPunchInAffectiveRange() {
        // The device fix is compared with the server's punch point in whole metres.
        double distance = getDistance(checkinLatitude, checkinLongitude, punchLocationLatLng.latitude, punchLocationLatLng.longitude);
        // A distance exactly equal to punchRange still counts as inside.
        if (distance > punchRange) {
            return false;
        } else {
            return true;
        }
    }

    private void initDateAndTime() {
        // clockDay is kept in yyyy-MM-dd form because the already-punched query sends it as the
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("hh:mm");
        clockDay = sdf.format(new Date(System.currentTimeMillis()));
        todayDate.setText(clockDay);
        currentTime.setText(stf.format(new Date(System.currentTimeMillis())));
    }

    private void showCannotPunchDialog() {
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(getContext());
        // The right button leads to a make-up punch request rather than just closing the dialog.
        builder.setRightButtonText("申请补卡")
                .setContentTextSize(16)
                .setContentText("您在此时间或地点无法打卡")
                .setCanceledOnTouchOutside(true)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        punchDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        punchDialog.dismiss();
                        // Only the shift is filled in. The record is posted on RxBus under
                        // "BUS_PATCH" for whichever subscriber handles make-up punches.
                        PunchInDetail punchInDetail = new PunchInDetail();
                        punchInDetail.setClockShift(clockShift);
                        RxBus.getInstance().post("BUS_PATCH", punchInDetail);
                    }
                });
        // The listener reads punchDialog when clicked, and the field is assigned here before show,
        // so dismiss finds this dialog.
        punchDialog = new NormalAlertDialog(builder);
        punchDialog.show();
    }

    private void showRepeatPunchDialog() {
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(getContext());
        builder.setRightButtonText("确定")
                .setContentTextSize(16)
                .setContentText("您在此时间段已打卡，请勿重复")
                .setCanceledOnTouchOutside(true)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        repeatPunchDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        repeatPunchDialog.dismiss();
                    }
                });
        repeatPunchDialog = new NormalAlertDialog(builder);
        repeatPunchDialog.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must receive onCreate before getMap and the map setup. The state bundle is
        // passed on so the map can restore itself.
        signMap.onCreate(savedInstanceState);
        aMap = signMap.getMap();
        initAMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在onResume时执行mapView.onResume ()，实现地图生命周期管理
        signMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在onPause时执行mapView.onPause ()，实现地图生命周期管理
        signMap.onPause();
        // Releasing the location client here also clears mListener, so fixes stop updating the
        // screen while paused.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        signMap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (signMap != null) {
            signMap.onDestroy();
        }

        // The client may already be null after deactivate ran in onPause, hence the check.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

        if (timeExecutor != null) {
            // shutdownNow stops the per-second clock task, which otherwise keeps touching the
            // views after the fragment is gone.
            timeExecutor.shutdownNow();
        }
    }

    @Override
    public void deactivate() {
        // Called by the map and by onPause. After it runs, activate builds a fresh client the next
        // time the map calls it.
        mListener = null;
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null) {
            // Error code 0 marks a successful fix. Only then are the coordinates stored for the
            // range check and forwarded to move the location marker.
            if (aMapLocation.getErrorCode() == 0) {
                checkinLongitude = aMapLocation.getLongitude();
                checkinLatitude = aMapLocation.getLatitude();
                mListener.onLocationChanged(aMapLocation);
                signAddress.setText(aMapLocation.getAddress());
            } else {
                ToastUitl.showShort("定位失败");
            }
        }
    }

    private void initAMap() {
        if (aMap == null) {
            aMap = signMap.getMap();
        }
        // Makes the map call activate and deactivate on this fragment, which connects its location
        // layer to the AMapLocationClient below.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // The fully transparent accuracy circle leaves only the custom location icon visible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.location);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only when none exists, so repeated activate calls reuse it and only
        // replace the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mLocationOption.setOnceLocation(true);

            mLocationOption.setGpsFirst(true);//设置后会强制启动 GPS 进行定位，可能导致室内定位结果慢或者卫星数不足时进行定位失败等情况。
            mLocationOption.setInterval(2000);//可选，设置定位间隔
            //启动定位
            mlocationClient.startLocation();
        }
    }

    public void changeTime() {
        // 每秒刷新一次当前时间显示
        Runnable runnable = () -> getActivity().runOnUiThread(() -> {
            currentTime.setText(AMUtils.stampToHM(System.currentTimeMillis()));
        });
        timeExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first run is immediate, then one run per second, all on a single thread.
        timeExecutor.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 计算两点间的球面距离，单位为米
     */
    public static int getDistance(Double lat1, Double lng1, Double lat2, Double lng2) {
        double radlat1 = rad(lat1);
        double radlat2 = rad(lat2);
        double radlng1 = rad(lng1);
        double radlng2 = rad(lng2);
        double a = radlat1 - radlat2;
        double b = radlng1 - radlng2;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radlat1)
                * Math.cos(radlat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds kilometres to four decimals (0.1 m) before converting, and the int cast then
        // drops the fraction of a metre.
        s = Math.round(s * 10000) / 10000.0;
        s = s * 1000;
        return (int) s;
    }

    private static double rad(double d) {
        // Converts degrees to radians, e.g. 180 gives π.
        return d * Math.PI / 180.0;
    }
}
