/*
 * Lists the user's groups so a message can be forwarded to one. initView reads the message from
 * the activity intent, sets up the list and its click handler, then loads groups for the stored
 * user id. Tapping a group sends the message to that group conversation, toasts the result and
 * closes the activity on success. A null or empty group list hides the list and shows the tip view
 * instead.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.SelGroupListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发消息时群组列表
 */

public class SelGroupFragment extends BaseFragment {


    @Bind(R.id.lv_qunzu)
    IRecyclerView irc;
    private SelGroupListAdapter adapter;
    /**
     * Reassigned to the server list on success; the click handler indexes whichever list this
     * field holds at click time.
     */
    private List<JPGroup> data;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    private MessageContent message;

    @Override
    protected void initView() {
        // Read before initListView so the click handler has the message to forward.
        message = getActivity().getIntent().getParcelableExtra("messageContent");
        initListView();
        getGroupData();
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        data = new ArrayList<>();
        adapter = new SelGroupListAdapter(getActivity(), data);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object object, int position) {
                // Subtracting two maps a list position to a group index; e.g. position 2 selects
                // the first group.
                final JPGroup jpGroup = data.get(position - 2);
                // The second argument is the push text shown for the sent message; no extra push
                // data is attached.
                RongIM.getInstance().sendMessage(Message.obtain(jpGroup.getGroupId(), Conversation.ConversationType.GROUP, message), "你有一条任务", null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUitl.showShort("转发成功");
                        // The forwarding screen closes only after a successful send; on error it
                        // stays open for another try.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // The RongCloud error code is appended so the failure reason is visible.
                        ToastUitl.showShort("转发失败：" + errorCode);
                    }
                });
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object object, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    /**
     * 获取群组数据
     */
    private void getGroupData() {
        String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGroup(userId)
                .compose(RxSchedulers.<RopResponse<List<JPGroup>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JPGroup>>>(getContext(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JPGroup>> listRopResponse) {
                        if (listRopResponse.isSuccessful()) {
                            // The field now refers to the server list, which is also what the
                            // click handler reads.
                            data = listRopResponse.data;
                            // Null and empty are treated alike: the tip replaces the list.
                            if (data == null || data.size() == 0) {
                                tvTip.setVisibility(View.VISIBLE);
                                irc.setVisibility(View.GONE);
                            } else {
                                tvTip.setVisibility(View.GONE);
                                irc.setVisibility(View.VISIBLE);
                                // The adapter receives the new list; an unsuccessful response
                                // changes nothing on screen.
                                adapter.updateData(data);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Request errors only show a short toast and leave the current list
                        // visible.
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    @Override
    protected int getLayoutResource() {
        // Layout that must contain the list and tip ids bound by the view binder.
        return R.layout.frg_sel_group;
    }


}
