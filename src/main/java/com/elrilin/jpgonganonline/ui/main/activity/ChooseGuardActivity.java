/*
 * Lists the phone's contacts sorted by first letter, with a letter sidebar to jump through them
 * and an in-memory search by name or spelling. initView reads the contacts provider once into
 * localContacts, sorts them, and then sets up the sidebar and the search adapter. Typing filters
 * localContacts into searchContacts without querying again. The search icon and the back key
 * switch between the full list and the search view, and a static field points at the running
 * screen.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.PhoneContacts;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.ChooseGuardAdapter;
import com.elrilin.jpgonganonline.ui.main.adapter.SearchGuardAdapter;
import com.elrilin.jpgonganonline.utils.contacts.ChineseToEnglish;
import com.elrilin.jpgonganonline.utils.contacts.PhoneCompareSort;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.jaydenxiao.common.commonutils.SoftInputUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加联系人界面
 */
public class ChooseGuardActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.ll_root_sel)
    LinearLayout llRootSel;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.irv_phoneContacts)
    IRecyclerView irvPhoneContacts;
    @Bind(R.id.sbv_sidebarview)
    SideBarView sidebarView;//滑动条
    @Bind(R.id.tv_letter_tip)
    TextView tvTip;//滑动条提示
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;

    /**
     * Filled once by readLocalContacts and handed to ChooseGuardAdapter as its data; searching
     * reads it but never changes it.
     */
    private List<PhoneContacts> localContacts;
    /**
     * One list reused by every non-empty query: it is cleared, refilled and passed to
     * searchAdapter.
     */
    private List<PhoneContacts> searchContacts;
    private ChooseGuardAdapter adapter;
    private SearchGuardAdapter searchAdapter;
    private LinearLayoutManager manager;
    /**
     * Set to the running screen in initView and reset in onDestroy.
     */
    public static ChooseGuardActivity instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this screen, so a newer screen that set instance
        // first is not wiped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_phone_contacts;
    }

    @Override
    public void initView() {
        initMainTilte("手机联系人");
        etSearch.addTextChangedListener(this);
        instance = this;
        localContacts = new ArrayList<>();
        searchContacts = new ArrayList<>();
        // The adapter is built on the empty list, which readLocalContacts fills and sorts before
        // attaching it.
        adapter = new ChooseGuardAdapter(this, localContacts);
        manager = new LinearLayoutManager(this);
        irvPhoneContacts.setLayoutManager(manager);
        readLocalContacts();
        setSideBarView();
        searchAdapter = new SearchGuardAdapter(this, searchContacts);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(searchAdapter);

    }

    private void setSideBarView() {
        sidebarView.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String s) {
                // -1 means no contact has that letter, so no scroll happens, but the tip still
                // shows the letter. A found position is shifted by 2 before scrolling.
                if (adapter.getFirstLetterPosition(s) != -1) {
                    moveToPosition(manager, irvPhoneContacts, adapter.getFirstLetterPosition(s) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(s);
            }

            @Override
            public void onLetterChanged(String s) {
                if (adapter.getFirstLetterPosition(s) != -1) {
                    moveToPosition(manager, irvPhoneContacts, adapter.getFirstLetterPosition(s) + 2);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(s);
            }

            @Override
            public void onLetterReleased(String letter) {
                // Releasing the finger or sliding off the bar hides the tip.
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onLetterOutside() {
                tvTip.setVisibility(View.GONE);
            }
        });
    }

    private void readLocalContacts() {
        ContentResolver localCR = getContentResolver();
        // With null projection, selection and order, every phone-number row is returned, so a
        // contact with several numbers is listed once per number.
        Cursor cursor = localCR.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //手机联系人名称
                String phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                //手机联系人电话
                String phoneContact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Rows without a number or a name are skipped, since the name supplies the sort
                // key.
                if (phoneContact == null || TextUtils.isEmpty(phoneName)) {
                    continue;
                }
                // Spaces are removed before the friend lookup, so "12 34" is checked as "1234".
                phoneContact = phoneContact.replaceAll(" ", "");
                //手机联系人名称的大写字母
                String sortKey = ChineseToEnglish.getFirstSpell(phoneName).substring(0, 1).toUpperCase();
                // The friend flag comes from the stored relationship check on the cleaned number.
                if (JPUsersInfoManager.getInstance().isFriendsRelationship(phoneContact)) {
                    localContacts.add(new PhoneContacts(phoneName, phoneContact, sortKey, true));
                } else {
                    localContacts.add(new PhoneContacts(phoneName, phoneContact, sortKey, false));
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Sorting happens before the adapter is attached, so getFirstLetterPosition and the
        // sidebar jumps work on the sorted order.
        Collections.sort(localContacts, new PhoneCompareSort());
        irvPhoneContacts.setAdapter(adapter);
    }

    @OnClick({R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                etSearch.requestFocus();
                // The sidebar is hidden in search mode because it only scrolls the full list.
                sidebarView.setVisibility(View.GONE);
                SoftInputUtils.showSoftInput(ChooseGuardActivity.this);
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
        String search = s.toString();
        // Non-empty text swaps the full list (rlRoot) for the search area (flRoot). Each contact
        // is matched with String.contains against its name or its full spelling, so matching is by
        // substring and case-sensitive.
        if (!TextUtils.isEmpty(search)) {
            flRoot.setVisibility(View.VISIBLE);
            rlRoot.setVisibility(View.GONE);
            searchContacts.clear();
            for (int i = 0; i < localContacts.size(); i++) {
                String phoneName = localContacts.get(i).getPhoneName();
                if (phoneName.contains(s) || ChineseToEnglish.getFullSpell(phoneName).contains(s)) {
                    searchContacts.add(localContacts.get(i));
                }
            }
            // With no matches the tip is shown and searchAdapter is not updated, so it keeps the
            // previous results hidden.
            if (searchContacts.size() == 0) {
                irc.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvTips.setVisibility(View.GONE);
                irc.setVisibility(View.VISIBLE);
                searchAdapter.updateData(searchContacts);
            }
        } else {
            // Clearing the text returns to the full list; searchContacts keeps its last contents.
            flRoot.setVisibility(View.GONE);
            rlRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//判断返回键的，不然退出app了
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in search mode restores all five views and consumes the key; the typed text is
            // kept.
            if (llRoot.getVisibility() == View.GONE) {
                llRootSel.setVisibility(View.GONE);
                llRoot.setVisibility(View.VISIBLE);
                sidebarView.setVisibility(View.VISIBLE);
                flRoot.setVisibility(View.GONE);
                rlRoot.setVisibility(View.VISIBLE);
                SoftInputUtils.hideSoftInput(ChooseGuardActivity.this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 将项滚动到可见范围
     *
     * @param manager
     * @param mRecyclerView
     * @param n
     */
    private void moveToPosition(LinearLayoutManager manager, IRecyclerView mRecyclerView, int n) {
        // There are three cases. A target at or above the first visible row is scrolled to
        // directly. A visible target is scrolled by its child's top so it reaches the top: with
        // first visible 10 and n 13, child 3's top is used. A target below the last visible row is
        // brought into view with scrollToPosition.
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
