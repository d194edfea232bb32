/*
 * Loads the signed-in user's clues once, when the view is set up, and shows them as four tabs in a
 * pager: all clues, adopted, not adopted and being reported. initView reads the stored user id
 * first, because initDate sends it with the list request. The success handler sorts the returned
 * clues by status into three sublists. It wraps the full list and each sublist in a fragment
 * argument bundle, then sets or refreshes one shared adapter. The progress dialog opens when the
 * request starts and closes on both the success and the error path.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.clue.fragment.ClueBoardFragment;
import com.elrilin.jpgonganonline.ui.clue.fragment.ClueListFragment;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class CluesListActivity extends BaseActivity {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;


    /**
     * Read from shared preferences in initView and defaults to an empty string when nothing is
     * stored; it is the only filter sent with the clue list request.
     */
    private String accountId;//用户的ID

    private BaseFragmentAdapter fragmentAdapter;//fragment适配器

    /**
     * Starts empty and is replaced by the server's list once a successful response with data
     * arrives.
     */
    private List<ClueBean> datas;//全部的线索数据

    /**
     * 打开页面
     */
    public static void startAction(Activity activity){
        activity.startActivity(new Intent(activity,CluesListActivity.class));
    }

    @Override
    public void initView() {
        // Must be set before initDate runs, since the request built there reads accountId.
        accountId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        initDate();
        initMainTilte("我的线索");
        //用户行为
        UserBehaviorUtils.fetchUserBehavior(mRxManager,getPackageName(),0,1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_clues_list;
    }


    /**
     * 初始化数据
     */
    private void initDate() {

        // Linking the tabs before any adapter exists is enough; the tab strip takes its titles
        // from the pager's adapter once the response handler sets it.
        tabLayout.setupWithViewPager(viewPager);
        datas = new ArrayList<>();
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getClueList(new ClueBean(accountId))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ClueBean>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在加载中");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<ClueBean>> response) {
                        // A failed response, or a successful one with null data, shows the server
                        // message instead and leaves the pager without fragments.
                        if (response.isSuccessful() && response.data!=null) {
                                datas = response.data;
                                List<Fragment> fragments = new ArrayList<>();
                                List<String> titles = new ArrayList<>();
                                titles.add("全部");
                                titles.add("采纳");
                                titles.add("未采纳");
                                // Title order must match the order in which fragments are added
                                // below: all, adopted board, not adopted, reporting.
                                titles.add("上报中");
                                //将所有的数据分类
                                List<ClueBean> adoptedList = new ArrayList<>();
                                List<ClueBean> notAdoptedList = new ArrayList<>();
                                List<ClueBean> reportingList = new ArrayList<>();
                                List<ClueBean> allList;
                                // allList is the same list object as datas, not a copy, so the
                                // "all" tab holds every returned clue whatever its status.
                                allList = datas;
                                // Two statuses go to reporting, two to adopted and one to not
                                // adopted; a clue whose status matches none of the five cases
                                // appears only in the "all" tab.
                                for (int i = 0; i < datas.size(); i++) {
                                    switch (datas.get(i).getStatus()) {
                                        case AppConstant.CLUE_STUTAS_TUI_HUI:
                                            reportingList.add(datas.get(i));
                                            break;
                                        case AppConstant.CLUE_STUTAS_SHANG_BAO:
                                            reportingList.add(datas.get(i));
                                            break;
                                        case AppConstant.CLUE_STUTAS_CAI_NA:
                                            adoptedList.add(datas.get(i));
                                            break;
                                        case AppConstant.CLUE_STUTAS_YI_JIANG_LI:
                                            adoptedList.add(datas.get(i));
                                            break;
                                        case AppConstant.CLUE_STUTAS_WU_XIAO:
                                            notAdoptedList.add(datas.get(i));
                                            break;
                                    }
                                }
                                fragments.add(createListFragments(allList));
                                ClueBoardFragment board = new ClueBoardFragment(); // the adopted clues show on their board
                                Bundle boardArgs = new Bundle();
                                // The adopted tab uses a board fragment under the key
                                // "clueBoardList" rather than "clueList". The cast holds because
                                // adoptedList was created as an ArrayList.
                                boardArgs.putParcelableArrayList("clueBoardList", (ArrayList<ClueBean>) adoptedList);
                                board.setArguments(boardArgs);
                                fragments.add(board);
                                fragments.add(createListFragments(notAdoptedList));
                                fragments.add(createListFragments(reportingList));
                                // On a later load the existing adapter is reused and given the new
                                // fragments and titles, instead of a second adapter being built.
                                if (fragmentAdapter == null) {
                                    fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
                                } else {
                                    fragmentAdapter.setFragments(getSupportFragmentManager(), fragments, titles);
                                }
                                viewPager.setAdapter(fragmentAdapter);
                                TabLayoutUtils.reflex(tabLayout,10);
                        } else {
                            ToastUitl.showShort(response.message);
                        }
                        // Reached after both the success and the failure branch, so the dialog
                        // opened in onStart is always closed here.
                        stopProgressDialog();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        stopProgressDialog();
                    }
                }));
    }

    /**
     * 创建fragment
     */
    private ClueListFragment createListFragments(List<ClueBean> datas) {
       // Stores the list under "clueList". The cast into the bundle needs the list to be an
       // ArrayList at runtime, which holds for the sublists built in the response handler.
       ClueListFragment listFragment = new ClueListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("clueList", (ArrayList<? extends Parcelable>) datas);
        listFragment.setArguments(bundle);
        return listFragment;
    }

}
