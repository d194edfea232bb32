/*
 * Shows the content items of the packageId from the launching intent, loaded from the main API
 * host into LanbaoListAdapter. A long-press event for an item opens a centered popup with two
 * actions. The first sends a delete request and closes the screen when it succeeds. The second
 * posts a transfer event with the item's content id on the RxBus and closes the screen. While the
 * popup is open the window is dimmed to half alpha, and dismissing it restores full alpha.
 */
package com.elrilin.jpgonganonline.ui.lanbao.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.LanbaoContent;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.lanbao.adapter.LanbaoListAdapter;
import com.elrilin.jpgonganonline.widget.popwindows.PopAdapter;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * irc and loadedTip are assigned by the view binder when the activity is bound, and set to null on
 * unbind.
 */
public class LanbaoListActivity extends BaseActivity {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private LanbaoListAdapter lanbaoListAdapter;
    /**
     * Starts as an empty list so the adapter has a list to wrap when it is created in initView.
     */
    private List<LanbaoContent> datas = new ArrayList<>();
    private PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.act_simple_list;
    }

    @Override
    public void initView() {
        initMainTilte("收藏");
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // request unchecked.
        String packageId = getIntent().getStringExtra("packageId");
        // The request starts before the adapter exists, so _onNext, which uses lanbaoListAdapter,
        // must run only after initView has finished.
        initData(packageId);

        irc.setLayoutManager(new LinearLayoutManager(this));
        lanbaoListAdapter = new LanbaoListAdapter(mContext, datas);
        irc.setAdapter(lanbaoListAdapter);

        //不需要上拉下拉
        irc.setRefreshEnabled(false);
        irc.setRefreshEnabled(false);

        //收藏长按
        mRxManager.on("lanbaoContentLongClick", new Action1<LanbaoContent>() {
            @Override
            public void call(LanbaoContent content) {
                showPopupWindow(content);
            }
        });

    }

    /**
     * Loads the list for packageId and appends it to the adapter. A progress dialog is shown on
     * start and closed on both the result path and the error path.
     */
    private void initData(String packageId) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getLanbaoContentList(packageId)
                .compose(RxSchedulers.<RopResponse<List<LanbaoContent>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<LanbaoContent>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        startProgressDialog("正在加载中...");
                    }


                    @Override
                    protected void _onNext(RopResponse<List<LanbaoContent>> ropResponse) {
                        stopProgressDialog();
                        // On an unsuccessful response nothing is added and no message is shown.
                        if (ropResponse.isSuccessful()) {
                            datas = ropResponse.data;
                            lanbaoListAdapter.addAll(datas);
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
     * The view binder routes only btn_left here, which closes the screen.
     */
    @OnClick({R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /**
     * Builds the two-entry action list shown in the popup. The list order decides what each
     * clicked position means.
     */
    private void showPopupWindow(final LanbaoContent lanbaoContent) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("删除");
        list.add("转移到");

        View contentView = getLayoutInflater().inflate(R.layout.pop_list, null);
        // The width is a fixed 480 pixels. The last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView, 480, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        darkenBackground(0.5f);

        ListView lsv = (ListView) contentView.findViewById(R.id.lsvMore);
        lsv.setAdapter(new PopAdapter(list,this));
        lsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the first entry added above, which deletes. Any other position
                // transfers.
                if(position==0){
                    delLanbaoContentReq(lanbaoContent.getContentId());
                }else{
                    // The bean carries the LANBAO_TRANSFER type and the content id for whatever
                    // subscribes to "transferLanbaoClick".
                    TrasferBean bean=new TrasferBean(AppConstant.LANBAO_TRANSFER,lanbaoContent.getContentId());
                    //通过 RxBus 发送转移事件
                    RxBus.getInstance().post("transferLanbaoClick",bean);
                    //关闭本界面
                    finish();
                }

                // Dismissing fires the listener registered below, which restores the window alpha.
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        //设置窗口消失后恢复原样
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 背景透明度
     */
    private void darkenBackground(Float bgAlpha) {
        // The alpha applies to this activity's whole window. 0.5f dims it to half and 1f restores
        // it. bgAlpha is unboxed here, so a null value would throw.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //删除
    private void delLanbaoContentReq(String contentId){
        // Deletes one content item. On success the screen closes. The server message is toasted
        // whether or not the call succeeded.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).delLanbaoContent(contentId)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            finish();
                        }
                        ToastUitl.showShort(ropResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }


    //点击转移时发送的数据
    class TrasferBean{
        int lanbaoType;
        String contentId;

        TrasferBean(int lanbaoType, String contentId) {
            this.lanbaoType = lanbaoType;
            this.contentId = contentId;
        }
    }
}
