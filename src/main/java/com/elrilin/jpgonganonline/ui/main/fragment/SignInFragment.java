/*
 * Runs the check-in screen, which shows a map centred on the device's location, today's date, a
 * clock updated every second, today's check-in count and a text field for the matter being
 * recorded. initView sets up the text watcher, writes the date and time, requests today's
 * check-ins and starts the clock. onViewCreated forwards the map lifecycle and makes the fragment
 * the map's location source, so the map drives activate and deactivate. Each successful fix stores
 * the coordinates and shows the address, which onClick reads and passes to addCheckIn once 60
 * seconds have passed since the last success. A successful upload records its time, reloads the
 * list and posts a bus event.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Checkin;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 描述:
 * - 签到界面
 */
public class SignInFragment extends BaseFragment implements LocationSource, AMapLocationListener {
    @Bind(R.id.mv_sign_map)
    MapView signMap;
    @Bind(R.id.tv_today_date)
    TextView todayDate;
    @Bind(R.id.tv_current_time)
    TextView currentTime;
    @Bind(R.id.tv_sign_address)
    TextView signAddress;
    @Bind(R.id.ed_affair)
    EditText edAffair;
    @Bind(R.id.tv_sign_warning)
    TextView tvSignWarning;
    @Bind(R.id.rl_sign_root)
    RelativeLayout rlSignRoot;
    @Bind(R.id.tv_sign_count)
    TextView tvSignCount;
    /**
     * Taken from signMap in onViewCreated; initAMap fetches it again if it is still null.
     */
    private AMap aMap;
    /**
     * Created by activate only when null, and destroyed and set to null by deactivate, so each
     * activation after a pause builds a new client.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Callback the map supplies while this location source is active; onLocationChanged ignores
     * fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Set from each successful fix and sent by addCheckIn; null until the first successful fix.
     */
    private BigDecimal checkinLongitude;
    private BigDecimal checkinLatitude;
    /**
     * Clock thread created by changeTime and shut down and cleared in onDestroyView.
     */
    private ScheduledExecutorService executor;


    /**
     * 数据初始化
     */
    @Override
    protected void initView() {
        initEditTextChangeListener();
        initDateAndTime();
        initCheckInList();
        changeTime();
    }

    /**
     * 监听edittext编辑
     */
    private void initEditTextChangeListener() {
        edAffair.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length lands exactly on 60, for example typing the sixtieth
                // character; an edit that jumps from 58 to 62 shows no toast.
                if (s.length() == 60) {
                    ToastUitl.showShort("字数不可超过60字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 点击签到控件
     */
    @OnClick(R.id.ll_click_sign)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_click_sign:
                // Despite its name, address holds the affair text, which becomes addCheckIn's
                // first argument.
                String address = edAffair.getText().toString().trim();
                String signAddress = this.signAddress.getText().toString().trim();
                // In this class the address view is written only by a successful fix, so an empty
                // value means no usable location yet.
                if (signAddress.equals("")) {
                    ToastUitl.showShort("位置获取失败，请稍后再试");
                    return;
                }
                // Time of the last successful check-in, stored as a millisecond string by
                // addCheckIn under the same key. The default "0" makes subTime the whole current
                // epoch time, so a first check-in passes the check.
                long cacheTime = Long.valueOf(String.valueOf(AppSharePreferenceMgr.get(getActivity(), "", "0")));
                long subTime = System.currentTimeMillis() - cacheTime;
                if (subTime > 60000) {
                    addCheckIn(address, signAddress);
                } else {
                    // Remaining whole seconds: subTime 42500 gives 42 by integer division, so the
                    // toast says 18. At exactly 60000 this branch is still taken and shows 0.
                    long time = 60 - (subTime / 1000);
                    ToastUitl.showShort(time + "秒后可再次签到");
                }
                break;
        }
    }

    /**
     * 获取今日签到信息
     */
    private void initCheckInList() {
        long currentTimeMillis = System.currentTimeMillis();
        // Today's date is both the start and the end of the range, so only today's records are
        // requested; 20 and 1 are passed as given.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currentTimeMillis));
        String userId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getCheckIn(userId, 20, 1, date, date)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Checkin>>>(getContext(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<Checkin>> ropResponse) {
                        // A success with records shows the count and the summary block. A success
                        // with no records shows the warning instead. Anything else only shows a
                        // toast and leaves visibility as it was.
                        if (ropResponse.isSuccessful() && ropResponse.data.size() > 0) {
                            tvSignCount.setText(ropResponse.data.size() + "");
                            tvSignWarning.setVisibility(View.GONE);
                            rlSignRoot.setVisibility(View.VISIBLE);
                        } else if (ropResponse.isSuccessful() && ropResponse.data.size() == 0) {
                            tvSignWarning.setVisibility(View.VISIBLE);
                            rlSignRoot.setVisibility(View.GONE);
                        } else {
                            ToastUitl.showShort("服务器异常");
                        }
                    }

                    // Errors are ignored, so the views keep whatever they showed before.
                    @Override
                    protected void _onError(String message) {

                    }
                })
        );
    }

    /**
     * 签到
     */
    private void addCheckIn(final String affair, final String signAddress) {
        String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        // The coordinates are the ones stored by the latest successful fix in onLocationChanged.
        Checkin checkin = new Checkin(signAddress, checkinLongitude, checkinLatitude, affair, userId);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addCheckIn(checkin)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(getContext(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在上传");
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        // The dialog opened in onStart is closed on both the success path and the
                        // error path.
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            ToastUitl.showShort("签到成功");
                            // Writes now under the key onClick reads, so the 60-second wait starts
                            // only after the server confirms the check-in.
                            AppSharePreferenceMgr.put(getActivity(), "", String.valueOf(System.currentTimeMillis()));
                            edAffair.setText("");
                            // Reloads today's list so the count includes the new record, then
                            // notifies other subscribers through the "bus_check_in" event.
                            initCheckInList();
                            RxBus.getInstance().post("bus_check_in", "");
                        } else {
                            ToastUitl.showShort("服务器异常");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * 初始化日期和时间
     */
    private void initDateAndTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm");
        todayDate.setText(sdf.format(new Date(System.currentTimeMillis())));
        // Shows the time once at start-up; changeTime then overwrites it every second.
        currentTime.setText(sdf2.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView needs the fragment's lifecycle passed to it: onCreate here, and onResume,
        // onPause, onSaveInstanceState and onDestroy below.
        signMap.onCreate(savedInstanceState);
        aMap = signMap.getMap();
        initAMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        signMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        signMap.onPause();
        // Stops and releases the location client on every pause, and clears mListener so later
        // fixes are ignored.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        signMap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Stops further clock ticks before the views are released.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where the view or the client was never created, or was
        // already released by deactivate.
        if (signMap != null) {
            signMap.onDestroy();
        }

        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_signin;
    }

    private void initAMap() {
        if (aMap == null) {
            aMap = signMap.getMap();
        }
        // Registering as the location source lets the map call activate and deactivate as its
        // my-location layer switches on and off.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fully transparent stroke and fill hide the accuracy circle, leaving only the custom
        // location icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location)));
        aMap.setMyLocationStyle(myLocationStyle);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(17);
        aMap.moveCamera(zoom);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.mListener = onLocationChangedListener;
        // Only one client exists at a time; a second activate while one exists just replaces the
        // listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setInterval(2000);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        } mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null) {
            // Error code 0 marks a successful fix; a failure only shows a toast and keeps the
            // previous coordinates and address.
            if (aMapLocation.getErrorCode() == 0) {
                checkinLongitude = BigDecimal.valueOf(aMapLocation.getLongitude());
                checkinLatitude = BigDecimal.valueOf(aMapLocation.getLatitude());
                mListener.onLocationChanged(aMapLocation);
                signAddress.setText(aMapLocation.getAddress());
            } else {
                ToastUitl.showShort("定位失败");
            }
        }
    }

    /**
     * 定时刷新时间
     */
    public void changeTime() {
        executor = Executors.newSingleThreadScheduledExecutor();
        // The scheduler thread posts each update to the UI thread, because a TextView may only be
        // changed there.
        Runnable command = () -> getActivity().runOnUiThread(() -> currentTime.setText(AMUtils.stampToHM(System.currentTimeMillis())));
        // No initial delay, then the task runs again every second until onDestroyView shuts the
        // executor down.
        executor.scheduleAtFixedRate(command, 0, 1, TimeUnit.SECONDS);
    }
}
