/*
 * Shows comments on a work score as rows with the commenter's avatar and name, the comment text
 * and a relative time. It builds on the shared multi-item adapter base with one layout and one
 * view type, and fills each row in convert.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class WorkScoreDetailAdapter extends MultiItemRecycleViewAdapter<WorkScoreDetailBean.CommentsBean>{

    private Context context;
    public WorkScoreDetailAdapter(Context context, List<WorkScoreDetailBean.CommentsBean> data) {
        // Every position gets item_pinglun_msg and type 0, so rows never differ in layout.
        super(context, data, new MultiItemTypeSupport<WorkScoreDetailBean.CommentsBean>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_pinglun_msg;
            }

            @Override
            public int getItemViewType(int position, WorkScoreDetailBean.CommentsBean patchListBean) {
                return 0;
            }
        });
        this.context=context;
    }

    @Override
    public void convert(ViewHolderHelper helper, WorkScoreDetailBean.CommentsBean bean) {
        // The comment text fills tv_task_content, and the time, formatted by
        // TimeUtil.getfriendlyTime, fills tv_time.
        helper.setText(R.id.tv_task_content,bean.getComment());
        helper.setText(R.id.tv_time, TimeUtil.getfriendlyTime(bean.getCreateTime()));
        // Both the avatar and the name come from getAccount, which must be non-null for each
        // comment. Images load through the shared ImageLoader with the app-wide display options.
        ImageLoader.getInstance().displayImage(bean.getAccount().getShowUserPic(),(ImageView) helper.getView(R.id.ivTask), AppApplication.getOptions());

        helper.setText(R.id.tv_task_title,bean.getAccount().getUserName());

    }

}
