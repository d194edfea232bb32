/*
 * Shows a list of work units from the server, filters it by server-side search as the user types,
 * and sends the tapped unit as the user's new unit. initView wires the text watcher, the adapter
 * and a scroll listener, then loads the unfiltered list. Each text change calls fetchCompanies,
 * which numbers its request so that only the newest reply updates the list. A successful choice is
 * reported over the bus, written into the stored user record, and closes the screen. The search
 * icon and the back key switch between the normal layout and the search layout.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.db.UserInfoBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.List;

public class ChooseCompanyActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.ll_root_sel)
    LinearLayout llRootSel;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.irc)
    IRecyclerView irc;
    private CommonRecycleViewAdapter<AccountDetail> adapter;
    /**
     * Counter shared by fetchCompanies and its replies. For example, typing "a" then "ab" sends
     * requests 1 and 2, and a reply tagged 1 is dropped whenever it arrives, because searchSeq is
     * already 2.
     */
    private int searchSeq;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.act_choose_companyies;
    }

    @Override
    public void initView() {
        initMainTilte("选择单位");
        // The user id defaults to "" when none is stored. In that case the lookup below can return
        // null, which the item click allows for.
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // Read once here and captured by every item's click listener, so the adId sent comes from
        // the record as it was when the screen opened.
        final UserInfoBean userInfoBean =
                JPUsersInfoManager.getInstance()
                        .getUserInfoById(userId);
        etSearch.addTextChangedListener(this);
        adapter = new CommonRecycleViewAdapter<AccountDetail>(this, R.layout.act_company_item) {
            @Override
            public void convert(ViewHolderHelper helper, final AccountDetail companyBean) {
                helper.setText(R.id.tv_company_name, companyBean.getSiName());
                helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new detail carries only the unit id, the adId (when a user record
                        // exists) and the account id, rather than the whole tapped item.
                        AccountDetail detail = new AccountDetail();
                        detail.setSiId(companyBean.getSiId());
                        if (userInfoBean != null)
                            detail.setAdId(userInfoBean.getAdId());
                        detail.setAccountId(userId);
                        chooseCompanies(detail);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // Any change of scroll state hides the soft keyboard if it is showing, so scrolling the
        // list dismisses typing.
        irc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (SoftInputUtils.isSoftShowing(ChooseCompanyActivity.this)) {
                    SoftInputUtils.hideSoftInput(ChooseCompanyActivity.this);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(layoutManager);
        // An empty key requests the unfiltered list for the first display.
        fetchCompanies("");
    }

    private void fetchCompanies(String key) {
        // Pre-increment, so the first request is numbered 1, and each later call supersedes all
        // earlier ones.
        final int seq = ++searchSeq;
        // The whole list shown comes from this single call with fixed arguments besides the key;
        // this class requests no further pages.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getCompanyList(key, 0,
                1, 1000)
                .compose(RxSchedulers.<RopResponse<List<AccountDetail>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<AccountDetail>>>(ChooseCompanyActivity.this, "加载中", true) {
                    @Override
                    protected void _onNext(RopResponse<List<AccountDetail>> companyBeanList) {
                        if (seq != searchSeq) return;
                        // An empty result hides the list and shows the tip view without clearing
                        // the adapter, so the old items stay behind the hidden list.
                        if (companyBeanList.data.size() > 0) {
                            irc.setVisibility(View.VISIBLE);
                            tvTips.setVisibility(View.GONE);
                            adapter.replaceAll(companyBeanList.data);
                        } else {
                            irc.setVisibility(View.GONE);
                            tvTips.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors are toasted whatever their sequence number, and list visibility
                        // is left unchanged.
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 选择单位
     *
     * @param detail
     */
    private void chooseCompanies(AccountDetail detail) {
        // Sends the partial detail built on item click. The name and ids used afterwards are taken
        // from the server's reply, not from the tapped row.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).updateUserCompany(detail)
                .compose(RxSchedulers.<RopResponse<AccountDetail>>io_main())
                .subscribe(new RxSubscriber<RopResponse<AccountDetail>>(ChooseCompanyActivity.this, "请稍后", true) {
                    @Override
                    protected void _onNext(RopResponse<AccountDetail> response) {
                        // On success, both bus events are posted first. Then the unit name, id and
                        // adId returned by the server are copied into the stored user, if one
                        // exists, which is saved before the screen closes. On failure the message is shown and the
                        // screen stays open.
                        if (response.isSuccessful()) {
                            ToastUitl.showShort(response.message);
                            RxBus.getInstance().post("bus_update_group", "");
                            RxBus.getInstance().post("bus_refresh_company", response.data.getSiName());
                            UserInfoBean userInfoBean = JPUsersInfoManager.getInstance().getUserInfoById(userId);
                            if (userInfoBean != null) {
                                userInfoBean.setCompanyName(response.data.getSiName());
                                userInfoBean.setSiId(response.data.getSiId());
                                userInfoBean.setAdId(response.data.getAdId());
                                JPUsersInfoManager.getInstance().addUserInfo(userInfoBean);
                            }
                            finish();
                        } else {
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A request failure only shows the message; the screen stays open so
                        // another unit can be tried.
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Enters search mode by focusing the field, opening the keyboard and swapping layouts.
     * onKeyDown treats a hidden llRoot as the sign that search mode is on.
     */
    @OnClick({R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                etSearch.requestFocus();
                SoftInputUtils.showSoftInput(ChooseCompanyActivity.this);
                llRoot.setVisibility(View.GONE);
                llRootSel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both branches pass the current text, since empty text is already "". Clearing the field
        // reloads the full list.
        if (!TextUtils.isEmpty(s.toString())) {
            fetchCompanies(s.toString());
        } else {
            fetchCompanies("");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//判断返回键的，不然退出app了
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in search mode restores the normal layout and consumes the key instead of
            // closing the screen. The search text and the filtered list are left as they were.
            if (llRoot.getVisibility() == View.GONE) {
                llRootSel.setVisibility(View.GONE);
                llRoot.setVisibility(View.VISIBLE);
                SoftInputUtils.hideSoftInput(ChooseCompanyActivity.this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Filtering is driven only from onTextChanged, so this and beforeTextChanged stay empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
