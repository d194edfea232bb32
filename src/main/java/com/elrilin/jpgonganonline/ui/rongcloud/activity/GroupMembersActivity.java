/*
 * Shows one group's members in a five-column staggered grid, loaded from queryGroupMember in pages
 * of 50. Pull-to-refresh asks for page 1 and replaces the list, while load-more asks for
 * mStartPage and appends. onRefresh and onLoadMore set the adapter's page bean refresh flag before
 * each request. The shared response handler in getGroupData reads that flag to choose between
 * replacing and appending, and to decide which indicator to reset. Tapping a member's avatar opens
 * that member's friend detail screen.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.GroupMember;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.Friend;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class GroupMembersActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    @Bind(R.id.irc)
    IRecyclerView irc;
    /**
     * Group whose members are listed, taken from the "groupId" intent extra and sent with every
     * page request.
     */
    private String groupId;
    /**
     * Current user's id: sent with the query, and compared against each member so the user's own
     * avatar opens nothing.
     */
    private String accountId;
    /**
     * Next page load-more will ask for; it starts at 1 and becomes the answered page plus one
     * after each successful response.
     */
    private int mStartPage = 1;
    /**
     * Page size for every request, both refresh and load-more.
     */
    private static int SIZE = 50;
    private CommonRecycleViewAdapter<GroupMember> adapter;

    @Override
    public void initView() {
        initMainTilte("群成员");
        // Falls back to an empty id when no user id is stored.
        accountId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        groupId = getIntent().getStringExtra("groupId");
        adapter = new CommonRecycleViewAdapter<GroupMember>(this,R.layout.social_chatsetting_gridview_item) {
            @Override
            public void convert(ViewHolderHelper helper, GroupMember groupMember) {
                ImageView iv =  helper.getView(R.id.iv_avatar);
                TextView textView = helper.getView(R.id.tv_username);
                final  JpUserBean jpUserBean = groupMember.getAccount();
                if(!TextUtils.isEmpty(groupMember.getGroupRemark())){
                    textView.setText(groupMember.getGroupRemark());
                }else{
                    // Returns the locally stored friend record for this member, or null when none
                    // is found, which falls through to the user name.
                    Friend friendByID = JPUsersInfoManager.getInstance().getFriendByID(jpUserBean.getId());
                    if(friendByID != null && !TextUtils.isEmpty(friendByID.getNick())){
                        textView.setText(friendByID.getNick());
                    }else{
                        textView.setText(jpUserBean.getUserName());
                    }
                }
                ImageLoader.getInstance().displayImage(groupMember.getAccount().getShowUserPic(), iv, AppApplication.getOptions());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id check skips the current user's own avatar, so only other members
                        // open the detail screen.
                        if(!jpUserBean.getId().equals(accountId)){
                            FriendDetailActivity.startAction(mContext, jpUserBean.getId());
                        }
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // 参数：列、方向
        irc.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        // The list itself drives paging: pulling down calls onRefresh, and scrolling to the end
        // calls onLoadMore.
        irc.setOnLoadMoreListener(this);
        irc.setOnRefreshListener(this);

        // First load asks for page 1 through the same handler, so success advances mStartPage to
        // 2.
        getGroupData(SIZE, mStartPage);
    }

    /**
     * Requests one page of members with the given size and page number. The result is delivered on
     * the main thread, where it updates the adapter and the refresh header or load-more footer.
     */
    private void getGroupData(int pageSize, final int currPage) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGroupMember(accountId, groupId, currPage,
                pageSize)
                .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> jpGroupRopResponse) {
                        // A failed response, or one without data, leaves the list and the page
                        // counter unchanged; it only stops the refresh header or marks the
                        // load-more footer as failed.
                        if (jpGroupRopResponse.isSuccessful() && jpGroupRopResponse.data != null) {
                            List<GroupMember> groupAccountList = jpGroupRopResponse.data.getGroupAccountList();
                            // The page is set past the answered one only after a successful
                            // response, so a failed load-more or refresh asks for the same page
                            // again.
                            mStartPage = currPage + 1;
                            // A refresh replaces everything shown with this page, so members
                            // already loaded beyond page 1 are dropped.
                            if (adapter.getPageBean().isRefresh()) {
                                irc.setRefreshing(false);
                                adapter.replaceAll(groupAccountList);
                            } else {
                                // An empty page ends paging. Example with 120 members: pages 1 and
                                // 2 add 50 each and page 3 adds 20, each hiding the footer; page 4
                                // returns none, so the footer shows the end.
                                if (groupAccountList.size() > 0) {
                                    adapter.addAll(groupAccountList);
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                } else {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                }
                            }
                        } else {
                            // The header is always stopped, and the footer shows an error only in
                            // load-more mode.
                            irc.setRefreshing(false);
                            if (!adapter.getPageBean().isRefresh()) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A network or parse failure shows its message and resets the indicators
                        // like a failed response; mStartPage stays put for a retry.
                        ToastUitl.showShort(message);
                        irc.setRefreshing(false);
                        if (!adapter.getPageBean().isRefresh()) {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                })
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_group_members;
    }

    @Override//刷新数据
    public void onRefresh() {
        // The flag must be set before the request so the handler replaces the list rather than
        // appending.
        adapter.getPageBean().setRefresh(true);
        irc.setRefreshing(true);
        // Page 1 is asked for directly rather than through mStartPage; success then sets
        // mStartPage to 2.
        getGroupData(SIZE, 1);
    }



    @Override//加载更多
    public void onLoadMore(View loadMoreView) {
        // Clearing the flag makes the handler append the page and drive the footer status.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getGroupData(SIZE, mStartPage);
    }
}
