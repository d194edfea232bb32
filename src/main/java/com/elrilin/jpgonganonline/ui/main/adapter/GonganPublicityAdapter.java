/*
 * Lists CircleBean items, each shown through its first CircleAttr: that attribute's url image and
 * title, plus the bean's create time formatted by AMUtils.getCurrentDate. Tapping the row opens
 * LinkWebActivity with the first attribute's hyperlink and title. The same first-element rule
 * drives both binding and clicking, so an item without attributes has a default picture and no
 * click action.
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
import com.elrilin.jpgonganonline.bean.entity.CircleAttr;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.List;

public class GonganPublicityAdapter extends MultiItemRecycleViewAdapter<CircleBean> {


    /**
     * Kept so that ImageLoaderUtils and the row click handler have a Context after construction.
     */
    private Context context;

    public GonganPublicityAdapter(Context context, List<CircleBean> datas) {
        super(context, datas, new MultiItemTypeSupport<CircleBean>() {
            @Override
            public int getItemViewType(int position, CircleBean data) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_gongan_publicity;
            }
        });
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, final CircleBean m) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);

        // Only index 0 is read, so any further attributes of a bean are never shown.
        if (m.getCicleAttrs().size() > 0) {
            ImageLoaderUtils.display(context, imageView, ((CircleAttr) m.getCicleAttrs().get(0)).getUrl());
            holder.setText(R.id.tv_title, ((CircleAttr) m.getCicleAttrs().get(0)).getCicleAttrTitle());
        } else {
            // With no attributes, the default picture is set and tv_title is cleared.
            ImageLoaderUtils.display(context, imageView, R.drawable.law_default_pic);
            holder.setText(R.id.tv_title, "");
        }
        // The bean's create time is passed through AMUtils.getCurrentDate for display.
        holder.setText(R.id.tv_time, AMUtils.getCurrentDate(m.getCreateTime()));
        holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to open for an item without attributes
                if (m.getCicleAttrs().size() == 0) {
                    return;
                }
                // The target page's address and title are passed to LinkWebActivity under the keys
                // "web_url" and "title".
                Intent intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("web_url", ((CircleAttr) m.getCicleAttrs().get(0)).getCicleAttrHyperlink());
                intent.putExtra("title", ((CircleAttr) m.getCicleAttrs().get(0)).getCicleAttrTitle());
                context.startActivity(intent);
            }
        });
    }

}
