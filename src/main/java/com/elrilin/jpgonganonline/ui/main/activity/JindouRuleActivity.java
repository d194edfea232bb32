/*
 * Shows the gold-bean rule list. initView sets the title, attaches a GoldRuleAdapter to the bound
 * irc list, seeds a column-title row and then requests the rules from the main host. A successful
 * response is appended through the adapter, and an error shows a toast with its message.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.GoldRule;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.GoldRuleAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class JindouRuleActivity extends BaseActivity {

    @Bind(R.id.irc)
    IRecyclerView irc;

    private GoldRuleAdapter adapter;

    @Override
    public void initView() {
        initMainTilte("金豆规则");
        List<GoldRule> data = new ArrayList<>();
        adapter = new GoldRuleAdapter(this, data);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(adapter);
        // The row holds column titles rather than a rule, and it is added before getGoldRule is
        // called, so it is already in the list when any response arrives.
        data.add(new GoldRule("用户行为", "获取金豆","日上限"));

        getGoldRule();
    }

    private void getGoldRule() {
        // The subscription is registered with mRxManager, which comes from BaseActivity, and the
        // response is handled in the RxSubscriber callbacks below.
        mRxManager.add(
                Api.getDefault(Api.HOST_MAIN)
                        .goldBeanRule()
                        .compose(RxSchedulers.<RopResponse<List<GoldRule>>>io_main())
                        .subscribe(new RxSubscriber<RopResponse<List<GoldRule>>>(mContext, false) {
                            @Override
                            protected void _onNext(RopResponse<List<GoldRule>> listRopResponse) {
                                // An unsuccessful response is ignored without any message; only
                                // errors routed to _onError produce a toast.
                                if (listRopResponse.isSuccessful()) {
                                    adapter.addAll(listRopResponse.data);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                ToastUitl.showShort(message);
                            }
                        })
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_jindou_rule;
    }

}
