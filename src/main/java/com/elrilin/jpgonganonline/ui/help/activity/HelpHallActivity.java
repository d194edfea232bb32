/*
 * Hosts the help hall: five tabbed lists of help posts under a header that shows the current
 * district and the live weather. initView records the activity in the static instance, then starts
 * location and builds the pager. A location thread reports through an RxBus event. A point with a
 * non-empty city sets the district, starts an asynchronous live-weather query for that city and
 * stops the thread, and the weather callback fills in the weather and temperature. The edit icon
 * opens EditHelpActivity with the selected tab index as the help type.
 */
package com.elrilin.jpgonganonline.ui.help.activity;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.LocationPoint;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.help.fragment.HelpAllFragment;
import com.elrilin.jpgonganonline.ui.help.fragment.HelpErShouFragment;
import com.elrilin.jpgonganonline.ui.help.fragment.HelpQiuZhiFragment;
import com.elrilin.jpgonganonline.ui.help.fragment.HelpQunRenFragment;
import com.elrilin.jpgonganonline.ui.help.fragment.HelpShiWuFragment;
import com.elrilin.jpgonganonline.ui.main.thread.LocationThread;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HelpHallActivity extends BaseActivity implements WeatherSearch.OnWeatherSearchListener {
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_weather)
    TextView tvWeather;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;

    /**
     * A static handle to the running activity, set in initView and cleared in onDestroy only while
     * it still points at this instance, so a newer activity's handle is not wiped.
     */
    public static HelpHallActivity instance;

    private LocationThread locationThread;

    @Override
    public void initView() {
        instance = this;
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The flag is ORed into the existing window flags, so flags already set are kept.
            localLayoutParams.flags = (0x4000000 | localLayoutParams.flags);
        }

        initLocation();
        initViewPager();
    }

    /**
     * 设置viewPager
     */
    private void initViewPager() {
        tabLayout.setupWithViewPager(viewPager);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The tab index follows this order. Index 0 is the all-posts tab, built with 0, and
        // indexes 1 to 4 each use one AppConstant help type. The titles are added in the same
        // order.
        fragments.add(HelpAllFragment.newInstance(0));
        fragments.add(HelpQunRenFragment.newInstance(AppConstant.HELP_TYPE_XUNREN));
        fragments.add(HelpShiWuFragment.newInstance(AppConstant.HELP_TYPE_SHIWU));
        fragments.add(HelpQiuZhiFragment.newInstance(AppConstant.HELP_TYPE_QIUZHI));
        fragments.add(HelpErShouFragment.newInstance(AppConstant.HELP_TYPE_ERSHOU));
        titles.add("查看全部");
        titles.add("寻人启事");
        titles.add("失物招领");
        titles.add("求职招聘");
        titles.add("二手市场");

        // If initViewPager runs again, the existing adapter is reused and given the new fragments
        // and titles.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(),
                    fragments, titles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(),
                    fragments, titles);
        }

        viewPager.setAdapter(fragmentAdapter);
        // A limit of 5 covers the four other pages, so with five tabs no fragment is torn down
        // when switching tabs.
        viewPager.setOffscreenPageLimit(5);
    }

    @OnClick({R.id.iv_back, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.iv_edit: // 编辑
                // The tab index is passed as helpType unchanged; for example, the third tab sends
                // 2.
                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                Intent intent = new Intent(this, EditHelpActivity.class);
                intent.putExtra("helpType", selectedTabPosition);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location if no city ever arrived; after a weather query started, stopLocation has
        // already been called once.
        if (locationThread != null) {
            locationThread.stopLocation();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_help_hall;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationThread = new LocationThread(this);
        locationThread.start();
        // Every non-null point updates the district, but the weather query runs only once a
        // non-empty city arrives, and stopLocation is called right after it starts.
        mRxManager.on(AppConstant.BUS_THREAD_LOCATION, new Action1<LocationPoint>() {
            @Override
            public void call(LocationPoint locationPoint) {
                if (locationPoint != null) {
                    tvArea.setText(locationPoint.getDistrict());
                    // 设置查询天气
                    if (locationPoint.getCity() != null && (!locationPoint.getCity().equals(""))) {
                        // The query asks for live weather, so results arrive in
                        // onWeatherLiveSearched and the empty forecast callback is never needed.
                        WeatherSearchQuery mquery = new WeatherSearchQuery(locationPoint.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
                        WeatherSearch mweathersearch = new WeatherSearch(HelpHallActivity.this);
                        mweathersearch.setOnWeatherSearchListener(HelpHallActivity.this);
                        mweathersearch.setQuery(mquery);
                        mweathersearch.searchWeatherAsyn(); //异步搜索
                        locationThread.stopLocation();
                    }
                }
            }
        });
    }

    // 实况天气回调
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // The weather and temperature change only for result code 1000 with a non-null live
        // result; any other code leaves the views as they were.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                tvWeather.setText(weatherlive.getWeather());
                tvTemperature.setText(weatherlive.getTemperature() + "℃");
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }
}
