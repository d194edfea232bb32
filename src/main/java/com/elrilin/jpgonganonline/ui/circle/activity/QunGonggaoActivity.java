/*
 * Shows a group's announcements in a list and lets the group's owner add announcements or delete
 * them. initView reads the group id and owner id from the launching intent and compares the owner
 * id with the saved user id to decide whether the edit button shows. It then places the adapter
 * over the shared datas list. The list is fetched in initView and again in every onResume, and a
 * successful delete reloads it through onResume. Long presses in the adapter reach this screen as
 * a "delGonggao" event carrying the item id.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.circle.adapter.CircleGongGaoListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 群公告
 */
public class QunGonggaoActivity extends BaseActivity {


    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.ll_public_right_btn)
    LinearLayout llRightBtns;
    @Bind(R.id.iv_more)
    ImageView ivMore;

    CircleGongGaoListAdapter adapter;
    /**
     * groupUserId is compared with userId to decide whether this user may create and delete
     * announcements.
     */
    String groupId,userId,groupUserId;

    /**
     * Starts empty and is given to the adapter, whose contents are then swapped by replaceAll
     * after each successful fetch.
     */
    private List<CircleBean> datas = new ArrayList<>();

    /**
     * Kept in a field so the button callbacks, built before the dialog exists, can dismiss it.
     * Each delete request replaces it with a new dialog.
     */
    private NormalAlertDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_qungonggao;
    }

    @Override
    public void initView() {

        initMainTilte("群公告");
        groupId=getIntent().getStringExtra("groupId");
        groupUserId=getIntent().getStringExtra("groupUserId");

        // The empty-string default keeps userId non-null, so the equals calls here and in the
        // event handler cannot throw. A missing groupUserId extra just makes them false.
        userId= (String) AppSharePreferenceMgr.get(this, "sp_user_id","");
        if(userId.equals(groupUserId)){
            llRightBtns.setVisibility(View.VISIBLE);
            ivMore.setImageResource(R.drawable.iv_edit);
        }else{
            llRightBtns.setVisibility(View.GONE);
        }
        irc.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CircleGongGaoListAdapter(this, datas);
        irc.setAdapter(adapter);

        // onResume fetches again, so returning from the editor shows the new announcement.
        initCircleList();

        // The owner check is repeated here so a long press by any other user opens no dialog.
        mRxManager.on("delGonggao", new Action1<String>() {
            @Override
            public void call(String cicleId) {
                if(userId.equals(groupUserId)) {
                    delDialog(cicleId);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        initCircleList();
    }

    private void initCircleList() {
        // Added to mRxManager so the request is tracked with the activity's other subscriptions.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getCircleList(userId,groupId,2)
                .compose(RxSchedulers.<RopResponse<List<CircleBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(this,false) {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }
                    @Override
                    protected void _onNext(RopResponse<List<CircleBean>> rop) {
                        // On success the whole list is replaced by the returned data, not
                        // appended. Otherwise the server's message is shown.
                        if(rop!=null && rop.isSuccessful()){
                            List<CircleBean> lists=rop.data;
                            adapter.replaceAll(lists);
                        }else{
                            ToastUitl.showShort(rop.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                })
        );

    }


    /**
     * Only the edit icon is handled. It opens the editor for this group, with the editor's title
     * passed as an extra.
     */
    @OnClick({R.id.iv_more})
    public void onClick(View v) {
        if (v.getId()==R.id.iv_more){
            Intent intent=new Intent(this,CircleEditActivity.class);
            intent.putExtra("groupId",groupId);
            intent.putExtra("actTitle","创建公告");
            startActivity(intent);
        }
    }
    /**
     * 删除
     */
    private void delDialog(final String cicleId) {
        // Tapping outside is disabled, so the dialog closes only through one of its two buttons.
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(this);
        builder.setTitleText("删除提醒")
                .setContentText("确定要删除此公告吗？")
                .setContentTextSize(16)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        // The right button sends the delete before dismissing. The left button
                        // only dismisses, and nothing is sent.
                        delGongao(cicleId);
                        dialog.dismiss();
                    }
                });
        dialog = new NormalAlertDialog(builder);
        dialog.show();
    }
    private void delGongao(String cicleId){
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).delGonggao(cicleId)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(this,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    protected void _onNext(RopResponse result) {
                        if(result!=null && result.isSuccessful()){
                            // Calling onResume reruns initCircleList, so the deleted item drops
                            // out of the list. The server's message is shown whether or not the
                            // delete succeeded.
                            onResume();
                        }
                        ToastUitl.showShort(result.message);
                    }
                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                })
        );
    }
}
