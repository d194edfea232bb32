/*
 * Shows the user's contacts: a recycler list, a letter sidebar that scrolls it, a header and a
 * footer. The header holds links to new friends and groups plus one row per enterprise department,
 * and the footer shows a contact count. initView must build the list first, because that inflates
 * the header. Only then can it wire the header and sidebar and start two requests: one fills the
 * department rows, the other replaces the adapter's friends. Each updateContract event re-runs the
 * friend request.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Enterprise;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.ContactsAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.elrilin.jpgonganonline.widget.customview.DeptCustomView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MsgContactsActivity extends BaseActivity {

    @Bind(R.id.btn_left)
    ImageButton btnLeft;


    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.irv_irecyclerview)
    IRecyclerView iRecyclerView;
    @Bind(R.id.sbv_sidebarview)
    SideBarView sidebarView;
    @Bind(R.id.tv_letter_tip)
    TextView tvTip;
    @Bind(R.id.ll_public_right_btn)
    LinearLayout llRightBtn;

    private LinearLayout llCompany;
    /**
     * Starts as the empty list handed to the adapter; getFriend swaps in the server list reference
     * before calling replaceAll.
     */
    private List<JpUserBean> jpUserBeans;
    private ContactsAdapter adapter;
    private LinearLayoutManager manager;
    private TextView tvLettle;
    private View header;
    /**
     * Footer text that shows either the contact count or the empty-list hint; initIRecyclerView
     * assigns it, shadowed there by a local of the same name.
     */
    TextView view;
    /**
     * Current user id from shared preferences, or an empty string if none is stored; both requests
     * send it.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.act_msg_contacts;
    }

    @Override
    public void initView() {
        initMainTilte("通讯录");
        llRightBtn.setVisibility(View.VISIBLE);
        // The id must be read before getEnterprise and getFriend, which send it.
        id = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // This creates header, so it must run before setHeaderClickListener, which calls
        // findViewById on it and would otherwise dereference null.
        initIRecyclerView();
        initSideBarView();
        setHeaderClickListener();
        getEnterprise();
        getFriend();
        initCallBack();
    }

    private void initCallBack() {
        // Each event posted on updateContract reloads the friend list; its string payload is
        // unused.
        mRxManager.on("updateContract", new Action1<String>() {
            @Override
            public void call(String s) {
                getFriend();
            }
        });
    }

    private void setHeaderClickListener() {
        header.findViewById(R.id.ll_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MsgContactsActivity.this, NewFriendListActivity.class));
            }
        });
        header.findViewById(R.id.ll_qunzu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MsgContactsActivity.this, MsgGroupListActivity.class));
            }
        });
        // llCompany receives one row per department in setDeptData; tvLettle is the section title
        // made visible once departments arrive.
        llCompany = (LinearLayout) header.findViewById(R.id.ll_company);
        tvLettle = (TextView) header.findViewById(R.id.tv_letter_f);

    }

    private void initSideBarView() {
        sidebarView.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                // getFirstLetterPosition returns -1 when no contact starts with the letter, and
                // the list then stays put. Otherwise the fixed offset of 2 is added to the adapter
                // index: a first 'B' contact at index 3 is scrolled to list position 5.
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager, iRecyclerView, adapter.getFirstLetterPosition(letter) + 2);
                }
                // The tip overlay shows the letter even when no contact matches it.
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(letter);
            }

            @Override
            public void onLetterChanged(String s) {
                if (adapter.getFirstLetterPosition(s) != -1) {
                    moveToPosition(manager, iRecyclerView, adapter.getFirstLetterPosition(s) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(s);
            }

            @Override
            public void onLetterReleased(String s) {
                // Releasing the sidebar or moving outside it hides the tip again.
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onLetterOutside() {
                tvTip.setVisibility(View.GONE);
            }
        });
    }

    private void initIRecyclerView() {
        jpUserBeans = new ArrayList<>();
        // Inflated with a null parent, so the inflater does not apply the layout parameters
        // declared on the item_contact_top root.
        header = LayoutInflater.from(this).inflate(R.layout.item_contact_top, null);
        View view = LayoutInflater.from(this).inflate(R.layout.item_contact_bottom, null);
        this.view = (TextView) view.findViewById(R.id.tv_foot_view);
        iRecyclerView.addHeaderView(header);
        iRecyclerView.addFooterView(view);
        // The adapter keeps a reference to the current empty list; later data arrives only through
        // replaceAll.
        adapter = new ContactsAdapter(this, jpUserBeans);
        manager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(manager);
        iRecyclerView.setAdapter(adapter);
    }


    private void getEnterprise() {
        // The phone defaults to an empty string if it was never stored; it is sent along with id.
        String phone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        // io_main runs the call in the background and delivers callbacks on the main thread, so
        // _onNext and _onError can touch views.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryCompany(id + "", phone)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Enterprise>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in both _onNext and _onError.
                        startProgressDialog("正在加载好友列表...");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<Enterprise>> response) {
                        stopProgressDialog();
                        // An unsuccessful response or null data leaves the department title hidden
                        // and adds no rows.
                        if (response.isSuccessful()) {
                            if (response.data != null) {
                                tvLettle.setVisibility(View.VISIBLE);
                                tvLettle.setText("单位通讯录");
                                List<Enterprise> data = response.data;
                                setDeptData(data);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        stopProgressDialog();
                    }
                }));
    }

    /**
     * Appends one clickable row to llCompany for each enterprise that has a department;
     * enterprises whose getEnterpriseDept is null are skipped.
     */
    private void setDeptData(List<Enterprise> data) {
        for (int i = 0; i < data.size(); i++) {
            // The value is held in a final local so the click listener can read it later; when it
            // is null, the organization screen gets no deptList extra.
            final List treeNodes = data.get(i).getTreeNodes();
            if (data.get(i).getEnterpriseDept() != null) {
                final Enterprise.DeptBean dB = data.get(i).getEnterpriseDept();
                DeptCustomView deptCustomView = new DeptCustomView(getApplicationContext(), null);
                deptCustomView.getImageView().setImageResource(R.drawable.shayanggonganju);
                deptCustomView.getTextView().setText(dB.getName());
                deptCustomView.getLinearLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), MsgOrganizationActivity.class);
                        if (treeNodes != null) {
                            // The cast requires treeNodes to really be an ArrayList of Parcelable
                            // items for putParcelableArrayListExtra.
                            intent.putParcelableArrayListExtra("deptList", (ArrayList) treeNodes);
                        }
                        intent.putExtra("deptName", dB.getName());
                        intent.putExtra("deptId", dB.getDeptId());
                        startActivity(intent);
                    }
                });
                llCompany.addView(deptCustomView);
            }
        }
    }

    private void getFriend() {
        // Sends id with an empty second argument; unlike getEnterprise, no progress dialog is
        // shown.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getFriends(id, "")
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(mContext, false) {

                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> response) {
                        if (response.isSuccessful()) {
                            // Null data sets the add-friends hint and returns before replaceAll,
                            // so the adapter keeps whatever it showed. An unsuccessful response
                            // skips both branches but still reaches replaceAll with the current
                            // list.
                            if (response.data == null) {
                                view.setText("点击右上角加号添加好友");
                                return;
                            } else {
                                // Friends are cached in JPUsersInfoManager first; the footer text
                                // is the list size followed by a fixed suffix, for example 12
                                // entries giving 12 and the suffix.
                                JPUsersInfoManager.getInstance().addFriends(response.data);
                                view.setText(response.data.size() + "位联系人");
                                jpUserBeans = response.data;
                            }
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
     * ButterKnife's listener on iv_more calls this method; that id opens the add-friend screen.
     */
    @OnClick({R.id.iv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                startActivity(new Intent(this, AddFriendActivity.class));
                break;
        }
    }

    /**
     * Moves adapter position n to the top of the list by one of three strategies. At or above the
     * first visible item, scrollToPosition aligns it at the top. Inside the visible range, n -
     * firstItem indexes the visible child, and scrolling by that child's top lifts it up: with
     * firstItem 4, n 7 and the child at index 3 with a top of 240 px, the list scrolls 240 px.
     * Below the range, scrollToPosition only brings it into view.
     */
    private void moveToPosition(LinearLayoutManager manager, IRecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }
}
