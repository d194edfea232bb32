/*
 * Shows a user's points balance from the launching intent and a list of point records fetched once
 * for the stored user id, with taps leading to ranking, mall and rule screens. startAction
 * launches it without the balance extra, so the header then reads 0. initView wires the list and
 * starts the request, and the request's callbacks append rows or show a toast. onDestroy drops the
 * static instance reference.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.DividerItemDecoration;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.JifenDetailRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.PointLogsListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @功能 我的积分
 */
public class MyPointActivity extends BaseActivity {

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;

    /**
     * Rows are appended through this adapter from the request callback; nothing else in this class
     * feeds it.
     */
    PointLogsListAdapter pointLogsListAdapter;
    List<JifenDetailRsp> jifenDetailRsps;


    /**
     * Static reference to the current screen; set in initView, cleared in onDestroy only if still
     * equal to this.
     */
    public static MyPointActivity instance = null;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyPointActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_credits;
    }

    @Override
    public void initView() {
        instance = this;
        MobclickAgent.onEvent(this, "myPoint");//统计点击次数
        // Read with a default of 0, so an absent extra displays 0 rather than failing.
        int count = getIntent().getIntExtra("jifenCount", 0);
        initMainTilte("积分详情");
        tvJifen.setText(String.valueOf(count));
        jifenDetailRsps = new ArrayList<>();

        initPointDetail();
        pointLogsListAdapter = new PointLogsListAdapter(this, jifenDetailRsps);

        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(pointLogsListAdapter);
        irc.addItemDecoration(new DividerItemDecoration(this, 1));
        // Refresh and load-more stay off, so the list shows one fetch's rows and is never paged.
        irc.setRefreshEnabled(false);
        irc.setLoadMoreEnabled(false);

    }

    //我的积分
    private void initPointDetail() {
        // Without a stored user id, the request goes out with an empty string.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        //这里调用我的积分详情接口
        Subscription subscription = Api.getDefault(Api.HOST_MAIN).getScoreDetail(
                userId)
                .compose(RxSchedulers.<RopResponse<List<JifenDetailRsp>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JifenDetailRsp>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog started before the request is dismissed in both _onNext and
                        // _onError.
                        startProgressDialog("正在加载积分详情...");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JifenDetailRsp>> resopnse) {
                        stopProgressDialog();
                        // A failed status from the server is shown as a toast and leaves the list
                        // as it was.
                        if (resopnse.isSuccessful()) {
                            pointLogsListAdapter.addAll(resopnse.data);
                        } else {
                            ToastUitl.showShort(resopnse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);

                    }
                });
        // Held in mRxManager with the activity's other subscriptions.
        mRxManager.add(subscription);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked after super.onDestroy; the reference is cleared only when no newer screen has
        // taken it.
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.rlShop, R.id.rlRank, R.id.llRule})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rlRank: //排行榜
                intent = new Intent(this, RankListActivity.class);
                // rankType 0 here; the jindou screen opens the same ranking screen with 1.
                intent.putExtra("rankType",0);
                startActivity(intent);
                break;
            case R.id.rlShop://积分商城
                intent = new Intent(this, PointMallActivity.class);
                startActivity(intent);
                break;
            case R.id.llRule: //积分规则
                // Points rules open a different screen from the jindou rules reached from the
                // sibling screen.
                intent = new Intent(this, PointRuleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
