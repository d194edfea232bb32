/*
 * Shows the user's wallet: two fixed phone-credit goods in a list, between a header with the score
 * and golden-bean balances and a footer that opens a customer-service chat. initView builds the
 * list, header and footer and listens for the bus_refresh_jifenjibi event. onResume and that event
 * both call getJifenJinbi. It fetches the balances for the user id kept in shared preferences,
 * shows them in the header and writes them back to the stored local user record. The header tap
 * handlers pass the kept counts on to the detail screens.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.ShopGoods;
import com.elrilin.jpgonganonline.bean.entity.UserMoney;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.db.UserInfoBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.ShopListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class PointMallActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    ShopListAdapter shopListAdapter;
    View header;
    View footer;
    TextView tvJifen;
    TextView tvJinbi;
    /**
     * Last score received by getJifenJinbi, 0 until the first successful reply. It is sent to
     * MyPointActivity under the extra key jifenCount.
     */
    public int jifenCount;
    /**
     * Last golden-bean count received, sent to MyJindouActivity under the extra key jinbiConunt.
     */
    private int jinbiCount;
    /**
     * Set to the most recently created or resumed instance, so other classes can reach the
     * running screen through it. Cleared when that instance is destroyed.
     */
    public static PointMallActivity instance =null;

    @Override
    public void initView() {

        instance=this;
        List<ShopGoods> goodsList = new ArrayList<ShopGoods>();
        // The goods are built here from fixed values rather than loaded from the server. Each gets
        // a drawable, a title, a subtitle and two numbers.
        ShopGoods good1 = new ShopGoods(R.drawable.huafeiduihuan10, "10元话费充值卡", "移动、联通、电信通用", 10, 2);
        ShopGoods good2 = new ShopGoods(R.drawable.huafeiduihuan50, "50元话费充值卡", "移动、联通、电信通用", 50, 10);

        goodsList.add(good1);
        goodsList.add(good2);
        shopListAdapter = new ShopListAdapter(this, goodsList, mRxManager);
        //添加头布局和尾布局
        irc.setLayoutManager(new LinearLayoutManager(this));
        // Inflating with no parent means the root layout parameters in these XML files are not
        // applied before the views are handed to the recycler view as header and footer.
        header = LayoutInflater.from(this).inflate(R.layout.item_shop_point, null);
        footer = LayoutInflater.from(this).inflate(R.layout.item_jifen_question, null);
        irc.addHeaderView(header);
        irc.addFooterView(footer);
        irc.setAdapter(shopListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        // This must come after inflation, since it looks up the clickable views inside header and
        // footer.
        headerOnClick(header, footer);

        // The balance texts live in the header rather than the activity layout, so they are found
        // on header instead of being bound with @Bind. getJifenJinbi writes into them later.
        tvJinbi = (TextView) header.findViewById(R.id.tv_jinbi);
        tvJifen = (TextView) header.findViewById(R.id.tv_jifen);
        TextView tvMainTitle = (TextView) header.findViewById(R.id.tv_main_title);
        tvMainTitle.setText("我的钱包");
        ImageButton btnBack = (ImageButton) header.findViewById(R.id.btn_left);
        // The header carries its own title and back button; back simply finishes this activity.
        btnBack.setOnClickListener(view -> finish());
        // Any bus_refresh_jifenjibi event received through mRxManager fetches the balances again;
        // the event's payload is ignored.
        mRxManager.on("bus_refresh_jifenjibi", s -> getJifenJinbi());//刷新积分和金币
    }
    /**
     * onResume runs on first show and on every return to this screen, for example after
     * MyPointActivity closes. So the balances are fetched each time, and instance points at the
     * screen now in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        getJifenJinbi();
    }

    @Override
    protected void onDestroy() {
        // The shared reference is cleared only if it still points here, so destroying an older
        // instance never wipes out a newer one that has already set itself.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void headerOnClick(View header, View footer) {
        // The handlers read the counts at tap time, so they pass 0 if no reply has arrived yet.
        header.findViewById(R.id.rl_jifen).setOnClickListener(
                view -> {
                    Intent intent = new Intent(this, MyPointActivity.class);
                    intent.putExtra("jifenCount", jifenCount);
                    startActivity(intent);

                }
        );
        header.findViewById(R.id.rl_jinbi).setOnClickListener(view -> {
            Intent intent = new Intent(this, MyJindouActivity.class);
            intent.putExtra("jinbiConunt", jinbiCount);
            startActivity(intent);
        });
        header.findViewById(R.id.tvDuihuan).setOnClickListener(view -> {
            startActivity(new Intent(this, KinerLotteryActivity.class));
        });
        // The whole footer is clickable and starts a RongIM customer-service chat with a fixed
        // province and city.
        footer.setOnClickListener(view -> {
            CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
            csBuilder.province("北京");
            csBuilder.city("北京");
            RongIM.getInstance().startCustomerServiceChat(this, "YOUR_KEFU_ID", "在线客服", csBuilder.build());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qianbao_list;
    }

    /**
     * 上拉加载更多
     *
     * @param loadMoreFooterView
     */
    @Override
    public void onLoadMore(View loadMoreFooterView) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

    }

    private void getJifenJinbi() {
        // The id is read once and captured, so the request and the later update of the local
        // record use the same value.
        final String id=(String)AppSharePreferenceMgr.get(this, "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getJifenJinbi(id)
                .compose(RxSchedulers.<RopResponse<UserMoney>>io_main())
                .subscribe(new RxSubscriber<RopResponse<UserMoney>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The 请稍等 dialog is shown here, after super.onStart and before the request
                        // runs; both _onNext and _onError stop it.
                        startProgressDialog("请稍等...");
                    }

                    /**
                     *成功
                     * @param response
                     */
                    @Override
                    protected void _onNext(RopResponse<UserMoney> response) {
                        stopProgressDialog();

                        // A non-successful reply is dropped without a message. Only the dialog
                        // closes; the balances and the local record stay as they were.
                        if (response.isSuccessful()) {
                            // The fields are set from the same reply the header shows, so a later
                            // tap passes exactly the displayed numbers.
                            jinbiCount = response.data.getGoldenBean();
                            jifenCount = response.data.getScore();
                            tvJinbi.setText(jinbiCount + "");
                            tvJifen.setText(jifenCount + "");

                            //更新本地数据
                            UserInfoBean userInfo = JPUsersInfoManager.getInstance().getUserInfoById(id);
                            // The stored record is updated only if one exists for this id. The
                            // changed record is handed back to addUserInfo to store it.
                            if (null != userInfo) {
                                userInfo.setScore(jifenCount);
                                userInfo.setGoldenBean(jinbiCount);
                                JPUsersInfoManager.getInstance().addUserInfo(userInfo);
                            }
                        }

                    }

                    /**
                     * 失败
                     * @param e
                     */
                    @Override
                    protected void _onError(String e) {
                        // On error the header keeps its previous balances; only the message is
                        // shown as a short toast.
                        stopProgressDialog();
                        ToastUitl.showShort(e);
                    }
                }));
    }
}
