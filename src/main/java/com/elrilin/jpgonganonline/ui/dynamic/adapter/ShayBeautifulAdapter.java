/*
 * Shows posts as cards that carry the first attached image, the image count, the text and the
 * author's user name, all using one layout type. It keeps its own reference to the list given to
 * the constructor, and addAll and replaceAll change it and notify the adapter. Tapping a card
 * posts its position on RxBus and opens the detail pager with every attachment URL.
 */
package com.elrilin.jpgonganonline.ui.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.ui.dynamic.activity.ShayBeautyDetailActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShayBeautifulAdapter extends MultiItemRecycleViewAdapter<CircleBean>{

    private Context context;
    private List<CircleBean> data;
    private Map<Integer, Integer> heightMap = new HashMap<>();

    /**
     * 多item 的构造方法
     *
     * @param context {@link Context}
     * @param data    数据
     */
    public ShayBeautifulAdapter(Context context, List<CircleBean> data) {
        super(context, data, new MultiItemTypeSupport<CircleBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_shay_peace;
            }

            @Override
            public int getItemViewType(int postion, CircleBean circleBean) {
                // Every item uses the same view type, 0.
                return 0;
            }
        });
        this.context = context;
        this.data = data;
    }

    @Override
    public void addAll(List<CircleBean> list) {
        // Example: 10 items plus 5 new ones notifies only positions 10 through 14 as inserted.
        int lastIndex = this.data.size();
        this.data.addAll(list);
        notifyItemRangeInserted(lastIndex, list.size());
    }

    @Override
    public void replaceAll(List<CircleBean> list) {
        // Clearing is skipped when empty; the result either way is the new contents followed by a
        // full refresh.
        if (data.size() > 0) {
            this.data.clear();
        }
        this.data.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The item id is the position, so an item's id changes when items before it move.
        return i;
    }

    @Override
    public void convert(final ViewHolderHelper helper, final CircleBean circleBean) {
        ImageView view = helper.getView(R.id.iv_image);
        // The image and count are set only when attachments exist; the text reads, for example, 3张
        // for three images.
        if (circleBean.getCicleAttrs()!=null&&circleBean.getCicleAttrs().size()>0){
            ImageLoaderUtils.display(context, view, circleBean.getCicleAttrs().get(0).getUrl());
            helper.setText(R.id.tv_count,circleBean.getCicleAttrs().size()+"张");
        }
        helper.setText(R.id.tv_content,circleBean.getContent());
        helper.setText(R.id.tv_name,circleBean.getPublishAccount().getUserName());

        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position is sent on the bus under the tag 123456 before the detail
                // screen opens.
                RxBus.getInstance().post("123456", helper.getmPosition());
                List<String> list = new ArrayList<String>();
                if (circleBean.getCicleAttrs() != null) {
                    for (int i = 0; i < circleBean.getCicleAttrs().size(); i++) {
                        list.add(circleBean.getCicleAttrs().get(i).getUrl());
                    }
                }
                // The pager opens at index 0 using MainActivity.instance as its context, with the
                // bean passed along.
                ShayBeautyDetailActivity.startImagePagerActivity(MainActivity.instance, list, 0,circleBean);

            }
        });
    }
}
