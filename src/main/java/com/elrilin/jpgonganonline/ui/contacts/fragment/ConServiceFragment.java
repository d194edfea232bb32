/*
 * Shows a list of service contacts in an IRecyclerView, with a letter sidebar for jumping through
 * names. initView builds the adapter and layout manager, attaches the sidebar callbacks that use
 * them, and then fetches the contacts once, with no user-specific parameters. A successful
 * response replaces the adapter's contents. Sidebar letters map to adapter positions, which are
 * offset by two and scrolled to the top by moveToPosition.
 */
package com.elrilin.jpgonganonline.ui.contacts.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.ServiceContact;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.contacts.adapter.ConServiceAdapter;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class ConServiceFragment extends BaseFragment {

    @Bind(R.id.irv_irecyclerview)
    IRecyclerView irc;
    @Bind(R.id.sbv_sidebarview)
    SideBarView sideBarView;
    @Bind(R.id.tv_letter_tip)
    TextView tvTip;

    private LinearLayoutManager manager;

    private ConServiceAdapter adapter;

    private List<ServiceContact> data;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_service_contacts;
    }

    @Override
    protected void initView() {
        // Must come first: the sidebar callbacks and initData both use adapter and manager, which
        // are assigned here.
        initIRecyclerView();

        initSideBarView();

        initData();


    }

    private void initIRecyclerView() {
        // The adapter starts with this empty list. initData later replaces the field with the
        // response list.
        data = new ArrayList<>();

        adapter = new ConServiceAdapter(getContext(), data);

        manager = new LinearLayoutManager(getContext());
        irc.setLayoutManager(manager);
        irc.setAdapter(adapter);
    }

    private void initData() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getServiceContacts()
                .compose(RxSchedulers.<RopResponse<List<ServiceContact>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ServiceContact>>>(getContext(),false) {
                    @Override
                    protected void _onNext(RopResponse<List<ServiceContact>> response) {
                        // A successful response's data replaces the list as returned, even when it
                        // is null. A failed response leaves the old list, first the empty one, and
                        // replaceAll runs with it anyway.
                        if (response.isSuccessful()){
                            data = response.data;
                        }
                        adapter.replaceAll(data);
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
        sideBarView.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                // A result of -1 means no contact starts with the letter: nothing scrolls, but the
                // tip still shows. The +2 shifts an adapter index to a recycler position that
                // counts the rows ahead of the contacts, so index 0 becomes position 2.
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager, irc, adapter.getFirstLetterPosition(letter) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(letter);
            }

            @Override
            public void onLetterChanged(String letter) {
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager, irc, adapter.getFirstLetterPosition(letter) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(letter);
            }

            @Override
            public void onLetterReleased(String letter) {
                // Releasing the finger and moving outside the bar both hide the tip.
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
        // Row n is handled in three cases. Above the first visible row, or below the last,
        // scrollToPosition brings it into view without necessarily placing it at the top. Inside
        // the visible range, for example n = 6 with rows 3 to 10 showing, it is scrolled flush to
        // the top.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            // Child index n - firstItem is the target row. Scrolling by its top offset moves it to
            // the list's top edge.
            recyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);

        }
    }
}
