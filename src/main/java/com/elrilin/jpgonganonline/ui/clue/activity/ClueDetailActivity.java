/*
 * Shows one clue, passed as a Parcelable extra named "clue". The screen shows the poster's avatar
 * and name, a friendly creation time, the clue's status, a text body that depends on its type, a
 * grid of picture attachments and a play button for a voice attachment. initView reads the extras
 * and uses the "isCheck" flag to choose whose identity to show. It then calls dealClueStatus for
 * the status area, loadImage for the pictures and dealVoice for each voice attachment. The
 * MediaPlayer field is shared by the play handler, its listeners and onDestroy, and each of them
 * releases the player it holds.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClueDetailActivity extends BaseActivity {
    @Bind(R.id.sri_image)
    ImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.ll_reason)
    LinearLayout llReason;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_play_audio)
    TextView tvPlayAudio;
    @Bind(R.id.ll_play_audio)
    LinearLayout llPlayAudio;
    @Bind(R.id.tv_publish_phone)
    TextView tvPublishPhone;
    @Bind(R.id.ll_phone_root)
    LinearLayout llPhoneRoot;

    /**
     * Picture URLs taken from the clue's attachments in initView; the adapter shows them and the
     * full-screen pager receives the same list.
     */
    List<String> picUrls;

    /**
     * The player for the voice clip currently loading or playing, or null when there is none.
     */
    private MediaPlayer mPlayer;

    @Override
    public void initView() {
        initMainTilte("详情");

        // The clue extra is required: its id is read on the next line, so a missing extra throws a
        // NullPointerException.
        final ClueBean clueBean = getIntent().getParcelableExtra("clue");
        UserBehaviorUtils.fetchUserBehavior(mRxManager, getPackageName() + "--clueId:" + clueBean.getClueId(), 0, 1);
        // isCheck defaults to false. When false, the signed-in user's own avatar and name come
        // from shared preferences and the phone row is hidden. When true, the clue's account
        // supplies the avatar, the name and a tappable phone number.
        boolean isCheck = getIntent().getBooleanExtra("isCheck", false);
        if (!isCheck) {
            String userImage = (String) AppSharePreferenceMgr.get(this, "sp_user_img", "");
            String userName = (String) AppSharePreferenceMgr.get(this, "sp_user_name", "");
            ImageLoader.getInstance().displayImage(userImage, ivImage, AppApplication.getOptions());
            tvName.setText(userName);
            llPhoneRoot.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(clueBean.getAccount().getShowUserPic(), ivImage, AppApplication.getOptions());
            tvName.setText(clueBean.getAccount().getUserName());
            tvPublishPhone.setText(clueBean.getAccount().getPhone());
            tvPublishPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number dialled is the one shown, the account's phone. ACTION_CALL places
                    // the call directly and needs the call-phone permission.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + clueBean.getAccount().getPhone())));
                }
            });
        }
        tvDate.setText(TimeUtil.getfriendlyTime(Long.valueOf(clueBean.getCreateTime())));

        dealClueStatus(clueBean);

        String content = "";
        // Each known clue type builds a two- or three-line body from the fields that type carries;
        // any other type falls back to the plain content.
        if (clueBean.getClueType() == AppConstant.CLUE_TYPE_CHU_ZU_FANG_WU) {
            content = "姓名：" + clueBean.getPersonName() + "\n" + "地址：" + clueBean.getDetailAddress();
        } else if (clueBean.getClueType() == AppConstant.CLUE_TYPE_JIU_FEN_XIE_TIAO) {
            // A disputeStatus of 0 shows as resolved; any other value shows as unresolved.
            content = "纠纷状态：" + (clueBean.getDisputeStatus() == 0 ? "已解决" : "未解决") + "\n" + "纠纷详情：" + clueBean.getContent();
        } else if (clueBean.getClueType() == AppConstant.CLUE_TYPE_WEI_ZHANG_CHE_LIANG) {
            content = "车牌号码：" + clueBean.getLicencePlate() + "\n" + "违章情况：" + clueBean.getContent();
        } else if (clueBean.getClueType() == AppConstant.CLUE_TYPE_WAI_LAI_REN_KOU) {
            content = "社区信息：" + clueBean.getCommDetail() + "\n" + "公司信息：" + clueBean.getCompanyDetail() + "\n" + "姓名：" + clueBean.getPersonName();
        } else if (clueBean.getClueType() == AppConstant.CLUE_TYPE_SHE_QU_JI_FEN) {
            content = "社区信息：" + clueBean.getDetailAddress() + "\n" + "详情：" + clueBean.getContent();
        } else if (clueBean.getClueType() == AppConstant.CLUE_TYPE_XIAO_FANG_YIN_HUAN) {
            content = "位置信息：" + clueBean.getDetailAddress() + "\n" + "隐患详情:" + clueBean.getContent();
        } else {
            content = clueBean.getContent();
        }

        // With a type name, the body is prefixed by "#name#" and a newline. The span covers the
        // name's length plus the two '#' signs, so a four-character name gives a span from 0 to 6.
        // LinkMovementMethod is needed for the clickable span to receive taps.
        if (!TextUtils.isEmpty(clueBean.getClueTypeName())) {
            SpannableStringBuilder ssb1 = new SpannableStringBuilder("#" + clueBean.getClueTypeName() + "#" + "\n" + content);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            ssb1.setSpan(new TextColorClick(this), 0, clueBean.getClueTypeName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(ssb1);
        } else {
            tvContent.setText(content);
        }


        List<ClueBean.ClueAttasBean> urls = clueBean.getClueAttas();
        picUrls = new ArrayList<>();
        // A null attachment list leaves the picture grid as the layout has it; a list with no
        // pictures hides the grid.
        if (null != urls) {
            for (int i = 0; i < urls.size(); i++) {
                ClueBean.ClueAttasBean bean = urls.get(i);
                String attaType = bean.getAttaType();
                // "pic" attachments are collected in order, and "voice" ones with a non-empty URL
                // get a play handler. Other types are skipped. With several voice attachments,
                // each call replaces the click listener, so the last one wins.
                if ("pic".equals(attaType)) {
                    picUrls.add(bean.getUrl());
                } else if ("voice".equals(attaType) && !TextUtils.isEmpty(bean.getUrl())) {//播放音频
                    dealVoice(bean);
                }
            }
            if (picUrls.size() > 0) {
                loadImage();
            } else {
                irc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理线索状态
     *
     * @param clueBean
     */
    private void dealClueStatus(ClueBean clueBean) {
        // Status codes map to three displays; any other status leaves the status views as the
        // layout defines them.
        switch (clueBean.getStatus()) {
            // Returned and reported clues both show as in progress, with no points, reason or
            // divider.
            case AppConstant.CLUE_STUTAS_TUI_HUI:
            case AppConstant.CLUE_STUTAS_SHANG_BAO:
                llReason.setVisibility(View.GONE);
                tvStatus.setText("上报中");
                tvStatus.setTextColor(Color.parseColor("#f26c4f"));
                tvPoint.setVisibility(View.GONE);
                llReason.setVisibility(View.GONE);
                line.setVisibility(View.GONE);

                break;

            // Rewarded and adopted clues both show as adopted, with the score as points. The
            // reason row and its divider appear only when a reason is given; for example, a score
            // of 5 shows "5积分".
            case AppConstant.CLUE_STUTAS_YI_JIANG_LI:
            case AppConstant.CLUE_STUTAS_CAI_NA:
                tvStatus.setText("采纳");
                tvStatus.setTextColor(Color.parseColor("#45b200"));
                tvPoint.setText(clueBean.getScore() + "积分");
                tvPoint.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(clueBean.getReason())) {
                    llReason.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    tvReason.setText(clueBean.getReason());
                } else {
                    llReason.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }

                break;

            // Not-adopted clues show no points, and the reason row follows the same rule as for
            // adopted clues.
            case AppConstant.CLUE_STUTAS_WU_XIAO:
                tvStatus.setText("未采纳");
                tvStatus.setTextColor(Color.parseColor("#f26c4f"));
                tvPoint.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(clueBean.getReason())) {
                    line.setVisibility(View.VISIBLE);
                    llReason.setVisibility(View.VISIBLE);
                    tvReason.setText(clueBean.getReason());
                } else {
                    llReason.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Lays picUrls out in a five-column vertical staggered grid; tapping an image opens
     * BigImagePagerActivity on the whole list, starting at that image's position.
     */
    private void loadImage() {
        CommonRecycleViewAdapter<String> adapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_one_imageview, picUrls) {
            @Override
            public void convert(final ViewHolderHelper helper, final String s) {
                ImageView imageView = helper.getView(R.id.image);
                ImageLoaderUtils.display(mContext, imageView, s);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This activity is passed to the adapter as its context, which is why
                        // mContext is cast to Activity.
                        BigImagePagerActivity.startImagePagerActivity((Activity) mContext, picUrls, helper.getmPosition());
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
    }

    /**
     * Shows the play row and makes ivRecord play the clip at urlVoice. Each click first releases
     * any earlier player, so clips do not overlap. Preparation is asynchronous, and playback
     * starts in onPrepared once it finishes.
     */
    private void dealVoice(final ClueBean.ClueAttasBean bean) {
        final String urlVoice = bean.getUrl();
        llPlayAudio.setVisibility(View.VISIBLE);
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.release();
                }
                final MediaPlayer player = new MediaPlayer();
                mPlayer = player;
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        // The identity check clears the field only if it still refers to the
                        // player that finished.
                        if (mPlayer == mp) {
                            mPlayer = null;
                        }
                        ivRecord.setClickable(true);
                        tvPlayAudio.setText("播放完毕");
                    }
                });
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });

                // If setDataSource throws an IOException, the new player is released and the field
                // is cleared, so onDestroy does not release it again. The label is then left
                // unchanged.
                try {
                    player.setDataSource(urlVoice);
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    mPlayer = null;
                    return;
                }
                // The label changes as soon as preparation starts, before any sound plays; the
                // completion listener replaces it when playback ends.
                tvPlayAudio.setText("正在播放中...");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_clue_detail;
    }

    @Override
    protected void onDestroy() {
        // Releases a player that is still loading or playing when the screen closes; a player that
        // has already finished has already set the field to null.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Colours the "#type#" prefix blue. Because super is not called, the default link underline is
     * dropped, and the empty onClick means taps on the prefix do nothing.
     */
    private class TextColorClick extends ClickableSpan {
        Context context;

        private TextColorClick(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#3086f2"));
        }

        @Override
        public void onClick(View widget) {
        }

    }
}
