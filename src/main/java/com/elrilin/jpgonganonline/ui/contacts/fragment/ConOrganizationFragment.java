/*
 * Shows the user's organization as an expandable tree in a RecyclerView. initView creates the
 * adapter around the shared mDatas list and then starts initData. initData sends the stored user
 * id and phone, shows a progress dialog while the request runs, and turns each returned department
 * into a tree Node. A non-empty result is handed to the adapter. An empty one reveals the no-data
 * text.
 */
package com.elrilin.jpgonganonline.ui.contacts.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.contacts.adapter.ConOrganizationAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.multilevel.treelist.Node;

import java.util.ArrayList;
import java.util.List;

public class ConOrganizationFragment extends BaseFragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private ConOrganizationAdapter mAdapter;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The same list object is given to the adapter at construction, and initData later appends
     * nodes to it.
     */
    protected List<Node> mDatas = new ArrayList<>();

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConOrganizationAdapter(recyclerView, getContext(), mDatas, 1, R.drawable.tree_ex, R.drawable.tree_ec);
        recyclerView.setAdapter(mAdapter);
        // The adapter must exist before initData runs, because _onNext passes the built nodes to
        // mAdapter.
        initData();

    }

    private void initData() {
        String phone = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_phone", "");
        String userId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        // Both values fall back to "" when nothing is stored, and the request is still sent.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryEnterpriseAll(userId, phone).compose(RxSchedulers.<RopResponse<List<TreeNodeBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<TreeNodeBean>>>(getContext(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opens when the subscription starts and is closed in both
                        // _onNext and _onError.
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<TreeNodeBean>> response) {
                        stopProgressDialog();
                        // A failed response or null data leaves the tree and the no-data text
                        // unchanged; only the dialog is closed.
                        if (response.isSuccessful()) {
                            if (null != response.data) {
                                List<TreeNodeBean> list = response.data;
                                if (list.size() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    for (int i = 0; i < list.size(); i++) {
                                        TreeNodeBean treeNodeBean = list.get(i);
                                        // Each department becomes a Node whose id and parent id
                                        // are the dept id and pid as strings, so the tree is
                                        // linked by id/pid pairs. For example, deptId 5 with pid 1
                                        // gives Node("5", "1", name, bean, true).
                                        mDatas.add(new Node(treeNodeBean.getDeptId() + "", treeNodeBean.getPid() + "", treeNodeBean.getName(), treeNodeBean, true));
                                    }
                                    // The whole accumulated mDatas list is passed to addData, not
                                    // just the nodes from this response.
                                    mAdapter.addData(mDatas);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_organization_contacts;
    }

}
