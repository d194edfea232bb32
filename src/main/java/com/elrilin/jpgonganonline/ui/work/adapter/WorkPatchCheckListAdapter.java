/*
 * Lists make-up sign-in requests, one row per PatchListBeanRsp, with the requester's avatar and
 * name, a relative request time and a status label. Every row uses the same layout and view type.
 * Tapping a row opens WorkPatchCheckActivity with the whole bean as an extra.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.response.PatchListBeanRsp;
import com.elrilin.jpgonganonline.ui.work.activity.WorkPatchCheckActivity;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class WorkPatchCheckListAdapter extends MultiItemRecycleViewAdapter<PatchListBeanRsp> {
    /**
     * Stored for the row click handler, which starts the detail activity from this context.
     */
    private Context context;

    public WorkPatchCheckListAdapter(Context context, List<PatchListBeanRsp> data) {
        super(context, data, new MultiItemTypeSupport<PatchListBeanRsp>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_work_record_list;
            }

            @Override
            public int getItemViewType(int position, PatchListBeanRsp patch) {
                return 0;
            }
        });
        this.context=context;
    }

    @Override
    public void convert(ViewHolderHelper helper, final PatchListBeanRsp bean) {

        // bean.account and bean.clock are read directly, so both must be non-null for every item.
        helper.setText(R.id.tv_name,bean.account.getUserName());
        helper.setText(R.id.tv_time,TimeUtil.getfriendlyTime(bean.clock.getCreateTime()));

        ImageView imageView=(ImageView) helper.getView(R.id.iv_image);
        ImageLoader.getInstance().displayImage(bean.account.getShowUserPic(),imageView, AppApplication.getOptions());
        // The action text is fixed for every row: "submitted a make-up sign-in request".
        helper.setText(R.id.tv_type,"发起补签申请");

        // Clock status 1 shows "make-up punch being applied for" in yellow. Status 3 shows
        // "make-up punch approved" in the main colour, and status 4 shows "make-up punch rejected"
        // in red. The code sets no label for any other value.
        if (bean.clock.getClockStatus()==1){
            helper.setText(R.id.tv_point,"申请补卡中");
            helper.setTextColorRes(R.id.tv_point,R.color.color_yellow);

        }else if (bean.clock.getClockStatus()==3){
            helper.setText(R.id.tv_point,"补卡通过");
            helper.setTextColorRes(R.id.tv_point,R.color.main_color);
        }
        else if (bean.clock.getClockStatus()==4){
            helper.setText(R.id.tv_point,"补卡驳回");
            helper.setTextColorRes(R.id.tv_point,R.color.red);
        }

        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,WorkPatchCheckActivity.class);
                // The bean is passed under "patchListBeanRsp", so PatchListBeanRsp must be a type
                // that an Intent extra can carry.
                intent.putExtra("patchListBeanRsp",bean);
                context.startActivity(intent);
            }
        });

    }

}
