/*
 * Lists the users returned by the friends request and lets the current user accept one of them.
 * initView reads the stored user id, attaches an empty adapter and starts getNewFriend. When the
 * server answers, the response list becomes both jpUserBeanList and the adapter contents, so a row
 * position from the adapter indexes the same entry in that list. An accept tap goes through
 * onButtonClick to handleFriendRequest, which closes the screen once the server reports success.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.NewFriendListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListActivity extends BaseActivity implements NewFriendListAdapter.OnItemButtonClick {

    @Bind(R.id.shiplistview)
    ListView shipListView;
    @Bind(R.id.isData)
    TextView isData;
    @Bind(R.id.ll_public_right_btn)
    LinearLayout llPubRightBtn;
    private NewFriendListAdapter adapter;
    private String userId;
    private List<JpUserBean> jpUserBeanList;

    @Override
    public void initView() {
        initMainTilte("新的朋友");
        // When no id is stored, the default empty string is used, and that value is sent unchanged
        // in both requests.
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        llPubRightBtn.setVisibility(View.GONE);
        // Starts empty so the field is never null before the first response. Later it is replaced
        // by the response list, not filled.
        jpUserBeanList = new ArrayList<>();
        adapter = new NewFriendListAdapter(mContext);
        shipListView.setAdapter(adapter);
        getNewFriend();
    }

    @Override
    public boolean onButtonClick(int position, View view, int buttonType) {
        // Only button type BUTTON_ACCEPT is handled; other types are ignored, and false is returned
        // in every case.
        switch (buttonType) {
            case NewFriendListAdapter.BUTTON_ACCEPT:
                // The position comes from the adapter, whose rows were filled from jpUserBeanList.
                // For example, accepting on the third row sends the id of jpUserBeanList.get(2).
                handleFriendRequest(jpUserBeanList.get(position).getId(), "ResponseAccept");
                break;
        }
        return false;
    }

    private void getNewFriend() {
        // The subscription is registered with mRxManager from the base class. The progress dialog
        // opened in onStart is closed in both _onNext and _onError, so neither outcome leaves it
        // showing.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getFriends(userId, "1")
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在加载列表...");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> listRopResponse) {
                        stopProgressDialog();
                        if (listRopResponse.isSuccessful()) {
                            // On success the list and the adapter contents are replaced together,
                            // and only then is this activity set as the button callback. An
                            // unsuccessful response leaves the previous list and adapter as they
                            // were and shows no message.
                            jpUserBeanList = listRopResponse.data;
                            adapter.removeAll();
                            adapter.addData(jpUserBeanList);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemButtonClick(NewFriendListActivity.this);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failure only dismisses the dialog; the list keeps whatever it showed
                        // before.
                        stopProgressDialog();
                    }
                }));
    }


    private void handleFriendRequest(String friendId, String state) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addFriends(userId, friendId, state, "")
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<String>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse<String> stringRopResponse) {
                        stopProgressDialog();
                        // On success the whole screen closes, so the remaining rows are not
                        // refreshed here. The server's message is toasted whether or not the
                        // request succeeded.
                        if (stringRopResponse.isSuccessful()) {
                            finish();
                        }
                        ToastUitl.showShort(stringRopResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_friendlist;
    }
}
