/*
 * Binds a RecyclerView of Lanbao content entries, each shown with one of three layouts: plain
 * text, a news summary, or a clue with photo and voice attachments. The type callback passed to
 * the superclass maps an entry's content type to a view type, and that view type to a layout.
 * convert then picks the binding method from the holder's layout id. Every layout shows the
 * poster's name, avatar and time the same way. Long presses are posted on RxBus under
 * "lanbaoContentLongClick", while a tap on a news entry opens NewsDetailActivity directly.
 */
package com.elrilin.jpgonganonline.ui.lanbao.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.bean.entity.LanbaoContent;
import com.elrilin.jpgonganonline.ui.main.activity.NewsDetailActivity;
import com.elrilin.jpgonganonline.ui.main.item.ClueImageItem;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LanbaoListAdapter extends MultiItemRecycleViewAdapter<LanbaoContent> {

    /**
     * Private view-type ids. getItemViewType returns one of these, or 0 for any other content
     * type.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_NEWS = 4;
    private static final int TYPE_CLUE = 5;

    public LanbaoListAdapter(Context context, List<LanbaoContent> data) {
        super(context, data, new MultiItemTypeSupport<LanbaoContent>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_TEXT) {
                    return R.layout.lanbao_item_text;
                } else if (itemType == TYPE_NEWS) {
                    return R.layout.lanbao_item_news;
                } else if (itemType == TYPE_CLUE) {
                    return R.layout.lanbao_item_clue;
                }
                // Any other view type, including the 0 returned for unknown content types, falls
                // back to the news layout.
                return R.layout.lanbao_item_news;
            }

            @Override
            public int getItemViewType(int position, LanbaoContent lanbaoContent) {
                switch (lanbaoContent.getType()) {
                    case AppConstant.LANBAO_TEXT:
                        return TYPE_TEXT;
                    case AppConstant.LANBAO_NEWS:
                        return TYPE_NEWS;
                    case AppConstant.LANBAO_CLUE:
                        return TYPE_CLUE;
                    default:
                        return 0;
                }
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, final LanbaoContent lanbaoContent) {
        // The switch is on the layout id rather than the content type; given the mapping above,
        // each known type reaches its own binder and an unknown type is bound as news.
        switch (helper.getLayoutId()) {
            case R.layout.lanbao_item_clue:
                setItemClueValue(helper, lanbaoContent);
                break;
            case R.layout.lanbao_item_news:
                setItemNewsValue(helper, lanbaoContent);
                break;
            case R.layout.lanbao_item_text:
                setItemTextValue(helper, lanbaoContent);
                break;
        }
        helper.setOnLongClickListener(R.id.ll_root, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RxBus.getInstance().post("lanbaoContentLongClick", lanbaoContent);
                // Returning false leaves the long press unconsumed, so a click listener on the
                // same view can still fire when the finger lifts.
                return false;
            }
        });
    }

    private void setItemClueValue(ViewHolderHelper helper, LanbaoContent lanbaoContent) {
        // With no account, the name and avatar are cleared so the recycled view shows nothing
        // from before.
        if (lanbaoContent.getAccount() != null) {
            helper.setText(R.id.tvName, lanbaoContent.getAccount().getUserName());
            ImageLoader.getInstance().displayImage(lanbaoContent.getAccount().getShowUserPic(), (ImageView) helper.getView(R.id.ivPhoto), AppApplication.getOptions());
        } else {
            helper.setText(R.id.tvName, "");
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.ivPhoto), AppApplication.getOptions());
        }
        helper.setText(R.id.tv_clue_time, TimeUtil.getfriendlyTime(lanbaoContent.getCreateTime()));

        // The clue and its attachment list must be non-null, since both are dereferenced without
        // checks.
        ClueBean clue = lanbaoContent.getClue();
        helper.setText(R.id.tv_clue_content, clue.getContent());

        // The holder may be recycled from another clue. Earlier images are therefore removed, and
        // the voice button is hidden and stripped of its listener, before this clue's attachments
        // are added.
        helper.clearLLView(R.id.llClueImage);
        helper.getView(R.id.iv_audioPlay).setVisibility(View.GONE);
        helper.setOnClickListener(R.id.iv_audioPlay, null);
        List<ClueBean.ClueAttasBean> clueAttas = clue.getClueAttas();
        List<String> photos = new ArrayList<>();
        // Attachments are handled by type: each "pic" becomes a new image item appended to the
        // row, each "voice" shows the play button and points it at that URL, and any other type is
        // ignored. With two voice attachments the second listener replaces the first, so the
        // button plays the last one.
        for (int i = 0; i < clueAttas.size(); i++) {
            ClueBean.ClueAttasBean clueAttasBean = clueAttas.get(i);
            String attaType = clueAttasBean.getAttaType();//文件类型 看类型是否对应做出相应操作
            if ("pic".equals(attaType)) {
                photos.add(clueAttasBean.getUrl());
                ClueImageItem clueImageItem = new ClueImageItem(mContext);
                ImageLoaderUtils.display(mContext, clueImageItem.getImageView(), clueAttasBean.getUrl());
                helper.setLLaddImg(R.id.llClueImage, clueImageItem);
            } else if ("voice".equals(attaType)) {
                final String urlVoice = clueAttasBean.getUrl();
                final ImageView ivAudio = helper.getView(R.id.iv_audioPlay);
                ivAudio.setVisibility(View.VISIBLE);
                helper.setOnClickListener(R.id.iv_audioPlay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The play button's drawable must be an AnimationDrawable, because it is
                        // cast and started to show that playback is under way.
                        final AnimationDrawable audioPlayIcon = (AnimationDrawable) ivAudio.getDrawable();
                        audioPlayIcon.start();
                        // A new MediaPlayer is created on every tap. The remote audio is prepared
                        // asynchronously and starts once ready.
                        MediaPlayer mediaplayer = new MediaPlayer();
                        mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion the animation stops, the icon resource is set
                                // again to show its idle state, and this tap's player is released.
                                ivAudio.setClickable(true);
                                audioPlayIcon.stop();
                                ivAudio.setImageResource(R.drawable.audioplayanim);
                                mp.release();
                            }
                        });
                        mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Playback starts only once asynchronous preparation finishes, so
                                // the main thread does not block while the remote audio loads.
                                mp.start();
                            }
                        });
                        try {
                            mediaplayer.setDataSource(urlVoice);
                            mediaplayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaplayer.release();
                            audioPlayIcon.stop();
                            ivAudio.setImageResource(R.drawable.audioplayanim);
                            return;
                        }
                    }
                });
            }
        }


    }

    private void setItemNewsValue(ViewHolderHelper helper, final LanbaoContent lanbaoContent) {
        if (lanbaoContent.getAccount() != null) {
            helper.setText(R.id.tvName, lanbaoContent.getAccount().getUserName());
            ImageLoader.getInstance().displayImage(lanbaoContent.getAccount().getShowUserPic(), (ImageView) helper.getView(R.id.ivPhoto), AppApplication.getOptions());
        } else {
            helper.setText(R.id.tvName, "");
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.ivPhoto), AppApplication.getOptions());
        }
        helper.setText(R.id.tv_clue_time, TimeUtil.getfriendlyTime(lanbaoContent.getCreateTime()));
        helper.setText(R.id.news_summary_title_tv, lanbaoContent.getTitle());
        helper.setText(R.id.news_summary_digest_tv, lanbaoContent.getContent());
        helper.setImageUrl(R.id.news_summary_photo_iv, lanbaoContent.getImgUrl());
        // Tapping a news entry opens its detail screen by postId. The entry is captured as final,
        // so the listener keeps the entry bound here.
        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.startAction(mContext, lanbaoContent.getPostId());
            }
        });
    }

    private void setItemTextValue(ViewHolderHelper helper, final LanbaoContent lanbaoContent) {
        if (lanbaoContent.getAccount() != null) {
            helper.setText(R.id.tvName, lanbaoContent.getAccount().getUserName());
            ImageLoader.getInstance().displayImage(lanbaoContent.getAccount().getShowUserPic(), (ImageView) helper.getView(R.id.ivPhoto), AppApplication.getOptions());
        } else {
            helper.setText(R.id.tvName, "");
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.ivPhoto), AppApplication.getOptions());
        }
        helper.setText(R.id.tv_clue_time, TimeUtil.getfriendlyTime(lanbaoContent.getCreateTime()));
        helper.setText(R.id.tv_text, lanbaoContent.getContent());
        helper.setOnLongClickListener(R.id.ll_root, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RxBus.getInstance().post("lanbaoContentLongClick", lanbaoContent.getContentId());
                return false;
            }
        });
    }

}
