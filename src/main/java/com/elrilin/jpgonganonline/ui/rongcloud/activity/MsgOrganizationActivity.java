/*
 * Shows one level of an enterprise's organization tree, with sub-departments as rows in a list
 * header and the department's members as a list indexed by letter. initView sets the title,
 * registers the side bar listener, fills the header from the "deptList" extra and attaches the
 * adapter, then loads members for the "deptId" extra. Tapping a sub-department starts this same
 * activity with that node's children, name and id, so the tree is walked one screen per level.
 * Each loaded member gets an uppercase initial letter or "#", and the side bar scrolls the list to
 * the first member with the chosen letter.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Enterprise;
import com.elrilin.jpgonganonline.bean.entity.EnterpriseContent;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.OrganzitionAdapter;
import com.elrilin.jpgonganonline.utils.contacts.ChineseToEnglish;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.elrilin.jpgonganonline.widget.customview.DeptCustomView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 企业组织架构联系人
 */

public class MsgOrganizationActivity extends BaseActivity {
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.irv_irecyclerview)
    IRecyclerView iRecyclerView;//组织架构列表
    @Bind(R.id.sbv_sidebarview)
    SideBarView sidebarView; //侧边栏
    @Bind(R.id.tv_letter_tip)
    TextView tip;

    private OrganzitionAdapter adapter;
    /**
     * Starts empty and is handed to the adapter, and the response handler later reassigns it to
     * the fetched list before passing that list to adapter.addAll.
     */
    private List<EnterpriseContent> datas;
    /**
     * Kept in a field because moveToPosition asks it for the first and last visible positions.
     */
    private LinearLayoutManager manager;
    /**
     * Holds one DeptCustomView row per sub-department, added in initHeaderData.
     */
    private View header;

    @Override
    public int getLayoutId() {
        return R.layout.act_organzition_contacts;
    }

    @Override
    public void initView() {
        initTitle();
        // The listener reads adapter and manager only when a letter event fires, and both are
        // assigned later in this method.
        setSideBar();

        datas = new ArrayList<>();
        header = LayoutInflater.from(this).inflate(R.layout.item_organzition_top, null);
        // The header is added before the adapter is set; the side bar adds 2 to adapter positions,
        // so the adapter's first item is treated as list position 2.
        iRecyclerView.addHeaderView(header);
        initHeaderData();
        adapter = new OrganzitionAdapter(this,datas);
        manager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(manager);
        iRecyclerView.setAdapter(adapter);
        // Runs last because the response handler calls adapter.addAll, which needs the adapter
        // created above.
        initData();
    }

    /**
     * With no "deptList" extra the header stays empty, as on a leaf department. Every Enterprise
     * in the list adds one row that shows its DeptBean name.
     */
    private void initHeaderData() {
        List<Enterprise> deptList = new ArrayList<>();
        LinearLayout llRoot = (LinearLayout)header.findViewById(R.id.ll_root);
        if(getIntent().getParcelableArrayListExtra("deptList")!= null){
            deptList = getIntent().getParcelableArrayListExtra("deptList");
            for (int i = 0; i < deptList.size(); i++) {
                final Enterprise enterprise = deptList.get(i);
                final Enterprise.DeptBean deptBean = enterprise.getEnterpriseDept();
                DeptCustomView deptCustomView = new DeptCustomView(getApplicationContext(),null);
                deptCustomView.getImageView().setImageResource(R.drawable.origanzition_lable);
                deptCustomView.getTextView().setText(deptBean.getName());
                deptCustomView.getLinearLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), MsgOrganizationActivity.class);
                        // A node with null tree nodes opens a child screen without "deptList", so
                        // that screen's header has no rows.
                        if(enterprise.getTreeNodes()!=null){
                            intent.putParcelableArrayListExtra("deptList", (ArrayList)enterprise.getTreeNodes());
                        }
                        intent.putExtra("deptName", deptBean.getName());
                        // The child screen uses this id in initData to load its own members.
                        intent.putExtra("deptId", deptBean.getDeptId());
                        startActivity(intent);
                    }
                });
                llRoot.addView(deptCustomView);
            }
        }
    }

    /**
     * Selecting and dragging over letters behave the same way. A result of -1 means no member has
     * that letter, so nothing scrolls, but the tip still shows the letter. For example, if "B"
     * first appears at adapter position 3, the list moves to position 5.
     */
    private void setSideBar() {
        sidebarView.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager, iRecyclerView, adapter.getFirstLetterPosition(letter) + 2);
                }
                tip.setVisibility(View.VISIBLE);
                tip.setText(letter);
            }

            @Override
            public void onLetterChanged(String letter) {
                if (adapter.getFirstLetterPosition(letter) != -1) {
                    moveToPosition(manager, iRecyclerView, adapter.getFirstLetterPosition(letter) + 2);
                }
                tip.setVisibility(View.VISIBLE);
                tip.setText(letter);

            }

            @Override
            public void onLetterReleased(String letter) {
                // Lifting the finger or leaving the bar only hides the tip and keeps the current
                // scroll position.
                tip.setVisibility(View.GONE);
            }

            @Override
            public void onLetterOutside() {
                tip.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Child screens get their department name from the caller, and the top screen, opened without
     * "deptName", uses the fixed root title.
     */
    private void initTitle() {
        if(getIntent().getStringExtra("deptName")!= null){
            initMainTilte(getIntent().getStringExtra("deptName"));
        }else{
            initMainTilte("组织结构");
        }
    }


    private void initData() {
        // Without a "deptId" extra the request uses "0", which is the case for the top-level
        // screen.
        String deptId = getIntent().getStringExtra("deptId") != null ? getIntent().getStringExtra("deptId") : "0";
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryEnterpriseContent(deptId+"")
                .compose(RxSchedulers.<RopResponse<List<EnterpriseContent>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<EnterpriseContent>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in both _onNext and _onError.
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<EnterpriseContent>> ropResponse) {
                        stopProgressDialog();
                        // On an unsuccessful response the dialog closes, no message is shown and
                        // the list keeps what it had.
                        if (ropResponse.isSuccessful()) {
                            // A null payload is treated as an empty member list.
                            datas = ropResponse.data != null ? ropResponse.data : new ArrayList<EnterpriseContent>();
                            // 按姓名首字母设置索引字母
                            for (int i = 0; i < datas.size(); i++) {
                                String firstWord = ChineseToEnglish.getFirstSpell(datas.get(i).getEnterpriseContent().getContentUserName());
                                // Only the first character of the spelling is kept and uppercased.
                                // A spelling starting "zhang" gives "Z", while one starting with a
                                // digit fails the [A-Z] test and gets "#".
                                String word = firstWord.substring(0, 1).toUpperCase();
                                if (word.matches("[A-Z]")) {
                                    datas.get(i).getEnterpriseContent().setLetter(word);
                                } else {
                                    // 不是英文的话为#
                                    datas.get(i).getEnterpriseContent().setLetter("#");
                                }
                            }
                            adapter.addAll(datas);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));

    }

    /**
     * Picks one of three ways to bring pos to the top depending on where it is now. Above the
     * visible range, scrollToPosition brings it in at the top. Inside the range, the child at
     * index pos - firstItem is found and the list scrolls by its top offset; with first 4, last 12
     * and pos 7, child 3's top is the distance. Below the range, scrollToPosition only brings it
     * into view.
     */
    private void moveToPosition(LinearLayoutManager manager, IRecyclerView irc, int pos) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (pos <= firstItem) {
            irc.scrollToPosition(pos);
        } else if (pos <= lastItem) {
            int top = irc.getChildAt(pos - firstItem).getTop();
            irc.scrollBy(0, top);
        } else {
            irc.scrollToPosition(pos);
        }
    }

}
