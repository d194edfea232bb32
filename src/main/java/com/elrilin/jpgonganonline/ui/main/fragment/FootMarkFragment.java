/*
 * Shows the current user's check-ins from the last 30 days both as a paged pull-to-refresh list
 * and as markers on a map, along with the device's own position. initCheckInList requests a page
 * of 20 items. Depending on the adapter's refresh flag, it either replaces the list and markers or
 * appends to them. onRefresh, onResume and the check-in bus event set that flag and ask for page
 * 1, while onLoadMore clears it and asks for mStartPage. The map calls activate and deactivate to
 * start and stop a one-shot location client, whose fixes reach the map through onLocationChanged.
 * MapView lifecycle calls are forwarded from the fragment's own lifecycle.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Checkin;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.main.adapter.FootMarkAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * description : 足迹
 */

public class FootMarkFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, AMapLocationListener, LocationSource {
    @Bind(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.mv_mapView)
    MapView mapView;
    /**
     * Next page to request, 1-based. It is set past the answered page only after a successful
     * response; refresh and resume ask for page 1 without touching it first.
     */
    private int mStartPage = 1;
    /**
     * The refresh flag on its page bean is the switch read by every response callback: true means
     * replace, false means append.
     */
    private FootMarkAdapter adapter;
    /**
     * Starts as the list handed to the adapter. After that, each successful response reassigns it
     * to that page's data.
     */
    private List<Checkin> datas;
    private AMap aMap;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    /**
     * Markers currently on the map, kept so that a refresh can remove them all before drawing the
     * new page.
     */
    private List<Marker> markers = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_footmark;
    }

    @Override
    protected void initView() {
        datas = new ArrayList<>();
        adapter = new FootMarkAdapter(getActivity(), datas);
        adapter.openLoadAnimation(new ScaleInAnimation());
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setAdapter(adapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        initCheckInList(this.mStartPage);

        // Reloads page 1 as a refresh when a check-in event arrives.
        mRxManager.on("bus_check_in", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                initCheckInList(1);
            }
        });
    }

    private void initCheckInList(final int pageNo) {
        // Works in whole seconds. 30*24*60*60 = 2,592,000 seconds are subtracted for the start
        // bound, then both values are turned back into milliseconds and formatted as yyyy-MM-dd in
        // the device's time zone.
        long l = System.currentTimeMillis() / 1000;
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        String searchEndTime = sdf.format(new java.util.Date(l * 1000L));
        String searchStartTime = sdf.format(new java.util.Date((l - 30 * 24 * 60 * 60) * 1000L));
        // The user id comes from shared preferences under sp_user_id. The request carries a page
        // size of 20 and the 1-based pageNo.
        String userId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        mRxManager.add(
                Api.getDefault(Api.HOST_MAIN)
                        .getCheckIn(String.valueOf(userId), 20, pageNo, searchStartTime, searchEndTime)
                        .compose(RxSchedulers.<RopResponse<List<Checkin>>>io_main())
                        .subscribe(new RxSubscriber<RopResponse<List<Checkin>>>(getContext(), false) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The full-screen loading tip appears only for a refresh into an
                                // empty list. Other requests rely on the refresh spinner or the
                                // load-more footer instead.
                                if (adapter.getPageBean().isRefresh() && adapter.getSize()<=0) {
                                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                                }
                            }

                            @Override
                            protected void _onNext(RopResponse<List<Checkin>> response) {
                                if (response != null && response.isSuccessful()) {
                                    // The page moves past the answered one on any successful
                                    // response, including an empty one.
                                    mStartPage = pageNo + 1;
                                    datas = response.data;
                                    // The flag is read when the response arrives, not when the
                                    // request was sent, so the latest onRefresh, onLoadMore or
                                    // onResume decides how this page is applied.
                                    if (adapter.getPageBean().isRefresh()) {
                                        iRecyclerView.setRefreshing(false);
                                        adapter.replaceAll(datas);
                                        // Old markers are removed from the map before the list is
                                        // cleared. Otherwise they would stay drawn with no
                                        // reference left to remove them.
                                        for (Marker marker : markers) {
                                            marker.remove();
                                        }
                                        markers.clear();
                                        addMarkersToMap(datas);
                                    } else {
                                        // An empty load-more page switches the footer to its end
                                        // state. For example, with 45 check-ins, page 3 returns 5
                                        // items and hides the footer, and page 4 returns none and
                                        // shows the end.
                                        if (datas.size() > 0) {
                                            iRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                            adapter.addAll(datas);
                                            addMarkersToMap(datas);
                                        } else {
                                            iRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                        }
                                    }
                                } else {
                                    // A failed response still stops the refresh spinner and the
                                    // load-more footer. A toast appears only when there is a
                                    // response to read a message from.
                                    iRecyclerView.setRefreshing(false);
                                    iRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    if (response != null) {
                                        ToastUitl.showShort(response.message);
                                    }
                                }
                                // The loading tip is finished on every path through _onNext,
                                // whether or not the response succeeded.
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            }

                            @Override
                            protected void _onError(String message) {
                                // finish is set first. For a refresh over an empty list it is then
                                // overridden by the error state and message, while a list that
                                // already has items keeps showing them.
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                                if (adapter.getPageBean().isRefresh()) {
                                    if (adapter.getSize()<=0) {
                                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                        loadedTip.setTips(message);
                                    }
                                    iRecyclerView.setRefreshing(false);
                                } else {
                                    iRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                                }
                            }
                        }));
    }

    @Override
    public void onRefresh() {
        // Replace mode is set before page 1 is requested, so the response replaces the list and
        // markers instead of appending to them.
        adapter.getPageBean().setRefresh(true);
        iRecyclerView.setRefreshing(true);
        initCheckInList(1);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Append mode requests mStartPage, which holds n + 1 after page n succeeded.
        adapter.getPageBean().setRefresh(false);
        iRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initCheckInList(mStartPage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must receive onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Registering this fragment as the location source lets the map drive activate and
        // deactivate once my-location is enabled two lines below.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false); //设置放大缩小按钮
        aMap.getUiSettings().setScaleControlsEnabled(false);//设置比例尺

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Alpha 0 on both the stroke and the fill hides the accuracy circle around the position
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.location_one_px)));
        aMap.setMyLocationStyle(myLocationStyle);
        // Zoom level 14 is applied once, here, and not on each location fix.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(List<Checkin> datas) {
        // Adds one marker per check-in at its stored latitude and longitude and records each one
        // in markers. An empty list adds nothing.
        for (int i = 0; i < datas.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(datas.get(i).getCheckinLatitude().doubleValue(), datas.get(i).getCheckinLongitude().doubleValue()));
            options.title("标记点");
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.location));
            markers.add(aMap.addMarker(options));
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // A client is created only when none exists, and deactivate nulls it so the next activate
        // builds a fresh one. The options ask for high accuracy, GPS first and a single fix.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(clientOption);
            clientOption.setInterval(2000);
            clientOption.setOnceLocation(true);
            clientOption.setGpsFirst(true);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            // The client is stopped and destroyed, then the field is cleared so a later activate
            // or onDestroy finds no client.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            // An error code of 0 marks a usable fix, which is passed on to the map. Any other code
            // shows a failure toast. Fixes arriving after deactivate are dropped because the
            // listener is null by then.
            if (aMapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(aMapLocation);
            } else {
                ToastUitl.showShort("定位失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume reloads page 1 in replace mode, so returning to the screen shows fresh
        // check-ins and markers.
        adapter.getPageBean().setRefresh(true);
        initCheckInList(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates while the fragment is paused.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is guarded by a null check, so a map view that was never bound or a client
        // already released by deactivate is skipped.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's saved state goes into the same bundle that onViewCreated later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
