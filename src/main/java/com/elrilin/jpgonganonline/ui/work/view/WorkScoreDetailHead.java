/*
 * Builds the header view for one work score record from a WorkScoreDetailBean. The constructor
 * inflates the layout into this LinearLayout and fills in the avatar, name, time, work type and
 * content. It shows the score only for status 1 and lists attachment images in a five-column grid
 * whose tiles open a full-screen pager. setScoreView later rewrites the score text through the
 * tvScore field kept from construction.
 */
package com.elrilin.jpgonganonline.ui.work.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkScoreDetailHead extends LinearLayout {
    /**
     * Unlike the other views, this one is kept as a field so setScoreView can change it after
     * construction.
     */
    TextView tvScore;

    public WorkScoreDetailHead(Context context, WorkScoreDetailBean bean) {
        super(context);
        // attachToRoot is true, so the inflated views become this view's children and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.item_work_record_detail_head, this, true);
        tvScore = (TextView) findViewById(R.id.tv_score);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        TextView tvWorkType = (TextView) findViewById(R.id.tv_work_type);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        IRecyclerView irc = (IRecyclerView) findViewById(R.id.irc);
        ImageLoader.getInstance().displayImage(bean.getAccount().getShowUserPic(), ivImage, AppApplication.getOptions());
        // Type 0 shows the record's own type name and types 1 and 2 show fixed labels; any other
        // type leaves the layout's default text.
        if (bean.getType() == 0) {
            tvWorkType.setText(bean.getRecordTypeName());
        } else if (bean.getType() == 1) {
            tvWorkType.setText("监督管理");
        } else if (bean.getType() == 2) {
            tvWorkType.setText("业务工作");
        }
        tvName.setText(bean.getAccount().getUserName());
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(bean.getCreateTime())));
        tvContent.setText(bean.getContent());
        // The score is made visible and coloured only when status is 1; otherwise it keeps the
        // layout's visibility.
        if (bean.getStatus() == 1) {
            tvScore.setVisibility(VISIBLE);
            tvScore.setText(String.valueOf(bean.getScore()));
            tvScore.setTextColor(getResources().getColor(R.color.main_color));
        }

        // The list is collected once and captured by the click handler, so each tap opens the
        // pager over all attachment URLs at the tapped index; e.g. the third tile opens at
        // position 2.
        final List<String> picUrls = new ArrayList<>();
        for (int i = 0; i < bean.getAttachments().size(); i++) {
            picUrls.add(bean.getAttachments().get(i).getUrl());
        }

        CommonRecycleViewAdapter<String> imgAdapter = new CommonRecycleViewAdapter<String>(context, R.layout.item_one_imageview, picUrls) {
            @Override
            public void convert(final ViewHolderHelper helper, String item) {
                ImageView ivItem = (ImageView) helper.getView(R.id.image);
                ImageLoaderUtils.display(mContext, ivItem, item);
                ivItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext is cast to Activity, so taps need it to hold an Activity.
                        BigImagePagerActivity.startImagePagerActivity((Activity) mContext, picUrls, helper.getmPosition());
                    }
                });
            }
        };


        irc.setAdapter(imgAdapter);
        irc.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Changes only the text; visibility and colour stay as the constructor left them, so a score
     * set on a record whose status is not 1 may stay hidden.
     */
    public void setScoreView(int score) {
        tvScore.setText(String.valueOf(score));
    }
}
