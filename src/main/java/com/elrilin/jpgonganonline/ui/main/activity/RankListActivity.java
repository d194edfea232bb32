/*
 * Shows a leaderboard with week, month and total tabs for one of two ranking kinds, with one
 * scrolling text banner per kind above it. initView reads the kind and an optional flag from the
 * launching intent, builds the three pages for that kind and requests both banner lists from the
 * server as two separate calls. The header button, made visible only when the flag is present,
 * flips rankType, swaps the type label and which banner shows, and posts the new kind on the
 * RxBus; the pages are not rebuilt. marqueeFailed and marqueePointFailed record a banner whose
 * request failed or came back empty, so a later flip keeps it hidden.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.RankMonthFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.RankTotalFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.RankWeekFragment;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.oushangfeng.marqueelayout.MarqueeLayout;
import com.oushangfeng.marqueelayout.MarqueeLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {
    /**
     * These are the two ranking kinds held in rankType and sent to the pages and to the RxBus.
     */
    public static final int JIFEN_TYPE = 0;
    public static final int JINDOU_TYPE = 1;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_header_text)
    public TextView tvHeaderRight;
    @Bind(R.id.marquee_layout)
    MarqueeLayout marqueeLayout;
    @Bind(R.id.marquee_layout_point)
    MarqueeLayout marqueeLayoutPoint;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    private BaseFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    RankWeekFragment rankWeekFragment;
    RankMonthFragment rankMonthFragment;
    RankTotalFragment rankTotalFragment;
    /**
     * initView overwrites this with the "rankType" extra, whose own default is JIFEN_TYPE.
     */
    private int rankType = JINDOU_TYPE;


    @Bind(R.id.tv_type)
    TextView tvType;

    String oldPhone;

    /**
     * Each flag is set when its request errors or returns no items. onClick reads them so that a
     * flip does not show a banner with nothing to scroll.
     */
    private boolean marqueeFailed;
    private boolean marqueePointFailed;


    /**
     * Puts no extras on the intent, so initView takes the JIFEN_TYPE default and the plain title,
     * and the header button is not made visible.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, RankListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        String rongyu = getIntent().getStringExtra("rongyu");
        rankType = getIntent().getIntExtra("rankType", JIFEN_TYPE);
        // Any non-empty "rongyu" extra switches to the alternative title and shows the header
        // button; its value is not used beyond this test.
        if(!TextUtils.isEmpty(rongyu)){
            initMainTilte("荣誉榜");
            tvHeaderRight.setVisibility(View.VISIBLE);
            // The label names the other kind. For example, with rankType 0 (JIFEN_TYPE) it shows
            // the text that onClick uses when the screen is on JINDOU_TYPE.
            tvHeaderRight.setText(rankType == JIFEN_TYPE ? "金豆榜" : "积分榜");
        }else {
            initMainTilte("排行榜");
        }
        oldPhone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");

        initFragment();

        getMarqueeData();
    }

    //跑马灯 接口异常 处理
    private void getMarqueeData() {
        // io_main runs the call off the main thread and delivers the result on it, which is why
        // the callbacks may change view visibility directly. The two requests are independent, so
        // one banner can load while the other is hidden.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getMarqueeData()
                .compose(RxSchedulers.<RopResponse<List<String>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<String>>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<List<String>> datas) {
                        // An empty list counts as a failure just like an unsuccessful response, so
                        // a banner is never started with no items.
                        if (datas.isSuccessful() && datas.data.size()>0) {
                            loadMarqueeData(datas.data);
                        }else{
                            marqueeFailed = true;
                            marqueeLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        marqueeFailed = true;
                        marqueeLayout.setVisibility(View.GONE);
                    }
                })
        );
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getMarqueePointData()
                .compose(RxSchedulers.<RopResponse<List<String>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<String>>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<List<String>> datas) {
                        if (datas.isSuccessful() && datas.data.size()>0) {
                            loadMarqueePointData(datas.data);
                        }else{
                            marqueePointFailed = true;
                            marqueeLayoutPoint.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        marqueePointFailed = true;
                        marqueeLayoutPoint.setVisibility(View.GONE);
                    }
                })
        );


    }

    private void loadMarqueeData(List<String> datas) {

        MarqueeLayoutAdapter myLoopAdapter = new MarqueeLayoutAdapter<String>(datas) {
            @Override
            protected void initView(View view, int index, String item) {
                TextView tv_item = (TextView) view;
                tv_item.setText(item);

            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_marquee_text;
            }
        };

        // The adapter is set before start so that the banner has its items when scrolling begins.
        marqueeLayout.setAdapter(myLoopAdapter);
        marqueeLayout.start();

    }

    /**
     * Same as loadMarqueeData, but it fills the second banner.
     */
    private void loadMarqueePointData(List<String> datas) {
        MarqueeLayoutAdapter myLoopAdapter = new MarqueeLayoutAdapter<String>(datas) {
            @Override
            protected void initView(View view, int index, String item) {
                TextView tv_item = (TextView) view;
                tv_item.setText(item);

            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_marquee_text;
            }
        };

        marqueeLayoutPoint.setAdapter(myLoopAdapter);
        marqueeLayoutPoint.start();
    }

    private void initFragment() {
        // Binds the tab strip to the pager; the tab titles come from channelNames through the
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

        if (rankType == JIFEN_TYPE) {
            tvType.setText("积分");
        } else {
            tvType.setText("金豆");
        }

        // Each page receives rankType only at creation; later flips reach it only through the
        // "HEAD_CHANGE_POST" event sent from onClick.
        rankWeekFragment = RankWeekFragment.newInstance(rankType);
        rankMonthFragment = RankMonthFragment.newInstance(rankType);
        rankTotalFragment = RankTotalFragment.newInstance(rankType);

        fragmentList.add(rankWeekFragment);
        fragmentList.add(rankMonthFragment);
        fragmentList.add(rankTotalFragment);

        channelNames.add("周榜");
        channelNames.add("月榜");
        channelNames.add("总榜");

        // The adapter is created on the first call; if one already exists, the lists are handed to
        // it.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        }else{
            fragmentAdapter.setFragments(getSupportFragmentManager(),fragmentList,channelNames);
        }
        // A limit of 2 keeps all three pages attached. From any page, the other two are at most
        // two positions away, so swiping never destroys one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentAdapter);

        TabLayoutUtils.reflex(tabLayout, 10);

    }

    @OnClick({
            R.id.marquee_layout,
            R.id.marquee_layout_point,
            R.id.tv_header_text
    })
    public void onClick(View view) {
        // One handler serves the header label and both banners, told apart by view id. Tapping a
        // banner opens a screen and leaves rankType unchanged.
        switch (view.getId()) {
            case R.id.tv_header_text:
                // Each branch keeps rankType, the type label, the header label and the visible
                // banner in step. For example, from JIFEN_TYPE a tap gives JINDOU_TYPE, "金豆" in
                // tvType, the first banner shown unless marqueeFailed, and the point banner
                // hidden.
                if (rankType == JIFEN_TYPE) {
                    rankType = JINDOU_TYPE;
                    tvType.setText("金豆");
                    tvHeaderRight.setText("积分榜");
                    marqueeLayout.setVisibility(marqueeFailed ? View.GONE : View.VISIBLE);
                    marqueeLayoutPoint.setVisibility(View.GONE);
                } else {
                    rankType = JIFEN_TYPE;
                    tvType.setText("积分");
                    tvHeaderRight.setText("金豆榜");
                    marqueeLayout.setVisibility(View.GONE);
                    marqueeLayoutPoint.setVisibility(marqueePointFailed ? View.GONE : View.VISIBLE);
                }
                // Pages listening on this key receive the new kind as an Integer, for example 1
                // after a flip away from JIFEN_TYPE.
                RxBus.getInstance().post("HEAD_CHANGE_POST", Integer.valueOf(rankType));
                break;
            case R.id.marquee_layout_point:
                startActivity(new Intent(this, PointMallActivity.class));
                break;
            case R.id.marquee_layout:
                startActivity(new Intent(this, KinerLotteryActivity.class));
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rank_list;
    }



}
