/*
 * Binds each clue record to one row layout for a clue board, filling the text fields and
 * rebuilding the attachment area on every bind. convert first resets the row. It then walks the
 * clue's attachments. A picture becomes an image item in llClueImage. A voice attachment makes the
 * audio icon play its URL through a new MediaPlayer on each tap. A video attachment shows a
 * container whose background comes from a bitmap loaded through an Rx subscription added to the
 * RxManager handed to the constructor. The container's tag holds the bound clue, so a result that
 * arrives after the row shows another clue is dropped.
 */
package com.elrilin.jpgonganonline.ui.clue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.ui.main.item.ClueImageItem;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ClueBoardAdapter extends MultiItemRecycleViewAdapter<ClueBean> {

    /**
     * Same list reference that is handed to the base adapter; addAll changes it directly.
     */
    private List<ClueBean> datas;
    /**
     * Supplied by the caller and receives each video thumbnail subscription created in convert.
     */
    private RxManager rxManager;

    public ClueBoardAdapter(Context context, List<ClueBean> datas, RxManager manager) {
        // Every item maps to view type 0 and item_clue_board, so the adapter has a single row
        // layout.
        super(context, datas, new MultiItemTypeSupport<ClueBean>() {
            @Override
            public int getLayoutId(int itemType) {
                    return R.layout.item_clue_board;
            }

            @Override
            public int getItemViewType(int position, ClueBean clue) {
                return 0;
            }
        });
        this.datas = datas;
        this.rxManager = manager;
    }

    @Override
    public void addAll(List<ClueBean> list) {
        // Appends to the shared list, then notifyDataSetChanged rebinds all visible rows rather
        // than only the new range.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolderHelper holder, ClueBean data) {
        holder.setText(R.id.tv_title, data.getClueTypeName());//类型
        holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(data.getCreateTime()));//时间
        holder.setText(R.id.tv_content, data.getContent());//描述
        //描述的图片（默认显示一张图片）
        ImageView imgView = (ImageView) holder.getConvertView().findViewById(R.id.iv_publish_pic);
        ImageLoader.getInstance().displayImage("", imgView, AppApplication.getOptions());
        // Name and phone are blanked on every bind, so a recycled row does not show earlier
        // values.
        holder.setText(R.id.tv_name, "");
        holder.setText(R.id.tv_phone, "");
        // May be null: an empty list skips the loop but still shows rl_attas_root below, while
        // null hides it.
        final List<ClueBean.ClueAttasBean> clueAttas = data.getClueAttas();
        List<String> strImgs = new ArrayList<>();
        ViewGroup llClueImage = holder.getView(R.id.llClueImage);
        // Rows are recycled, so the picture container is emptied and hidden, and the audio and
        // video views hidden, before the attachments re-show only what this clue has.
        llClueImage.removeAllViews();
        holder.setVisible(R.id.llClueImage, false);
        holder.setVisible(R.id.iv_audio, false);
        holder.setVisible(R.id.iv_video, false);
        // The clue is stored under the iv_video key so the asynchronous thumbnail callback can
        // confirm the view still belongs to this clue.
        holder.getView(R.id.iv_video).setTag(R.id.iv_video, data);
        if (clueAttas != null && clueAttas.size() > 0){
            // Attachments are handled in list order; an attaType other than pic, voice or video is
            // ignored.
            for (int i = 0; i < clueAttas.size(); i++) {
                final ClueBean.ClueAttasBean clueAttasBean = clueAttas.get(i);
                String type = clueAttasBean.getAttaType();
                if ("pic".equals(type)){
                    holder.setVisible(R.id.llClueImage, true);
                    strImgs.add(clueAttasBean.getUrl());
                    // Each picture gets its own ClueImageItem appended to llClueImage, e.g. three
                    // pic attachments give three images.
                    ClueImageItem clueImageItem=new ClueImageItem(mContext);
                    ImageLoaderUtils.display(mContext,clueImageItem.getImageView(),clueAttasBean.getUrl());
                    holder.setLLaddImg(R.id.llClueImage, clueImageItem);
                }else if ("voice".equals(type)){
                    final String urlVoice =clueAttasBean.getUrl();
                    final ImageView ivAudio = holder.getView(R.id.iv_audio);
                    ivAudio.setVisibility(View.VISIBLE);

                    // Bound once per voice attachment on the same iv_audio view; every tap starts
                    // a new player.
                    holder.setOnClickListener(R.id.iv_audio, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast requires iv_audio's current drawable to be an
                            // AnimationDrawable; resetting it to audioplayanim on completion or
                            // failure gives the next tap a fresh drawable to cast.
                            final AnimationDrawable audioPlayIcon = (AnimationDrawable) ivAudio.getDrawable();
                            audioPlayIcon.start();
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            // On completion the animation stops, the icon is restored and the
                            // player is released, so each player serves one playback.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    ivAudio.setClickable(true);
                                    audioPlayIcon.stop();
                                    ivAudio.setImageResource(R.drawable.audioplayanim);
                                    mp.release();
                                }
                            });
                            // Playback begins only here, once asynchronous preparation has
                            // finished.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                            //设置声音文件的位置
                            try {
                                mediaPlayer.setDataSource(urlVoice);
                                // prepareAsync() returns at once; playback starts when the
                                // source is ready.
                                mediaPlayer.prepareAsync();
                            } catch (IOException e1) {
                                // If the source cannot be set, the player is freed and the icon
                                // restored at once, since no completion callback will follow.
                                e1.printStackTrace();
                                mediaPlayer.release();
                                audioPlayIcon.stop();
                                ivAudio.setImageResource(R.drawable.audioplayanim);
                            }
                        }
                    });


                }else if ("video".equals(type)){
                    final String urlVideo = clueAttasBean.getUrl();
                    final RelativeLayout rlvideo = holder.getView(R.id.iv_video);
                    rlvideo.setVisibility(View.VISIBLE);

                    // The frame load runs inside an Observable composed with io_main, and the
                    // subscription is added to rxManager.
                    rxManager.add(Observable.create(new Observable.OnSubscribe<Bitmap>(){

                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {

                            // Emits one bitmap fetched for the video URL, then completes.
                            subscriber.onNext(AMUtils.getNetVideoBitmap(urlVideo));
                            subscriber.onCompleted();
                        }
                    }).compose(RxSchedulers.<Bitmap>io_main())
                            .subscribe(new RxSubscriber<Bitmap>(mContext,false) {

                                @Override
                                protected void _onNext(Bitmap bitmap) {
                                    // Identity check against the tag set at bind time: if the view
                                    // was recycled for another clue, the bitmap is discarded
                                    // instead of being painted on the wrong row.
                                    if (rlvideo.getTag(R.id.iv_video) == data) {
                                        rlvideo.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                                    }

                                }

                                // Errors are swallowed, leaving the container's current background
                                // in place.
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
        }

        // Only null hides the attachment area; any other list shows it.
        if (clueAttas == null){
            holder.setVisible(R.id.rl_attas_root, false);
        } else {
            holder.setVisible(R.id.rl_attas_root, true);
        }
    }

}
