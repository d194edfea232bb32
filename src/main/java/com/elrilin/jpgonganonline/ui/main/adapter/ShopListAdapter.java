/*
 * Lists points-mall goods and runs the redeem flow for each one. Tapping redeem checks a stored
 * page type and then shows a confirmation dialog. Confirming calls the consume API for a phone
 * top-up while PointMallActivity shows a progress dialog. On success it shows a result dialog and
 * posts a refresh event over RxBus. Both dialogs are held in fields so their own button callbacks
 * and the network callback can reach them, and the network subscription goes to the caller's
 * RxManager.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.ShopGoods;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.main.activity.PointMallActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.List;

import rx.Subscription;

public class ShopListAdapter extends MultiItemRecycleViewAdapter<ShopGoods> {

    private NormalAlertDialog dialog;
    private NormalAlertDialog successDialog;

    /**
     * Values for the type argument of dialog: 1 words the prompt as phone credit in yuan, and 2
     * words it as data in MB.
     */
    private final int HUAFEI = 1; //1是话费
    private final int LIULIANG = 2;  //2是流量

    /**
     * Supplied by the caller. Each consume subscription is added to it, so its owner can cancel
     * the call along with its other subscriptions.
     */
    private RxManager rxManager;

    private Context context;

    public ShopListAdapter(Context context, List<ShopGoods> datas, RxManager rxManager) {
        super(context, datas, new MultiItemTypeSupport<ShopGoods>() {


            @Override
            public int getLayoutId(int positon) {
                return R.layout.item_shop;
            }

            @Override
            public int getItemViewType(int position, ShopGoods shopGoods) {
                return 0;
            }
        });

        this.rxManager = rxManager;
        this.context = context;
    }

    private void setItemValues(ViewHolderHelper viewHolderHelper, ShopGoods shopGoods, int position) {

        // getLogoSrc is used directly as a drawable resource id. The price label appends the
        // points unit to getPoint.
        viewHolderHelper.setImageResource(R.id.ivLogo, shopGoods.getLogoSrc());
        viewHolderHelper.setText(R.id.tv_goods_name, shopGoods.getName());
        viewHolderHelper.setText(R.id.tv_goods_des, shopGoods.getDescribe());
        viewHolderHelper.setText(R.id.tv_goods_price, shopGoods.getPoint() + "积分");

        viewHolderHelper.setOnClickListener(R.id.tvDuihuan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored page type defaults to 2 when unset. Type 1 gets only a no-permission
                // toast, type 2 opens the confirmation, and any other value makes the tap do
                // nothing. The only call to dialog passes HUAFEI, so the prompt is always worded
                // as a phone top-up.
                if ((int) AppSharePreferenceMgr.get(context, "sp_main_page_typr", 2) == 1) {
                    ToastUitl.showShort("暂无权限");
                } else if ((int) AppSharePreferenceMgr.get(context, "sp_main_page_typr", 2) == 2) {
                    dialog(shopGoods.getPrice(), shopGoods.getPoint(), HUAFEI);
                }
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, ShopGoods s) {

        setItemValues(viewHolderHelper, s, getPosition(viewHolderHelper));

    }

    private void consume(Integer nominalValue) {

        // User id and phone fall back to empty strings when not stored. Both are sent with the
        // amount and the fixed "recharge" and "hf" arguments.
        String userId = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");
        String userPhone = (String) AppSharePreferenceMgr.get(context, "sp_user_phone", "");
        // io_main runs the request off the main thread and delivers callbacks on it, which the
        // dialog and toast calls below need.
        Subscription rxSubscription = Api.getDefault(Api.HOST_MAIN)
                .consume(userId, userPhone, nominalValue, "recharge", "hf")
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(context, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Uses the static PointMallActivity instance, so the progress calls depend
                        // on that activity still being alive.
                        PointMallActivity.instance.startProgressDialog("正在充值");
                    }

                    @Override
                    protected void _onNext(RopResponse arg) {
                        PointMallActivity.instance.stopProgressDialog();
                        if (arg.isSuccessful()) {

                            // successDialog builds the dialog and already shows it. The text set
                            // afterwards replaces the default success text with the server's
                            // message.
                            successDialog();
                            successDialog.show();
                            successDialog.mContent.setText(arg.message);

                            // Posts an event on the "bus_refresh_jifenjibi" tag with an empty
                            // payload, so every subscriber to that tag is told to refresh.
                            RxBus.getInstance().post("bus_refresh_jifenjibi", "");
                        } else if (!arg.isSuccessful()) {
                            ToastUitl.showShort(arg.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The progress dialog is closed on error as well as on success, so a
                        // failed call does not leave it open.
                        PointMallActivity.instance.stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                });

        rxManager.add(rxSubscription);


    }

    private void dialog(int nominalValue, int point, int type) {

        // Example: price 10 and point 1000 with type 1 give "确定使用1000积分，兑换10元话费吗？". A type other
        // than 1 or 2 leaves the content empty.
        String content = "";
        if (type == 1) {
            content = "确定使用" + point + "积分，兑换" + nominalValue + "元话费吗？";
        } else if (type == 2) {
            content = "确定使用" + point + "积分，兑换" + nominalValue + "M流量吗？";

        }

        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context);
        builder.setTitleText("兑换提醒").
                setContentText(content).
                setContentTextSize(16).
                setCanceledOnTouchOutside(false).
                setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        // Reads the field, which holds this dialog by click time because it is
                        // assigned right after the builder is configured.
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {

                        // The request starts before the dialog closes; the progress dialog shown
                        // in onStart then takes over.
                        consume(nominalValue);
                        dialog.dismiss();
                    }
                });
        // Each tap builds a new dialog and overwrites the field, so the callbacks act on the
        // latest one.
        dialog = new NormalAlertDialog(builder);
        dialog.show();

    }

    private void successDialog() {
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context);
        // Both buttons only dismiss, and outside taps are disabled, so the user must press a
        // button to close it.
        builder.setTitleText("兑换提醒").
                setContentText("操作成功，话费将于24小时内到账！").
                setContentTextSize(16).
                setCanceledOnTouchOutside(false).
                setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        successDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        successDialog.dismiss();
                    }
                });
        successDialog = new NormalAlertDialog(builder);
        successDialog.show();

    }

}
