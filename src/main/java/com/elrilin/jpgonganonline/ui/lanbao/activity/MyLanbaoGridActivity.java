/*
 * Shows the signed-in user's lanbao packages in a grid and, depending on the lanbaoType intent
 * extra, either opens a tapped package or files forwarded content into it. initView reads the
 * intent extras and the stored user id, loads the list, and subscribes to named mRxManager events.
 * Those events route taps, long presses and dialog input to request methods that call the main API
 * and toast the server message. On success they update the shared adapter, close the activity or
 * send a RongIM message. lanbaoType and contentId are shared mode state: a transfer event rewrites
 * them and a finished transfer request resets lanbaoType to 0.
 */
package com.elrilin.jpgonganonline.ui.lanbao.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.bean.entity.Lanbao;
import com.elrilin.jpgonganonline.bean.entity.LanbaoContent;
import com.elrilin.jpgonganonline.bean.entity.NewsSummary;
import com.elrilin.jpgonganonline.bean.response.PubLanbaoRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.lanbao.adapter.LanbaoGridAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao.LanbaoMessage;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.popwindows.PopAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.MDEditDialogForGA;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyLanbaoGridActivity extends BaseActivity {

    /**
     * Package-private rather than private because MyLanbaoGridActivity$$ViewBinder assigns
     * target.gridView directly from the same package.
     */
    @Bind(R.id.cgd_gridview)
    CommonGridView gridView;
    /**
     * Replaced wholesale by each successful getLanbaoList; the adapter is built over this list.
     */
    private List<Lanbao> lanbaoList;
    /**
     * The adapter that the add, delete and rename handlers mutate in place. It is only created by
     * a successful getLanbaoList, so those handlers rely on a load having succeeded first.
     */
    private LanbaoGridAdapter adapter;
    private String userId;
    private MDEditDialogForGA mdEditDialogForGA;
    /**
     * Used both as the push target sent to the server and as the RongIM recipient in sendMsgToRC.
     */
    private String targetId;
    private PopupWindow popupWindow;
    private MDEditDialogForGA editDialog = null;
    private String newName;
    /**
     * Selects what a package tap does. A missing extra gives 0, which means browse. It is
     * overwritten by transferLanbaoClick and reset to 0 once a transfer request gets a response.
     */
    private int lanbaoType;
    /**
     * Raw int turned into Conversation.ConversationType with setValue only when a RongIM message
     * is sent; a missing extra gives 0.
     */
    private int conversationType;
    private NewsSummary newsSummary;
    private ClueBean clueBean;
    private String msg_text;
    /**
     * Set only by the transferLanbaoClick event and read only by the transfer branch of the tap
     * handler.
     */
    private String contentId;

    @Override
    public void initView() {
        initMainTilte("我的收藏");
        // Falls back to an empty string when no id is stored; the value is sent as the owner,
        // source or publisher in every request.
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        targetId = getIntent().getStringExtra("targetId");
        lanbaoType = getIntent().getIntExtra("lanbaoType", 0);
        conversationType = getIntent().getIntExtra("conversationType", 0);
        // newsSummary and clueBean are dereferenced only in the LANBAO_NEWS and LANBAO_CLUE
        // branches, so a caller choosing one of those modes must supply the matching extra.
        newsSummary = getIntent().getParcelableExtra("newsSummary");
        clueBean = getIntent().getParcelableExtra("lanbao_clue");
        msg_text = getIntent().getStringExtra("msg_text");
        lanbaoList = new ArrayList<>();
        getLanbaoList();
        // The event payload is ignored; any addLanbaoClick post opens the create dialog.
        mRxManager.on("addLanbaoClick", new Action1<Object>() {
            @Override
            public void call(Object o) {
                dialogAddLanbao();
            }
        });
        // The payload is the package id of the tapped cell. Java forbids duplicate case labels, so
        // every AppConstant mode differs from the browse value 0; a lanbaoType matching no case
        // makes the tap do nothing.
        mRxManager.on("lanbaoClick", new Action1<String>() {
            @Override
            public void call(String s) {
                switch (lanbaoType) {
                    case 0://查看自己的蓝包
                        Intent intent = new Intent(MyLanbaoGridActivity.this, LanbaoListActivity.class);
                        intent.putExtra("packageId", s);
                        startActivity(intent);
                        break;
                    // The text, clue and news branches each build a LanbaoContent carrying the
                    // package id, the mode and userId as source. They differ only in the content
                    // fields copied from msg_text, clueBean or newsSummary.
                    case AppConstant.LANBAO_TEXT://转发文字
                        LanbaoContent lanbaoContent = new LanbaoContent();
                        lanbaoContent.setPackageId(s);
                        lanbaoContent.setContent(msg_text);
                        lanbaoContent.setSourceId(userId);
                        lanbaoContent.setType(lanbaoType);
                        addLanbaoContentReq(lanbaoContent);
                        break;
                    case AppConstant.LANBAO_CLUE://转发案件线索
                        LanbaoContent clueLanbao = new LanbaoContent();
                        clueLanbao.setPackageId(s);
                        clueLanbao.setClueId(clueBean.getClueId());
                        clueLanbao.setType(lanbaoType);
                        clueLanbao.setSourceId(userId);
                        addLanbaoContentReq(clueLanbao);
                        break;
                    case AppConstant.LANBAO_NEWS://转发新闻
                        LanbaoContent newsLanbao = new LanbaoContent();
                        newsLanbao.setPackageId(s);
                        newsLanbao.setTitle(newsSummary.getTitle());
                        newsLanbao.setImgUrl(newsSummary.getImgsrc());
                        newsLanbao.setContent(newsSummary.getDigest());
                        newsLanbao.setPostId(newsSummary.getDocid());
                        newsLanbao.setType(lanbaoType);
                        newsLanbao.setSourceId(userId);
                        addLanbaoContentReq(newsLanbao);
                        break;
                    // Uses the contentId stored by an earlier transferLanbaoClick. For example, an
                    // event with contentId "c1" followed by a tap on package "p2" calls
                    // transferLanbao("c1", "p2").
                    case AppConstant.LANBAO_TRANSFER://转发蓝包内容
                        transferLanbaoReq(s, contentId);
                        break;
                    // Passes an empty content string; the RongIM message is sent only after the
                    // server reports success.
                    case AppConstant.LANBAO_PUSH://转发了蓝包，告知服务器进行实际的推送
                        pushLanbaoReq(s, userId, targetId, "");
                        break;
                }

            }
        });
        // The long-press payload carries both the package id and the grid position the rename
        // result will replace.
        mRxManager.on("lanbaoLongClick", new Action1<LanbaoGridAdapter.LongClickBean>() {
            @Override
            public void call(LanbaoGridAdapter.LongClickBean longClickBean) {
                showPopupWindow(longClickBean);
            }
        });
        // Only stores the mode and content id; no request is made until the next lanbaoClick picks
        // the transfer branch.
        mRxManager.on("transferLanbaoClick", new Action1<LanbaoListActivity.TrasferBean>() {
            @Override
            public void call(LanbaoListActivity.TrasferBean trasferBean) {
                lanbaoType = trasferBean.lanbaoType;
                contentId = trasferBean.contentId;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_lanbao;
    }

    /**
     * Reloads whenever the activity returns to the foreground, so the grid reflects the server's
     * current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLanbaoList();
    }

    /**
     * On success the list is replaced and a fresh adapter is installed, discarding any local
     * additions or removals. On failure only a toast appears and the previous grid stays.
     */
    private void getLanbaoList() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getLanbaoList(userId)
                .compose(RxSchedulers.<RopResponse<List<Lanbao>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Lanbao>>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<Lanbao>> listRopResponse) {
                        if (listRopResponse.isSuccessful()) {
                            lanbaoList = listRopResponse.data;
                            adapter = new LanbaoGridAdapter(MyLanbaoGridActivity.this, lanbaoList);
                            gridView.setAdapter(adapter);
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
     * The dialog is kept in mdEditDialogForGA because the listener is created before the dialog
     * exists. Its callbacks run only after show(), by which time the field has been assigned.
     */
    private void dialogAddLanbao() {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);

        builder.setHintText("输入收藏夹名称...").setTitleText("新增收藏夹").setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
            @Override
            public void clickLeftButton(View view, String s) {
                mdEditDialogForGA.dismiss();
            }

            @Override
            public void clickRightButton(View view, String s) {
                // Empty input and names over 8 UTF-16 units are rejected with a toast and leave
                // the dialog open. A 9-character name fails while an 8-character one passes. Valid
                // input sends the request and closes the dialog without waiting for the response.
                if (TextUtils.isEmpty(s)) {
                    ToastUitl.showShort("收藏夹名称不能为空");
                } else {
                    if (s.length() > 8) {
                        ToastUitl.showShort("建议8个字以内");
                    } else {
                        Lanbao lanbao = new Lanbao(userId, s);
                        addLanbaoReq(lanbao);
                        mdEditDialogForGA.dismiss();
                    }
                }
            }
        });
        mdEditDialogForGA = new MDEditDialogForGA(builder);
        mdEditDialogForGA.show();
    }


    /**
     * Opens a progress dialog in onStart and closes it on both the success and error paths. The
     * message is toasted whether or not the server reports success.
     */
    private void addLanbaoReq(Lanbao lanbao) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .addLanbao(lanbao)
                .compose(RxSchedulers.<RopResponse<Lanbao>>io_main())
                .subscribe(new RxSubscriber<RopResponse<Lanbao>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse<Lanbao> lanbaoRopResponse) {
                        stopProgressDialog();
                        if (lanbaoRopResponse.isSuccessful()) {
                            // The returned package is wrapped in a one-element list because
                            // adapter.addAll takes a list.
                            Lanbao lanbao = lanbaoRopResponse.data;
                            List<Lanbao> list = new ArrayList<>();
                            list.add(lanbao);
                            adapter.addAll(list);
                        }
                        ToastUitl.showShort(lanbaoRopResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * 向蓝包中添加内容
     *
     * @param lanbao
     */
    private void addLanbaoContentReq(LanbaoContent lanbao) {
        // A successful add closes the activity and returns to the screen that asked for the
        // forward. Failure keeps it open so another package can be chosen.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .addLanbaoContent(lanbao)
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
                })
        );

    }

    /**
     * packageId is final so the callback can remove the same item; the grid changes only after the
     * server confirms the delete.
     */
    private void delLanbaoReq(final String packageId) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .delLanbao(packageId)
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
                            adapter.delById(packageId);
                        }
                        ToastUitl.showShort(ropResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * Sends the partial Lanbao as the body, together with its package id and userId. On success
     * the server's copy replaces the grid item at the long-pressed position.
     */
    private void updateLanbaoReq(Lanbao lanbao, final int position) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .updateLanbao(lanbao, lanbao.getPackageId(), userId)
                .compose(RxSchedulers.<RopResponse<Lanbao>>io_main())
                .subscribe(new RxSubscriber<RopResponse<Lanbao>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse<Lanbao> lanbaoRopResponse) {
                        stopProgressDialog();
                        if (lanbaoRopResponse.isSuccessful()) {
                            Lanbao lanbao = lanbaoRopResponse.data;
                            adapter.replaceOne(lanbao, position);
                        }
                        ToastUitl.showShort(lanbaoRopResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * 转发蓝包里的内容到另一个蓝包
     *
     * @param packageId
     * @param lanbaoContentId
     */
    private void transferLanbaoReq(String packageId, String lanbaoContentId) {
        // The API takes the content id first and the target package second. No progress dialog is
        // shown for this request.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .transferLanbao(lanbaoContentId, packageId)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        // Reset on every response, successful or not, so the next tap opens a
                        // package again. The error path leaves the transfer mode set, so tapping
                        // another package retries.
                        lanbaoType = 0;
                        ToastUitl.showShort(ropResponse.message);

                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                })
        );

    }

    private void pushLanbaoReq(final String packageId, String publisherId, String targetId, String content) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .pushLanbao(packageId, publisherId, targetId, content)
                .compose(RxSchedulers.<RopResponse<PubLanbaoRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<PubLanbaoRsp>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse<PubLanbaoRsp> ropResponse) {
                        stopProgressDialog();
                        // Builds the chat payload from the tapped package id, the name returned by
                        // the server and the current user. The activity stays open until RongIM
                        // reports the send result.
                        if (ropResponse.isSuccessful()) {
                            LanbaoMessage lanbaoMessage = new LanbaoMessage();
                            lanbaoMessage.setPackageId(packageId);
                            lanbaoMessage.setName(ropResponse.data.getName());
                            lanbaoMessage.setPublisherId(userId);
                            sendMsgToRC(lanbaoMessage, Conversation.ConversationType.setValue(conversationType));
                        }
                        ToastUitl.showShort(ropResponse.message);

                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * Sends to the targetId field, with the literal string as the push text and no push data. Only
     * onSuccess closes the activity, while onError leaves it open after toasting the error code.
     */
    public void sendMsgToRC(LanbaoMessage message, Conversation.ConversationType conversationType) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, message), "你有一条蓝包消息", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                // Shows a failure message with the error code.
                ToastUitl.showShort("发送失败：" + e);
            }
        });
    }


    /**
     * 长按显示popwindow
     */
    private void showPopupWindow(final LanbaoGridAdapter.LongClickBean longClickBean) {
        // The order of these entries fixes the positions checked in onItemClick: 0 deletes and any
        // other position renames.
        ArrayList<String> temp = new ArrayList<>();
        temp.add("删除");
        temp.add("修改");

        View contentView = getLayoutInflater().inflate(R.layout.pop_list, null);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentView, 480, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving the popup a non-null background lets a touch outside it dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // Dims the activity before the popup appears; the dismiss listener below restores full
        // opacity.
        darkenBackground(0.5f);
        ListView lsvMore = (ListView) contentView.findViewById(R.id.lsvMore);
        lsvMore.setAdapter(new PopAdapter(temp, this));
        lsvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    delLanbaoReq(longClickBean.packageId);
                } else {
                    updataLanbaoDialog(longClickBean.packageId, longClickBean.position);
                }
                // Dismissing here also triggers the dismiss listener, so the background is
                // restored after either choice.
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Runs on every dismissal, including outside taps, so the window alpha goes back to 1
        // however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });

    }

    /**
     * 使背景变成半透明状态
     *
     * @param bgAlpha 透明度
     */
    private void darkenBackground(Float bgAlpha) {
        // Sets the activity window's alpha, so 0.5 makes it half transparent and 1 makes it opaque
        // again. setAttributes must be called for the changed values to take effect, and
        // FLAG_DIM_BEHIND is added on each call.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Uses the same checks as the create dialog but returns early, keeping the dialog open on bad
     * input. A valid name is sent as a Lanbao holding only the package id and the new name.
     */
    private void updataLanbaoDialog(final String lanbaoId, final int position) {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setTitleText("输入新的收藏夹名字").setMaxLines(1).setContentTextSize(20)
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String msg) {
                        editDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUitl.showShort("收藏夹名不能为空");
                            return;
                        }
                        if (msg.length() > 8) {
                            ToastUitl.showShort("收藏夹名不能超过8个字符");
                            return;
                        }
                        newName = msg;
                        Lanbao lanbao = new Lanbao();
                        lanbao.setPackageId(lanbaoId);
                        lanbao.setName(newName);
                        updateLanbaoReq(lanbao, position);
                        editDialog.dismiss();
                    }
                });

        editDialog = new MDEditDialogForGA(builder);
        editDialog.show();
        //弹起键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SoftInputUtils.showSoftInput(MyLanbaoGridActivity.this);
            }
        }, 100);
    }

}
