/*
 * Shows the user's friend list in an IRecyclerView, with a header of shortcut rows, a footer
 * showing the contact count, and a letter sidebar for jumping through names. initView runs the
 * setup steps in a fixed order: the recycler setup creates the header, footer text, adapter and
 * layout manager that the header listeners, sidebar callbacks and fetch then use. getFriend reads
 * the stored user id, requests friends through RxSchedulers.io_main, and replaces the adapter's
 * contents with the result. getFriend runs again each time an "updateContract" event arrives
 * through mRxManager. A sidebar letter is turned into a recycler position and scrolled to the top
 * of the list by moveToPosition.
 */
package com.elrilin.jpgonganonline.ui.contacts.fragment;

import android.content.Intent;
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
import com.elrilin.jpgonganonline.ui.contacts.adapter.ConFriendAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgGroupListActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.NewFriendListActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ConFriendsFragment extends BaseFragment {

    @Bind(R.id.irv_irecyclerview)
    IRecyclerView iRecyclerView;
    @Bind(R.id.sbv_sidebarview)
    SideBarView sidebarView;
    @Bind(R.id.tv_letter_tip)
    TextView tvTip;
    /**
     * The footer's text view; getFriend writes either the contact count or an add-friend hint into
     * it.
     */
    TextView view;
    private LinearLayoutManager manager;

    private ConFriendAdapter adapter;

    private List<JpUserBean> jpUserBeans;

    private View header;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_friend_contacts;
    }

    @Override
    protected void initView() {
        // Must come first: setHeaderClickListener uses header, and the sidebar callbacks and
        // getFriend use adapter and manager, all of which are assigned here.
        initIRecyclerView();

        initSideBarView();

        setHeaderClickListener();

        initCallBack();

        //获取更新数据
        getFriend();
    }

    private void initCallBack() {
        // Each "updateContract" event posted through mRxManager refetches the whole friend list.
        mRxManager.on("updateContract", new Action1<String>() {
            @Override
            public void call(String str) {
                getFriend();
            }
        });
    }

    /**
     * 通讯录初始化
     */
    private void initIRecyclerView() {
        // The adapter starts out with this empty list. getFriend later replaces the reference with
        // the response list rather than filling this one.
        jpUserBeans = new ArrayList<>();

        //上部分功能
        header = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_top, null);

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_bottom, null);
        view = (TextView) footerView.findViewById(R.id.tv_foot_view);

        iRecyclerView.addHeaderView(header);
        iRecyclerView.addFooterView(footerView);

        adapter = new ConFriendAdapter(getContext(), jpUserBeans);

        manager = new LinearLayoutManager(getContext());
        iRecyclerView.setLayoutManager(manager);
        iRecyclerView.setAdapter(adapter);
    }

    /**
     * 上部功能项的点击事件监听
     */
    private void setHeaderClickListener() {
        //新朋友的点击事件
        header.findViewById(R.id.ll_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewFriendListActivity.class));
            }
        });

        //群组的点击事件
        header.findViewById(R.id.ll_qunzu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MsgGroupListActivity.class));
            }
        });
    }

    private void getFriend() {
        String userid = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        // The request is registered with mRxManager, the same object that holds the event
        // listener. An empty user id from the preference default is still sent.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getFriends(userid, "")
                .compose(RxSchedulers.<RopResponse<List<JpUserBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> response) {
                        // If the response fails, the if block is skipped and replaceAll below runs
                        // with the list already held, so the rows stay as they were. If the
                        // response succeeds with null data, the method returns early, and only the
                        // footer hint changes.
                        if (response.isSuccessful()) {
                            if (response.data == null) {
                                view.setText("点击右上角加号添加好友");
                                return;
                            }
                            // Friends go to JPUsersInfoManager before the list and footer are
                            // updated.
                            JPUsersInfoManager.getInstance().addFriends(response.data);
                            // For example, 12 friends gives "12位联系人".
                            view.setText(response.data.size() + "位联系人");
                            jpUserBeans = response.data;
                        }
                        adapter.replaceAll(jpUserBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 侧边栏的初始化
     */
    private void initSideBarView() {
        sidebarView.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                // getFirstLetterPosition returns -1 when no contact starts with the letter; then
                // nothing scrolls, but the tip still shows. The +2 turns an adapter index into a
                // recycler position that counts the rows placed ahead of the contacts, so index 0
                // becomes position 2.
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager, iRecyclerView, adapter.getFirstLetterPosition(letter) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(letter);
            }

            @Override
            public void onLetterChanged(String letter) {
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager, iRecyclerView, adapter.getFirstLetterPosition(letter) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(letter);
            }

            @Override
            public void onLetterReleased(String letter) {
                // Releasing the finger and leaving the bar both hide the letter tip.
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onLetterOutside() {
                tvTip.setVisibility(View.GONE);
            }
        });
    }

    //条目定位方案
    private void moveToPosition(LinearLayoutManager manager, IRecyclerView recyclerView, int n) {
        // Picks a scroll method by where row n lies compared with the visible range. For example,
        // with rows 3 to 10 visible, n = 6 is on screen and is scrolled by its top offset. n = 1
        // or n = 15 uses scrollToPosition, which only makes the row visible and may not bring it
        // to the very top.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            // n - firstItem is the row's index among the attached children. getTop is its distance
            // from the list's top edge, so scrolling by that distance brings the row flush to the
            // top.
            recyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);

        }
    }
}
