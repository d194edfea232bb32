/*
 * Adapts a list of news summaries for the generic recycler base class, which inflates u_item_news
 * and calls convert for each bound row. convert copies the summary's text fields and picture
 * address into the row's views through the holder helper and wires the row root to open the detail
 * screen for that summary.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.NewsSummary;
import com.elrilin.jpgonganonline.ui.main.activity.NewsDetailActivity;

import java.util.List;

/**
 * News list rows (picture, title, digest, time); a tap opens the news detail.
 */
public class NewListAdapter extends CommonRecycleViewAdapter<NewsSummary> {

    public NewListAdapter(Context context, List<NewsSummary> datas) {
        super(context, R.layout.u_item_news, datas);
    }

    @Override
    public void convert(ViewHolderHelper helper, final NewsSummary newsSummary) {
        helper.setText(R.id.u_news_title, newsSummary.getTitle());
        helper.setText(R.id.u_news_digest, newsSummary.getDigest());
        helper.setText(R.id.u_news_ptime, newsSummary.getPtime());
        helper.setImageUrl(R.id.u_news_photo, newsSummary.getImgsrc());
        // The listener is set anew on every bind and captures the final item, so a recycled row
        // opens the summary it shows now, not the one it was first built for.
        helper.setOnClickListener(R.id.u_news_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.startAction(mContext, newsSummary);
            }
        });
    }
}
