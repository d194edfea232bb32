/*
 * Loads the community list from the server, turns each entry into a tree Node linked by its id and
 * parent id, and shows the nodes in a tree adapter inside the RecyclerView. Tapping a leaf either
 * posts the leaf's name on the RxBus and closes, when started with isClueUsed, or sends an account
 * update with the leaf's community id. On a successful update it posts group and community-name
 * refresh events, stores the new community on the saved user record and closes. initView builds
 * the adapter and listener before calling initData, whose response appends to mDatas and hands it
 * to that adapter.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.entity.CommunityTreeBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.db.UserInfoBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.ChooseCommunityAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.OnTreeNodeClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseCommunityActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Shared list: it is given to the adapter's constructor and later passed again to addData.
     */
    protected List<Node> mDatas = new ArrayList<>();
    private ChooseCommunityAdapter mAdapter;
    private boolean isClueUsed;  //区分是否是“案事件，线索”使用的
    private String userId;

    @Override
    protected void initView() {
        initMainTilte("选择社区");
        // False when the extra is absent, so the screen defaults to updating the account.
        isClueUsed = getIntent().getBooleanExtra("isClueUsed",false);
        // Falls back to an empty string when no user id is stored.
        userId = (String) AppSharePreferenceMgr.get(this,"sp_user_id","");
        final UserInfoBean userInfoBean = JPUsersInfoManager.getInstance().getUserInfoById(userId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseCommunityAdapter(recyclerView, this, mDatas, 0, R.drawable.tree_ex, R.drawable.tree_ec);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Only leaf nodes trigger an action; taps on inner nodes do nothing in this
                // listener.
                if (node.isLeaf()){
                    CommunityTreeBean item = (CommunityTreeBean) (node.getBean());
                    if (isClueUsed){
                        // The name is posted under the clue-address tag and the screen closes
                        // before any server request.
                        RxBus.getInstance().post("bus_get_data_clue_address", item.getSiName());
                        finish();
                        return;
                    }
                    AccountDetail accountDetail = new AccountDetail();
                    accountDetail.setCommId(item.getSiId());
                    // The stored adId is copied only when non-empty; otherwise the request leaves
                    // it unset.
                    if (!TextUtils.isEmpty(userInfoBean.getAdId()))
                        accountDetail.setAdId(userInfoBean.getAdId());
                    accountDetail.setAccountId(userId);
                    chooseCommunity(accountDetail);
                }
            }
        });
        initData();
    }

    private void chooseCommunity(AccountDetail accountDetail) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).updateUserCompany(accountDetail)
                .compose(RxSchedulers.<RopResponse<AccountDetail>>io_main())
                .subscribe(new RxSubscriber<RopResponse<AccountDetail>>(this,"请稍后",true) {
                    @Override
                    protected void _onNext(RopResponse<AccountDetail> response) {
                        // On failure only the server message is shown and the screen stays open
                        // for another choice.
                        if (response.isSuccessful()){
                            ToastUitl.showShort(response.message);
                            RxBus.getInstance().post("bus_update_group", "");  //更新群组
                            RxBus.getInstance().post("bus_refresh_community", response.data.getCommName());//更新社区名字
                            //更新本地数据
                            UserInfoBean userInfoBean = JPUsersInfoManager.getInstance().getUserInfoById(userId);
                            // The stored record is reloaded by id, overwritten with the server's
                            // community id, name and adId, and saved back.
                            userInfoBean.setCommunityId(response.data.getSiId());
                            userInfoBean.setCommunityName(response.data.getCommName());
                            userInfoBean.setAdId(response.data.getAdId());
                            JPUsersInfoManager.getInstance().addUserInfo(userInfoBean);
                            finish();
                        }else {
                            ToastUitl.showShort(response.message);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void initData() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getCommunityList(null,1,1,1000)
                .compose(RxSchedulers.<RopResponse<List<CommunityTreeBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CommunityTreeBean>>>(this,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This subscriber is created with false and opens the progress dialog
                        // itself, so both _onNext and _onError must close it.
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CommunityTreeBean>> response) {
                        stopProgressDialog();
                        if (response.isSuccessful()){
                            // A successful response with null data returns without showing the
                            // no-data text.
                            if (response.data == null)return;
                            List<CommunityTreeBean> data = response.data;
                            // An empty list shows the no-data text and leaves the adapter
                            // untouched.
                            if (data.size() == 0){
                                tvNoData.setVisibility(View.VISIBLE);
                            }else {
                                for (int i = 0; i<data.size();i++){
                                    CommunityTreeBean bean = data.get(i);
                                    // The parent id from getPid places each node under the node
                                    // whose getSiId matches it.
                                    Node node = new Node(bean.getSiId(), bean.getPid(),bean.getSiName(), bean, true);
                                    mDatas.add(node);
                                }
                                mAdapter.addData(mDatas);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error the dialog closes and the message is shown; the list stays
                        // empty.
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_choose_community;
    }
}
