/*
 * Shows a group's level, county rank, gold total and member list. initView hides the right-hand
 * text, adds a header row to the list and fills its level text from the intent. It then asks the
 * server for the group's gold data, and the response fills the rank and gold texts in the header
 * and the member rows below.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.GoldBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.circle.adapter.GroupNumGoldAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;

/**
 * 群等级
 */
public class GroupNumGoldActivity extends BaseActivity {
    @Bind(R.id.irc)
    IRecyclerView irc;
    private GroupNumGoldAdapter adapter;
    TextView tvRank, tvGold;
    @Bind(R.id.tv_right_text)
    TextView tvRight;

    @Override
    public void initView() {
        initMainTilte("群等级");
        tvRight.setVisibility(View.GONE);
        String groupLevel = getIntent().getStringExtra("groupLevel");
        String groupId = getIntent().getStringExtra("groupId");
        ArrayList<GoldBean.AccountsBean> list = new ArrayList<>();
        adapter = new GroupNumGoldAdapter(this, list);
        // The header is inflated with no parent and added to the list before the adapter is set.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_group_gold_header, null);
        irc.addHeaderView(headerView);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(adapter);
        setHeaderDatas(headerView, groupLevel);
        initGoldBeanList(groupId);
    }

    /**
     * This must run before the request is made, because it stores tvRank and tvGold, which _onNext
     * writes into. For groupLevel '3' the level reads 'LV 3'.
     */
    private void setHeaderDatas(View view, String groupLevel) {
        tvRank = (TextView) view.findViewById(R.id.tv_rank);
        tvGold = (TextView) view.findViewById(R.id.tv_gold);
        TextView tvLevel = (TextView) view.findViewById(R.id.tv_level);
        tvLevel.setText("LV " + groupLevel);
    }

    private void initGoldBeanList(String groupId) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .queryGroupGold(groupId, 1, 300)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<GoldBean>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<GoldBean> t) {
                        // Only a successful status updates the header and appends the accounts. An
                        // unsuccessful one changes nothing and shows no message, while a request
                        // error shows a toast.
                        if (t.isSuccessful()) {
                            tvRank.setText("全县排名第" + t.data.getGroupRank() + "名");
                            tvGold.setText("群金豆 " + t.data.getGroupGodlBean());
                            adapter.addAll(t.data.getAccounts());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_group_num_gold;
    }

    @OnClick({R.id.tv_right_text})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_right_text:

                break;
        }
    }
}
