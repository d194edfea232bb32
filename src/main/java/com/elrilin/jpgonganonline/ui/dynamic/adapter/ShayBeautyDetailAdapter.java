/*
 * Lists comments on a post with one layout, showing each commenter's user name, avatar, comment
 * text and a friendly time.
 */
package com.elrilin.jpgonganonline.ui.dynamic.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleComment;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class ShayBeautyDetailAdapter extends MultiItemRecycleViewAdapter<CircleComment> {
    /**
     * 多item 的构造方法
     *
     * @param context {@link Context}
     * @param data    数据
     */

    public ShayBeautyDetailAdapter(Context context, List<CircleComment> data) {
        super(context, data, new MultiItemTypeSupport<CircleComment>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_shay_beauty_comment;
            }

            @Override
            public int getItemViewType(int position, CircleComment circleComment) {
                // Every comment uses the same view type, 0.
                return 0;
            }
        });
    }
    /**
     * 传入当前holder和以及当前的实体对象data 进行数据装载
     *
     * @param helper holder
     * @param data   数据 data
     */
    @Override
    public void convert(ViewHolderHelper helper, CircleComment data) {
        // getChildAccount must be non-null, since its user name and picture are read directly.
        helper.setText(R.id.tv_name,data.getChildAccount().getUserName());
        helper.setText(R.id.tv_content,data.getComment());
        helper.setText(R.id.tv_time,TimeUtil.getfriendlyTime(data.getCreateTime()));
        ImageView riv= (ImageView) helper.getView(R.id.riv_image);
        // The avatar is loaded with the application's shared display options.
        ImageLoader.getInstance().displayImage(data.getChildAccount().getShowUserPic(),riv, AppApplication.getOptions());
    }
}
