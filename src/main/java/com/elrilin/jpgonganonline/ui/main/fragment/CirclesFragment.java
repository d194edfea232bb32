/*
 * Lists the user's groups in a grid. The groups are fetched from the main API with the user id
 * held in shared preferences and shown through a grid adapter. Event-bus messages trigger a
 * refetch. An update event reloads the list. A rename event reloads the list, refreshes the
 * messaging library's cached name and picture for the renamed group, and then posts an update
 * event. initView must run before any result arrives, because the callback writes into the adapter
 * that initView creates.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.net.Uri;
import android.text.TextUtils;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.circle.adapter.CircleGridAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 圈子
 */
public class CirclesFragment extends BaseFragment {

    @Bind(R.id.cgd_gridview)
    CommonGridView gridView;
    /**
     * Starts empty and is replaced as a whole by each successful response. The adapter gets the
     * new list through replaceAll.
     */
    private List<JPGroup> groups;
    private CircleGridAdapter adapter;

    @Override
    protected void initView() {
        groups = new ArrayList<>();
        adapter = new CircleGridAdapter(getContext(), groups);
        gridView.setAdapter(adapter);

        // An empty id means no group cache is refreshed; only the list is loaded.
        getGroupData("");
    }

    private void getGroupData(final String updataGroupid) {
        // If no user id has been stored, the empty default string is sent to queryGroup.
        String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        // The subscription is added to mRxManager, so the base fragment's manager holds it.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGroup(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JPGroup>>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<List<JPGroup>> listRopResponse) {
                        // An unsuccessful response is dropped without a message, and the grid
                        // keeps its previous contents.
                        if (listRopResponse.isSuccessful()) {
                            groups = listRopResponse.data;
                            if (!TextUtils.isEmpty(updataGroupid)) {
                                //修改群名称后,刷新群组列表,并更新当前被修改的群组信息缓存
                                for (int i = 0; i < groups.size(); i++) {
                                    JPGroup group = groups.get(i);
                                    // Every group whose id matches is handled, not only the first.
                                    // With unique ids that means one group.
                                    if (group.getGroupId().equals(updataGroupid)) {
                                        // If the group has no picture, a null portrait Uri is
                                        // passed instead of parsing an empty string.
                                        if (TextUtils.isEmpty(group.getGroupPic())) {
                                            RongIM.getInstance().refreshGroupInfoCache(new Group(
                                                    group.getGroupId(),
                                                    group.getGroupName(),
                                                    null));
                                        } else {
                                            RongIM.getInstance().refreshGroupInfoCache(new Group(
                                                    group.getGroupId(),
                                                    group.getGroupName(),
                                                    Uri.parse(group.getGroupPic())));
                                        }

                                        //用bus通知要更新的界面
                                        RxBus.getInstance().post("bus_update_group", group.getGroupName());
                                    }
                                }
                            }
                            adapter.replaceAll(groups);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Network or response failures only show a short toast, and the list stays
                        // unchanged.
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler ignores the posted payload and reloads the whole list.
        mRxManager.on("bus_update_group", new Action1<String>() {
            @Override
            public void call(String s) {
                getGroupData("");
            }
        });

        mRxManager.on("bus_rename_group_by_id", new Action1<String>() {
            @Override
            public void call(String groupId) {
                // The payload here is the id of the renamed group. It sends the refetch into the
                // cache-refresh branch.
                getGroupData(groupId);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_circle;
    }
}
