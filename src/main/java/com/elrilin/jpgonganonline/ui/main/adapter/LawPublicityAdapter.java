/*
 * Lists LawCase items in item_law_case rows showing the first image, the title and the update_time
 * text. When a case has no images, the row falls back to law_default_pic. Tapping a row opens
 * LinkWebActivity with the case's newsurl under "web_url" and its title under "title". All rows
 * share one view type.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.LawCase;
import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.List;

public class LawPublicityAdapter extends MultiItemRecycleViewAdapter<LawCase> {

    /**
     * Kept for image loading and for starting LinkWebActivity from the row click.
     */
    private Context context;
    public LawPublicityAdapter(Context context, List<LawCase> datas) {
        super(context, datas, new MultiItemTypeSupport<LawCase>() {
            @Override
            public int getItemViewType(int position, LawCase data) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return   R.layout.item_law_case;
            }
        });
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, final LawCase m) {

        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        if (m.getImgs().size()>0) {
            // Only the first image is shown. It is cast to String, so the list is expected to hold
            // image address strings.
            ImageLoaderUtils.display(context, imageView, (String) m.getImgs().get(0));
        }else {
            ImageLoaderUtils.display(context, imageView, R.drawable.law_default_pic);
        }
        holder.setText(R.id.tv_title, m.getTitle());
        // update_time is shown as it comes, with no formatting.
        holder.setText(R.id.tv_time, m.getUpdate_time());
        holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the same activity; only the news address and title differ per
                // case.
                Intent intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("web_url",m.getNewsurl() );
                intent.putExtra("title", m.getTitle());
                context.startActivity(intent);
            }
        });
    }

}
