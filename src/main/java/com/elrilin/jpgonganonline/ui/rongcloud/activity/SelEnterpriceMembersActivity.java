/*
 * Lets the user pick people from an organisation tree: either one person, returned at once, or
 * several, returned on confirm. initView reads the current user id, the "isSingleChoice" flag and
 * the previously selected users from the intent, builds the tree adapter, then loads the tree from
 * the server. Entries whose id matches a previously selected user are skipped, so those people are
 * not offered again. On confirm, the right-hand text collects the checked person nodes into two
 * result lists and returns them through setResult.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.bean.requset.GroupCreateRequest;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.SimpleTreeRecyclerAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.OnTreeNodeClickListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 选择企业成员
 */

public class SelEnterpriceMembersActivity extends BaseActivity {
    /**
     * The nodes handed to the tree adapter, filled once in initData.
     */
    protected List<Node> mDatas = new ArrayList<>();
    @Bind(R.id.rc_tree)
    RecyclerView rcTree;
    @Bind(R.id.tv_right_text)
    TextView rightText;
    private SimpleTreeRecyclerAdapter mAdapter;
    private String userId;
    private ArrayList<JpUserBean> lastChoosedUsers;
    /**
     * Rebuilt on each confirm tap from the checked person nodes.
     */
    private ArrayList<JpUserBean> executers = new ArrayList<>();
    private boolean isSingleChoice;

    @Override
    protected void initView() {
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        isSingleChoice = getIntent().getBooleanExtra("isSingleChoice", false);
        lastChoosedUsers = getIntent().getParcelableArrayListExtra("selected");
        initMainTilte("选择人员");
        rightText.setText("确定");
        rcTree.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SimpleTreeRecyclerAdapter(rcTree, this, mDatas, 1, !isSingleChoice);
        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // In single-choice mode only a tap on a leaf ends the screen: the node's
                // TreeNodeBean goes back on the launching intent under "sel_enterprice_member"
                // with RESULT_OK. Taps on inner nodes do nothing here.
                if (isSingleChoice && node.isLeaf()) {
                    Intent intent = getIntent();
                    intent.putExtra("sel_enterprice_member", (TreeNodeBean) node.getBean());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        rcTree.setAdapter(mAdapter);
        initData();
    }

    /**
     * Queries the whole enterprise tree with the stored user id and phone. A response that arrives
     * but is unsuccessful leaves the tree empty and shows no message.
     */
    private void initData() {
        String userPhone = (String) AppSharePreferenceMgr.get(SelEnterpriceMembersActivity.this, "sp_user_phone",
                "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryEnterpriseAll(userId, userPhone).compose(RxSchedulers
                .<RopResponse<List<TreeNodeBean>>>io_main()).subscribe(new RxSubscriber<RopResponse<List<TreeNodeBean>>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog("请稍后");
            }

            @Override
            protected void _onNext(RopResponse<List<TreeNodeBean>> response) {
                stopProgressDialog();
                if (response.isSuccessful()) {
                    List<TreeNodeBean> data = response.data;
                    for (int i = 0; i < data.size(); i++) {
                        TreeNodeBean treeNodeBean = data.get(i);
                        boolean hasChoosed = false;
                        // A node is dropped when its dept id equals the id of any user in
                        // lastChoosedUsers. The loop keeps going after a match, but the result is
                        // the same.
                        if (lastChoosedUsers != null) {
                            for (JpUserBean user : lastChoosedUsers) {
                                if (user.getId().equals(treeNodeBean.getDeptId())) {
                                    hasChoosed = true;
                                }
                            }
                        }
                        if (!hasChoosed) {
                            // Each node carries its TreeNodeBean, which the click listener and the
                            // confirm handler read back through getBean. The final flag is false
                            // only when the dept id is "-1".
                            mDatas.add(new Node(treeNodeBean.getDeptId(), treeNodeBean.getPid(), treeNodeBean
                                    .getName(), treeNodeBean, !treeNodeBean.getDeptId().equals("-1")));
                        }
                    }
                    // mDatas is passed only after filtering, so the adapter sees just the offered
                    // nodes.
                    mAdapter.addData(mDatas);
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
    public int getLayoutId() {
        return R.layout.act_tree_meeting;
    }

    @OnClick({R.id.tv_right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text:
                // Cleared so that each confirm starts from an empty list.
                executers.clear();
                ArrayList<GroupCreateRequest.Member> meetingMembers = new ArrayList<>();
                // The current user is always the first member, added with 1; other checked people
                // are added with 2.
                meetingMembers.add(new GroupCreateRequest.Member(userId, 1));

                //收集数据
                List<Node> allNodes = mAdapter.getAllNodes();
                List<TreeNodeBean> checkedBeans = new ArrayList<>();
                for (int i = 0; i < allNodes.size(); i++) {
                    TreeNodeBean bean = (TreeNodeBean) allNodes.get(i).getBean();
                    // Only checked nodes whose bean is personable count. A bean already in
                    // checkedBeans, by equals, is skipped, so two nodes holding equal beans add
                    // one person. The current user goes into executers but not a second time into
                    // meetingMembers.
                    if (allNodes.get(i).isChecked() && bean.isPersonable()) {
                        if (!checkedBeans.contains(bean)) {
                            if (!(bean.getDeptId().equals(userId))) {
                                // The member id comes from the node id, which initData set from
                                // the bean's dept id.
                                meetingMembers.add(new GroupCreateRequest.Member((String) allNodes.get(i).getId(), 2));
                            }
                            JpUserBean userBean = new JpUserBean(bean.getDeptId(),
                                    bean.getName());
                            executers.add(userBean);
                        }
                        checkedBeans.add(bean);
                    }
                }
                //返回数据到主页面
                Intent intent = new Intent(this, EditTaskActivity.class);
                intent.putExtra("state", 2);
                intent.putParcelableArrayListExtra("executors", executers);
                intent.putParcelableArrayListExtra("meetingMembers", meetingMembers);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Sends a multipart group-creation request. On success it opens a group conversation with the
     * returned group when data is present, posts "bus_update_group" with an empty payload on the
     * RxBus, and closes the screen.
     */
    private void createGroupReq(MultipartBody requestBody) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).createGroup(requestBody).compose(RxSchedulers
                .<RopResponse<JPGroup>>io_main()).subscribe(new RxSubscriber<RopResponse<JPGroup>>(SelEnterpriceMembersActivity.this, false) {
            @Override
            public void onStart() {
                startProgressDialog("正在加载中...");
                super.onStart();
            }

            @Override
            protected void _onNext(RopResponse<JPGroup> response) {
                stopProgressDialog();
                if (response.isSuccessful()) {
                    JPGroup data = response.data;
                    if (data != null) {
                        RongIM.getInstance().startConversation(mContext, Conversation
                                .ConversationType.GROUP, "" + data.getGroupId(), data.getGroupName());
                    }
                    RxBus.getInstance().post("bus_update_group", "");
                    finish();
                }

            }

            @Override
            protected void _onError(String message) {
                stopProgressDialog();
                ToastUitl.showShort(message);
            }
        }));
    }
}
