/*
 * Shows a user's jindou balance, passed in by the launching intent, above a list of detail records
 * fetched once from the server for the stored user id, and opens ranking, mall or rule screens on
 * tap. initView sets up the header, starts the request and wires the list. The request's callbacks
 * fill the adapter or show a toast, and onDestroy releases the static instance reference.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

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
import com.elrilin.jpgonganonline.bean.response.JinbiDeatilRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.JinbiLogsListAdapter;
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
 * @功能 我的金豆
 */
public class MyJindouActivity extends BaseActivity {

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;

    /**
     * Rows reach the screen only through this adapter's addAll in the request callback.
     */
    JinbiLogsListAdapter jinbiLogsListAdapter;
    List<JinbiDeatilRsp> jinbiDeatilRsps;


    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy only while it
     * still points to this object.
     */
    public static MyJindouActivity instance = null;

    @Override
    public int getLayoutId() {
        return R.layout.act_jindou_detail;
    }

    @Override
    public void initView() {
        instance = this;
        MobclickAgent.onEvent(this, "myPoint");//统计点击次数
        // The balance comes from the "jinbiConunt" extra; if the launcher omits it, 0 is shown.
        int count = getIntent().getIntExtra("jinbiConunt", 0);
        initMainTilte("金豆详情");
        tvJifen.setText(String.valueOf(count));
        jinbiDeatilRsps = new ArrayList<>();

        initPointDetail();
        jinbiLogsListAdapter = new JinbiLogsListAdapter(this, jinbiDeatilRsps);

        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(jinbiLogsListAdapter);
        irc.addItemDecoration(new DividerItemDecoration(this, 1));
        // Pull-to-refresh and load-more are both off, so the list holds only what the single
        // request returns.
        irc.setRefreshEnabled(false);
        irc.setLoadMoreEnabled(false);

    }

    //我的金豆
    private void initPointDetail() {
        // An absent user id falls back to an empty string, which is still sent to the server.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        //这里调用我的金豆接口
        Subscription subscription = Api.getDefault(Api.HOST_MAIN).getJinbiDetail(
                userId)
                .compose(RxSchedulers.<RopResponse<List<JinbiDeatilRsp>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JinbiDeatilRsp>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opened here is closed by both _onNext and _onError,
                        // so either outcome dismisses it.
                        startProgressDialog("正在加载积分详情...");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JinbiDeatilRsp>> resopnse) {
                        stopProgressDialog();
                        // A reply that arrives but reports failure shows the server's message as a
                        // toast instead of adding rows.
                        if (resopnse.isSuccessful()) {
                            jinbiLogsListAdapter.addAll(resopnse.data);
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
        // Kept in mRxManager alongside the activity's other subscriptions.
        mRxManager.add(subscription);

    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if a newer instance has not already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rlShop, R.id.rlRank, R.id.llRule})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rlRank: //排行榜
                intent = new Intent(this, RankListActivity.class);
                // rankType 1 is passed from this screen; the points screen opens the same ranking
                // screen with 0.
                intent.putExtra("rankType",1);
                startActivity(intent);
                break;
            case R.id.rlShop://积分商城
                intent = new Intent(this, PointMallActivity.class);
                startActivity(intent);
                break;
            case R.id.llRule: //金豆规则
                intent = new Intent(this, JindouRuleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
