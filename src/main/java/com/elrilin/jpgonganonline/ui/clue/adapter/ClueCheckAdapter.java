/*
 * Binds clues under review to the item_clue_check row and lets the reviewer act on each one
 * through btn_youxiao, btn_wuxiao and btn_tuihui. convert passes the holder's position to
 * setItemValues. setItemValues builds a type-specific description, sets the buttons from the
 * clue's status, rebuilds the picture, voice and video attachments, and wires the click handlers.
 * btn_youxiao and btn_wuxiao first ask for a reason in an edit dialog, while btn_tuihui skips the
 * dialog. All three end in dealClue, which posts the decision and, on success, broadcasts an RxBus
 * event and removes the item at the position minus two. Tapping the row opens ClueDetailActivity
 * in check mode.
 */
package com.elrilin.jpgonganonline.ui.clue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueCheckActivity;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueDetailActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.item.ClueImageItem;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.wevey.selector.dialog.MDEditDialogForGA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ClueCheckAdapter extends MultiItemRecycleViewAdapter<ClueBean> {

    /**
     * Holds the most recent reason dialog; the dialog's button callbacks dismiss through this
     * field, and each dialog call overwrites it.
     */
    private MDEditDialogForGA editDialog = null;
    /**
     * Receives the thumbnail loads and decision posts this adapter creates, and is also passed to
     * UserBehaviorUtils.
     */
    private RxManager rxManager;
    /**
     * Kept for starting the detail activity, building the reason dialog and showing the soft
     * keyboard; the keyboard call casts it to Activity.
     */
    private Context context;

    public ClueCheckAdapter(Context context, List<ClueBean> datas, RxManager manager) {
        // One view type and one layout: every clue uses item_clue_check.
        super(context, datas, new MultiItemTypeSupport<ClueBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_clue_check;
            }

            @Override
            public int getItemViewType(int position, ClueBean clue) {
                return 0;
            }
        });
        this.rxManager = manager;
        this.context = context;
    }



    /**
     * position is the holder position from convert; the action buttons pass position - 2 on as the
     * data-list index, e.g. position 4 makes a successful dealClue remove index 2.
     */
    private void setItemValues(final ViewHolderHelper holder, final ClueBean clue, final int position) {
        //内容
        String con = "";
        // Description text depends on clue type; each branch joins labelled fields with newlines,
        // and a type not matched falls back to the raw content.
        if (clue.getClueType() == AppConstant.CLUE_TYPE_CHU_ZU_FANG_WU) {
            con = "姓名：" + clue.getPersonName() + "\n地址：" + clue.getDetailAddress();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_JIU_FEN_XIE_TIAO) {
            // disputeStatus 0 is shown as resolved and any other value as unresolved.
            con = "纠纷状态：" + (clue.getDisputeStatus() == 0 ? "已解决" : "未解决") + "\n纠纷详情：" + clue.getContent();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_WEI_ZHANG_CHE_LIANG) {
            con = "车牌号码：" + clue.getLicencePlate() + "\n违章情况：" + clue.getContent();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_WAI_LAI_REN_KOU) {
            con = "社区信息：" + clue.getCommDetail() + "\n公司信息：" + clue.getCompanyDetail() + "\n姓名：" + clue.getPersonName();
        }else if(clue.getClueType()==AppConstant.CLUE_TYPE_SHE_QU_JI_FEN || clue.getClueType()==AppConstant.CLUE_TYPE_CHENG_SHI_WEI_XIU ){
            con="社区信息："+clue.getDetailAddress()+"\n"+"详情："+clue.getContent();
        }else if(clue.getClueType()==AppConstant.CLUE_TYPE_XIAO_FANG_YIN_HUAN){
            con="位置信息："+clue.getDetailAddress()+"\n"+"隐患详情:"+clue.getContent();
        } else {
            //原生
            con = clue.getContent();
        }
        holder.setText(R.id.tv_clue_content, con);//描述

        //row 2
        final List<ClueBean.ClueAttasBean> clueAttas = clue.getClueAttas();

        Button btn_tuihui = holder.getView(R.id.btn_tuihui);
        // Double-quote characters are stripped from the type name before display.
        holder.setText(R.id.tv_tigong, clue.getClueTypeName().replace("\"", ""));
        // Only status 2 leaves btn_tuihui enabled and shows btn_youxiao and btn_wuxiao. This
        // branch does not set tv_jifenjiangli visible, so it keeps what the layout or an earlier
        // binding left.
        if (clue.getStatus() == AppConstant.CLUE_STUTAS_SHANG_BAO) {
            btn_tuihui.setBackgroundResource(R.drawable.btn_white_simply);
            btn_tuihui.setEnabled(true);
            holder.setVisible(R.id.btn_youxiao, true);
            holder.setVisible(R.id.btn_wuxiao, true);
        } else {
            btn_tuihui.setBackgroundResource(0);
            btn_tuihui.setEnabled(false);
            holder.setVisible(R.id.btn_youxiao, false);
            holder.setVisible(R.id.btn_wuxiao, false);

            // Outside status 2, only WU_XIAO and the CAI_NA or YI_JIANG_LI statuses relabel
            // btn_tuihui; any other status keeps the label already on the button.
            if (clue.getStatus() == AppConstant.CLUE_STUTAS_WU_XIAO) {
                holder.setVisible(R.id.tv_jifenjiangli, false);
                holder.setText(R.id.btn_tuihui, "无效线索");
            } else if (clue.getStatus() == AppConstant.CLUE_STUTAS_CAI_NA || clue.getStatus() == AppConstant.CLUE_STUTAS_YI_JIANG_LI) {
                holder.setText(R.id.btn_tuihui, "已被采纳");
            }
        }


        holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(clue.getCreateTime()));

        // Picture children are cleared and the audio icon hidden on each bind because rows are
        // recycled.
        holder.clearLLView(R.id.llClueImage);
        holder.setVisible(R.id.iv_audio, false);
        // Tag read back by the thumbnail callback to detect that the row now shows another clue.
        holder.getView(R.id.iv_video).setTag(R.id.iv_video, clue);

        // Picture URLs in attachment order, shared with the image click handler that opens the
        // pager.
        final List<String> strImgs = new ArrayList<>();
        if (clueAttas != null && clueAttas.size() > 0) {
            for (int i = 0; i < clueAttas.size(); i++) {
                final ClueBean.ClueAttasBean clueAttasBean = clueAttas.get(i);
                String type = clueAttasBean.getAttaType();
                if ("pic".equals(type)) {
                    holder.setVisible(R.id.llClueImage, true);
                    strImgs.add(clueAttasBean.getUrl());
                    ClueImageItem clueImageItem = new ClueImageItem(mContext);
                    ImageLoaderUtils.display(mContext, clueImageItem.getImageView(), clueAttasBean.getUrl());
                    holder.setLLaddImg(R.id.llClueImage, clueImageItem);
                } else if ("voice".equals(type)) {
                    final String urlVoice = clueAttasBean.getUrl();
                    final ImageView ivAudio = holder.getView(R.id.iv_audio);
                    ivAudio.setVisibility(View.VISIBLE);

                    // Each tap creates and prepares a new MediaPlayer for this voice URL; playback
                    // starts in onPrepared and the player is released on completion.
                    holder.setOnClickListener(R.id.iv_audio, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast requires iv_audio's drawable to be an AnimationDrawable;
                            // onCompletion resets it to audioplayanim for the next tap.
                            final AnimationDrawable audioPlayIcon = (AnimationDrawable) ivAudio.getDrawable();
                            audioPlayIcon.start();
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    ivAudio.setClickable(true);
                                    audioPlayIcon.stop();
                                    ivAudio.setImageResource(R.drawable.audioplayanim);
                                    mp.release();
                                }
                            });
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                            //设置声音文件的位置
                            try {
                                mediaPlayer.setDataSource(urlVoice);
                                mediaPlayer.prepareAsync();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                mediaPlayer.release();
                                audioPlayIcon.stop();
                                return;
                            }
                        }
                    });


                } else if ("video".equals(type)) {
                    final String urlVideo = clueAttasBean.getUrl();
                    final RelativeLayout rlvideo = holder.getView(R.id.iv_video);
                    rlvideo.setVisibility(View.VISIBLE);

                    // Loads one bitmap for the video URL inside an Observable composed with
                    // io_main; the subscription goes to rxManager.
                    rxManager.add(Observable.create(new Observable.OnSubscribe<Bitmap>() {

                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {

                            subscriber.onNext(AMUtils.getNetVideoBitmap(urlVideo));
                            subscriber.onCompleted();
                        }
                    }).compose(RxSchedulers.<Bitmap>io_main())
                            .subscribe(new RxSubscriber<Bitmap>(mContext, false) {

                                @Override
                                protected void _onNext(Bitmap bitmap) {
                                    // Reads the tag back through the holder; a mismatch means the
                                    // row now shows another clue, so the bitmap is dropped.
                                    if (holder.getView(R.id.iv_video).getTag(R.id.iv_video) == clue) {
                                        rlvideo.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                                    }

                                }

                                // Errors leave the background unchanged.
                                @Override
                                protected void _onError(String message) {

                                }
                            }));
                    holder.setOnClickListener(R.id.iv_video, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }

            // Registered only when the clue has at least one attachment. The clicked child's tag
            // must be an Integer, which is used as the start index into strImgs, and mContext must
            // be an Activity for the cast.
            holder.setOnLLItemClickListener(R.id.llClueImage, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    BigImagePagerActivity.startImagePagerActivity((Activity) mContext, strImgs, tag);
                }
            });
        }

        if (clueAttas == null) {
            holder.setVisible(R.id.rl_attas_root, false);
        } else {
            holder.setVisible(R.id.rl_attas_root, true);
        }

        // The reason typed in the dialog becomes the content sent with target status CAI_NA.
        holder.setOnClickListener(R.id.btn_youxiao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(clue.getClueId(), AppConstant.CLUE_STUTAS_CAI_NA, position - 2);

            }
        });


        // Same dialog flow as btn_youxiao, with target status WU_XIAO.
        holder.setOnClickListener(R.id.btn_wuxiao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(clue.getClueId(), AppConstant.CLUE_STUTAS_WU_XIAO, position - 2);
            }
        });

        // Posts TUI_HUI at once with empty content; the button is enabled only when the status is
        // CLUE_STUTAS_SHANG_BAO.
        holder.setOnClickListener(R.id.btn_tuihui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealClue(clue.getClueId(), AppConstant.CLUE_STUTAS_TUI_HUI, "", position - 2);
            }
        });

        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the clue object and isCheck set to true to the detail screen.
                Intent intent = new Intent(context, ClueDetailActivity.class);
                intent.putExtra("clue", clue);
                intent.putExtra("isCheck", true);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public void convert(ViewHolderHelper helper, ClueBean item) {
        // The position comes from the base adapter's holder lookup and is fixed into the click
        // handlers at bind time.
        int position = getPosition(helper);
        setItemValues(helper, item, position);
    }

    private void dealClue(final String code, final int status, String content, final int position) {
        // A behaviour entry labelled with context.toString() and the target status is recorded
        // before the request is sent.
        UserBehaviorUtils.fetchUserBehavior(rxManager, context.toString() + "--status:" + status, 0, 1);

        // Sends the clue id, the new status and the reason text; the content is empty for TUI_HUI.
        rxManager.add(Api.getDefault(Api.HOST_MAIN).postDealResult(code, status, content)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {


                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is attached to ClueCheckActivity.instance, not to
                        // this adapter's context, so that static must be set while requests run.
                        LoadingDialog.showDialogForLoading(ClueCheckActivity.instance, "正在处理...", true);
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        // The response's result is recorded as a behaviour entry whether or not it
                        // succeeded.
                        UserBehaviorUtils.fetchUserBehavior(rxManager, ropResponse.result, 0, 1);

                        // The dialog closes before the success check, so an unsuccessful response
                        // closes it with no toast and no change to the rows.
                        LoadingDialog.cancelDialogForLoading();

                        if (ropResponse.isSuccessful()) {
                            ToastUitl.showShort("处理成功");
                            // Notifies other RxBus subscribers of bus_change_clue_check, with an
                            // empty payload.
                            RxBus.getInstance().post("bus_change_clue_check", "");

                            // Removes the data item at position, which is the holder position
                            // minus two, then rebinds all rows; e.g. a tap on holder position 3
                            // removes item 1.
                            removeAt(position);
                            notifyDataSetChanged();
                        }
                    }


                    @Override
                    protected void _onError(String message) {
                        // A failed request closes the loading dialog and shows the error message.
                        LoadingDialog.cancelDialogForLoading();

                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 输入理由，
     *
     * @param code
     * @param status
     */
    private void dialog(final String code, final int status, final int position) {

        // Builds a one-line edit dialog; the right button passes the typed text to dealClue and
        // then dismisses, while the left button only dismisses.
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(context);
        builder.setTitleText("输入理由")
                .setMaxLines(1)
                .setHintText("")
                .setContentTextSize(20)

                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String str) {
                        editDialog.dismiss();

                    }

                    @Override
                    public void clickRightButton(View view, String str) {
                        dealClue(code, status, str, position);
                        editDialog.dismiss();

                    }
                });

        // Stored in the field before show so the button callbacks can reach it.
        editDialog = new MDEditDialogForGA(builder);

        editDialog.show();
        // The keyboard is requested 100 ms later, after the dialog is shown; Handler() binds to
        // the calling thread's Looper, which is the main thread when called from a click handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(((Activity) context));
            }
        }, 100);
    }
}
