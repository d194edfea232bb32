/*
 * Shows the device's phone contacts as an alphabetical list with a letter sidebar, plus a search
 * mode that filters them by name. initView loads every phone entry once into localContacts, marks
 * the numbers that already belong to friends and sorts the list. The sidebar then scrolls that
 * list by first letter through moveToPosition. Typing in etSearch rebuilds searchContacts from
 * localContacts and swaps the main panel for the results panel, and the back key swaps the search
 * views out again.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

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
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.PhoneContactsAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.SearchContactsAdapter;
import com.elrilin.jpgonganonline.utils.contacts.ChineseToEnglish;
import com.elrilin.jpgonganonline.utils.contacts.PhoneCompareSort;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.jaydenxiao.common.commonutils.SoftInputUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneContactsActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.ll_root_sel)
    LinearLayout llRootSel;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.irv_phoneContacts)
    IRecyclerView irvPhoneContacts;
    @Bind(R.id.sbv_sidebarview)
    SideBarView sidebarView;
    @Bind(R.id.tv_letter_tip)
    TextView tvTip;
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * The full, sorted list is built once in readLocalContacts; searching only reads it.
     */
    private List<PhoneContacts> localContacts;
    /**
     * Reused for every search: it is cleared and refilled on each text change, and this same list
     * object is handed to searchAdapter.
     */
    private List<PhoneContacts> searchContacts;
    private PhoneContactsAdapter adapter;
    private SearchContactsAdapter searchAdapter;
    /**
     * Kept as a field because moveToPosition needs it to find the first and last visible rows of
     * irvPhoneContacts.
     */
    private LinearLayoutManager manager;

    @Override
    public void initView() {
        initMainTilte("手机联系人");
        //监听文本变化
        etSearch.addTextChangedListener(this);
        localContacts = new ArrayList<>();
        searchContacts = new ArrayList<>();
        // The adapter gets the list while it is still empty. readLocalContacts fills and sorts
        // that same list before attaching the adapter to irvPhoneContacts.
        adapter = new PhoneContactsAdapter(this, localContacts);
        manager = new LinearLayoutManager(this);
        irvPhoneContacts.setLayoutManager(manager);
        // Must run after adapter and manager exist, because it attaches the adapter once the list
        // is sorted.
        readLocalContacts();
        //触摸事件
        setSideBarView();
        searchAdapter = new SearchContactsAdapter(this, searchContacts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(linearLayoutManager);
        irc.setAdapter(searchAdapter);
    }

    private void setSideBarView() {
        sidebarView.setOnLetterSelectListen(
                new SideBarView.LetterSelectListener() {
                    @Override
                    public void onLetterSelected(String letter) {
                        // getFirstLetterPosition gives -1 when no contact has that letter; then
                        // nothing scrolls, but the letter tip is still shown. Otherwise the index
                        // is offset by 2, so a first match at index 5 scrolls to position 7.
                        if (adapter.getFirstLetterPosition(letter) != -1) {
                            moveToPosition(manager, irvPhoneContacts, adapter.getFirstLetterPosition(letter) + 2);
                        }
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(letter);

                    }

                    @Override
                    public void onLetterChanged(String overlay) {
                        if (adapter.getFirstLetterPosition(overlay) != -1) {
                            moveToPosition(manager, irvPhoneContacts, adapter.getFirstLetterPosition(overlay) + 2);
                        }
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(overlay);
                    }

                    @Override
                    public void onLetterReleased(String overlay) {
                        // Lifting the finger or sliding off the sidebar hides the large letter tip
                        // again.
                        tvTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLetterOutside() {
                        tvTip.setVisibility(View.GONE);
                    }
                });
    }

    private void readLocalContacts() {
        // Each phone-number row is read, not each contact, so a contact with two numbers becomes
        // two entries.
        Cursor cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String lastName;
            // The section letter is the uppercased first character of the spelling getFirstSpell
            // returns for the display name.
            lastName = ChineseToEnglish.getFirstSpell(phoneName).substring(0, 1).toUpperCase();
            // Spaces are removed before the friend check and before storing, so "123 456" is
            // checked and kept as "123456".
            phoneNumber = phoneNumber.replaceAll(" ", "");
            JPUsersInfoManager jpUsersInfoManager = JPUsersInfoManager.getInstance();
            // The final constructor argument records whether JPUsersInfoManager reports this
            // number as a friend.
            if (jpUsersInfoManager.isFriendsRelationship(phoneNumber)) {
                localContacts.add(new PhoneContacts(phoneName, phoneNumber, lastName, true));
            } else {
                localContacts.add(new PhoneContacts(phoneName, phoneNumber, lastName, false));
            }
        }
        cursor.close();
        // Sorting happens before the adapter is attached, so the list appears in order from its
        // first layout.
        Collections.sort(localContacts, new PhoneCompareSort());
        irvPhoneContacts.setAdapter(adapter);
    }

    @OnClick(R.id.iv_search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Entering search mode focuses the field, hides the sidebar, opens the keyboard
                // and swaps llRoot out for llRootSel. onKeyDown reverses the panel swap.
                etSearch.requestFocus();
                sidebarView.setVisibility(View.GONE);
                SoftInputUtils.showSoftInput(this);
                llRoot.setVisibility(View.GONE);
                llRootSel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 滑动指定的Item到顶部
     *
     * @param manager  布局管理器
     * @param recyView RecyclerView
     * @param position 需要滚动到的Item子项
     */
    private void moveToPosition(LinearLayoutManager manager, IRecyclerView recyView, int position) {
        //第一个可见位置
        int firstItem = manager.findFirstVisibleItemPosition();
        //最后一个可见位置
        int lastItem = manager.findLastVisibleItemPosition();
        // The target's place relative to the visible rows decides between jumping with
        // scrollToPosition and scrolling by pixels.
        if (position <= firstItem) {
            //跳转位置在firstItem之前（滑出屏幕的情况），直接scrollToPosition跳转
            recyView.scrollToPosition(position);
        } else if (position <= lastItem) {
            //跳转位置在firstItem之后、lastItem之间（显示在当前屏幕），用scrollBy滚动到指定位置
            int movePosition = position - firstItem;
            // getChildAt counts only attached children, so movePosition is the target's index
            // among them. For example, first visible 10 and target 14 give child 4, and scrolling
            // by its top moves that row to the top edge.
            int top = recyView.getChildAt(movePosition).getTop();
            recyView.scrollBy(0, top);
        } else {
            //跳转位置在lastItem之后，直接scrollToPosition跳转
            recyView.scrollToPosition(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_phone_contacts;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Any non-empty text switches to the results panel and rescans all of localContacts.
        // Clearing the field returns to the full list and leaves searchContacts as it was.
        if (!TextUtils.isEmpty(charSequence.toString())) {
            flRoot.setVisibility(View.VISIBLE);
            rlRoot.setVisibility(View.GONE);
            searchContacts.clear();
            for (int j = 0; j < localContacts.size(); j++) {
                String phoneName = localContacts.get(j).getPhoneName();
                // A contact matches if the typed text occurs in its name or in the full spelling
                // from ChineseToEnglish. String.contains is case-sensitive, so letters must match
                // the spelling's case.
                if (phoneName.contains(charSequence) || ChineseToEnglish.getFullSpell(phoneName).contains(charSequence)) {
                    searchContacts.add(localContacts.get(j));
                }
            }
            // With no match, tvTips replaces the results list and the search adapter is not
            // updated; it is updated only when something matched.
            if (searchContacts.size() == 0) {
                irc.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvTips.setVisibility(View.GONE);
                irc.setVisibility(View.VISIBLE);
                searchAdapter.updateData(searchContacts);
            }

        } else {
            flRoot.setVisibility(View.GONE);
            rlRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While search mode is open (llRoot hidden), back restores the list panels and hides the
        // keyboard. Returning true keeps the activity open; otherwise back falls through to the
        // base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && llRoot.getVisibility() == View.GONE) {
            llRootSel.setVisibility(View.GONE);
            llRoot.setVisibility(View.VISIBLE);
            flRoot.setVisibility(View.GONE);
            rlRoot.setVisibility(View.VISIBLE);
            SoftInputUtils.hideSoftInput(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
