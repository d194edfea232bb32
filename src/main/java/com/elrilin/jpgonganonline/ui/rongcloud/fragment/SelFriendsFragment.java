/*
 * Shows the user's friends as a letter-indexed list for forwarding a message. initView reads the
 * message from the host activity's intent, builds the list with a count footer and hooks the side
 * letter bar. It then subscribes to "updateContract" and loads the friends. getFriend fetches
 * friends for the stored user id, saves them in the local user store, updates the footer text and
 * replaces the adapter's rows. Letter touches jump the list to the first entry for that letter and
 * show the letter in a tip view.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.SelFriendsAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/*
* 转发消息时联系人列表
* 查询好友
* */

public class SelFriendsFragment extends BaseFragment {


    @Bind(R.id.irv_irecyclerview)
    IRecyclerView iRecyclerView;
    @Bind(R.id.sbv_sidebarview)
    SideBarView sidebarView;
    @Bind(R.id.tv_letter_tip)
    TextView tvTip;
    /**
     * Footer label showing the contact count or the add-friend hint; separate from the bound
     * views.
     */
    TextView view;
    private MessageContent message;
    private SelFriendsAdapter adapter;

    /**
     * Starts as the empty list handed to the adapter and is replaced by the server list on a
     * non-null success.
     */
    private List<JpUserBean> jpUserBeans;
    private View header;
    private TextView tvLettle;
    private LinearLayoutManager manager;

    @Override
    protected void initView() {
        // Must run before initIRecyclerView, which passes message to the adapter at construction.
        message = getActivity().getIntent().getParcelableExtra("messageContent");
        initIRecyclerView();
        initSideBarView();
        initCallBack();
        getFriend();
    }

    private void initCallBack() {
        // Any "updateContract" event reloads the whole friend list; the string payload is ignored.
        mRxManager.on("updateContract", new Action1<String>() {
            @Override
            public void call(String s) {
                getFriend();
            }
        });
    }

    /**
     * 初始化IRecyclerView的一些配置
     */
    private void initIRecyclerView() {
        jpUserBeans = new ArrayList<>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_bottom, null);
        this.view = (TextView) view.findViewById(R.id.tv_foot_view);
        iRecyclerView.addFooterView(view);
        adapter = new SelFriendsAdapter(getActivity(), jpUserBeans, message);
        manager = new LinearLayoutManager(getContext());
        iRecyclerView.setLayoutManager(manager);
        iRecyclerView.setAdapter(adapter);
    }


    /**
     * 获取所有好友数据
     */
    private void getFriend() {
        // A missing id gives the empty default, which is sent to the API as is.
        String userId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getFriends(userId, "")
                .compose(RxSchedulers.<RopResponse<List<JpUserBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> listRopResponse) {
                        if (listRopResponse.isSuccessful()) {
                            // A null list shows the hint and returns before replaceAll, so rows
                            // already shown stay in place.
                            if (listRopResponse.data == null) {
                                view.setText("点击右上角加号添加好友");
                                return;
                            } else {
                                // Friends are saved locally before the list shows them.
                                JPUsersInfoManager.getInstance().addFriends(listRopResponse.data);
                                view.setText(listRopResponse.data.size() + "位联系人");
                                jpUserBeans = listRopResponse.data;
                            }
                        }
                        // Also reached when the response is unsuccessful, which simply re-applies
                        // the current list.
                        adapter.replaceAll(jpUserBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }


    /**
     * 初始化右侧字母导航
     */
    private void initSideBarView() {
        sidebarView.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                // -1 means no entry starts with that letter; the list then stays put but the tip
                // still shows the letter.
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    // The adapter index is shifted by two list positions, matching the position -
                    // 2 used in SelGroupFragment's click handler; e.g. a first entry at index 5
                    // scrolls to position 7.
                    moveToPosition(manager,iRecyclerView,adapter.getFirstLetterPosition(letter) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(letter);
            }

            @Override
            public void onLetterChanged(String letter) {
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager,iRecyclerView,adapter.getFirstLetterPosition(letter) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(letter);
            }

            @Override
            public void onLetterReleased(String letter) {
                // Releasing the finger or leaving the bar hides the tip again.
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onLetterOutside() {

                tvTip.setVisibility(View.GONE);
            }
        });
    }

    // 将列表滚动到指定位置

    private void moveToPosition(LinearLayoutManager manager,IRecyclerView mRecyclerView, int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        // Both bounds come from the layout manager, so they count list positions including the
        // footer and any leading positions.
        int lastItem = manager.findLastVisibleItemPosition();

        //然后区分情况
        if (n <= firstItem) {

            // For a target above the viewport, scrollToPosition brings it in at the top.
            mRecyclerView.scrollToPosition(n);
            //当要置顶的项在当前显示的第一个项的前面时

        } else if (n <= lastItem) {

            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // getChildAt indexes on-screen children, so n - firstItem converts the list position;
            // e.g. first 3, n 6 gives child 3, and scrolling by its top puts it at the top.
            mRecyclerView.scrollBy(0, top);

        } else {
            //当要置顶的项在当前显示的最后一项的后面时

            mRecyclerView.scrollToPosition(n);
        }
    }


    @Override
    protected int getLayoutResource() {
        // Layout that must contain the three ids bound by the view binder.
        return R.layout.frg_friend_contacts;
    }
}
