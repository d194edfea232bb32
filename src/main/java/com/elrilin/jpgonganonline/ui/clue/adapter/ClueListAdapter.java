/*
 * Fills each row of a clue list from a ClueBean, using one row layout for every item. convert
 * looks up the holder's position and hands the row to setItemValues. That method picks the status
 * label, colour and reason or score views from the clue's status, and builds the content text from
 * the clue type. It also fills the avatar and name from the logged-in user's shared preferences,
 * not from the clue. It then attaches a tap that opens ClueDetailActivity and a long press that
 * opens MyLanbaoGridActivity, each carrying the clue as an intent extra.
 */
package com.elrilin.jpgonganonline.ui.clue.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueDetailActivity;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class ClueListAdapter extends MultiItemRecycleViewAdapter<ClueBean> {
    /**
     * Kept for the shared-preference reads and the tap handler; the long-press handler uses the
     * inherited mContext instead.
     */
    private Context context;

    public ClueListAdapter(Context context, List<ClueBean> data, final RxManager mRxManager) {
        super(context, data, new MultiItemTypeSupport<ClueBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Whatever the item type, every row inflates this one layout.
                return R.layout.item_clue_extra; // ConvertView根据viewType多类型显示列表
            }

            @Override
            public int getItemViewType(int position, ClueBean clue) {
                // Every item reports type 0, so the multi-type machinery yields a single row kind.
                return 0;
            }
        });
        this.context = context;
    }

    /**
     * Rows are recycled, so each status branch sets the visibility of every view it toggles. A
     * status that matches none of the cases sets nothing, and the status views keep what the row's
     * previous bind left in them.
     */
    private void setItemValues(ViewHolderHelper helper, final ClueBean clue, int position) {
        clue.getClueAttas();
        switch (clue.getStatus()) {

            // Returned and reported clues both read as "reporting", with the point, reason and
            // divider views hidden.
            case AppConstant.CLUE_STUTAS_TUI_HUI:
            case AppConstant.CLUE_STUTAS_SHANG_BAO:
                helper.setVisible(R.id.ll_reason, false);
                helper.setText(R.id.tv_status, "上报中");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#f26c4f"));
                helper.setVisible(R.id.tv_point, false);
                helper.setVisible(R.id.ll_reason, false);
                helper.setVisible(R.id.line, false);
                break;
            // For a rejected clue the reason block and its divider appear only when a reason
            // string is present; null and empty both hide them.
            case AppConstant.CLUE_STUTAS_WU_XIAO:
                helper.setText(R.id.tv_status, "未采纳");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#f26c4f"));
                helper.setVisible(R.id.tv_point, false);

                if (!TextUtils.isEmpty(clue.getReason())) {
                    helper.setVisible(R.id.line, true);
                    helper.setVisible(R.id.ll_reason, true);
                    helper.setText(R.id.tv_reason, clue.getReason());
                } else {
                    helper.setVisible(R.id.ll_reason, false);
                    helper.setVisible(R.id.line, false);
                }
                break;
            // Adopted and rewarded clues share the green label. The score view shows only for a
            // non-zero score, for example a score of 5 reads "5积分".
            case AppConstant.CLUE_STUTAS_CAI_NA:
            case AppConstant.CLUE_STUTAS_YI_JIANG_LI:
                helper.setText(R.id.tv_status, "采纳");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#45b200"));
                if (clue.getScore() != 0) {
                    helper.setVisible(R.id.tv_point, true);
                    helper.setText(R.id.tv_point, clue.getScore() + "积分");
                } else {
                    helper.setVisible(R.id.tv_point, false);
                }
                if (!TextUtils.isEmpty(clue.getReason())) {
                    helper.setVisible(R.id.ll_reason, true);
                    helper.setVisible(R.id.line, true);
                    helper.setText(R.id.tv_reason, clue.getReason());
                } else {
                    helper.setVisible(R.id.ll_reason, false);
                    helper.setVisible(R.id.line, false);
                }
                break;
        }


        //不同线索类型展示不同文案
        String content;
        // The summary text depends on the clue type, and an unlisted type falls back to the raw
        // content. Null fields print as "null" through string concatenation.
        if (clue.getClueType() == AppConstant.CLUE_TYPE_CHU_ZU_FANG_WU) {
            content = "社区信息：" + clue.getDetailAddress() + "\n姓名：" + clue.getPersonName();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_JIU_FEN_XIE_TIAO) {
            // A dispute status of 0 reads as solved; any other value reads as unsolved.
            content = "纠纷状态：" + (clue.getDisputeStatus() == 0 ? "已解决" : "未解决") + "\n纠纷详情：" + clue.getContent();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_WEI_ZHANG_CHE_LIANG) {
            content = "车牌号码：" + clue.getLicencePlate() + "\n违章情况：" + clue.getContent();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_WAI_LAI_REN_KOU) {
            content = "社区信息：" + clue.getCommDetail() + "\n公司信息：" + clue.getCompanyDetail() + "\n姓名：" + clue.getPersonName();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_SHE_QU_JI_FEN || clue.getClueType() == AppConstant.CLUE_TYPE_CHENG_SHI_WEI_XIU) {
            content = "社区信息：" + clue.getDetailAddress() + "\n详情：" + clue.getContent();
        } else if (clue.getClueType() == AppConstant.CLUE_TYPE_XIAO_FANG_YIN_HUAN) {
            content = "位置信息：" + clue.getDetailAddress() + "\n隐患详情:" + clue.getContent();
        } else {
            content = clue.getContent();
        }

        helper.setText(R.id.tv_content, content);


        // The avatar URL comes from shared preferences and defaults to an empty string, so every
        // row shows the current user's picture.
        ImageView imageView = helper.getView(R.id.sri_image);
        String headImage = (String) AppSharePreferenceMgr.get(context, "sp_user_img", "");
        ImageLoader.getInstance().displayImage(headImage, imageView, AppApplication.getOptions());

        // The creation time is turned into relative text by TimeUtil.
        helper.setText(R.id.tv_date, TimeUtil.getfriendlyTime(clue.getCreateTime()));
        helper.setText(R.id.tv_name, (String) AppSharePreferenceMgr.get(context, "sp_user_name", ""));
        helper.setText(R.id.tv_type, "#" + clue.getClueTypeName() + "#");

        // The clue travels to the detail screen as the "clue" extra, so ClueBean must be a type an
        // Intent extra can carry.
        helper.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ClueListAdapter.this.context, ClueDetailActivity.class);
                i.putExtra("clue", clue);
                ClueListAdapter.this.context.startActivity(i);
            }
        });
        // Returning true consumes the long press so the tap listener does not also fire.
        helper.setOnLongClickListener(R.id.ll_parent, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent i = new Intent(mContext, MyLanbaoGridActivity.class);
                i.putExtra("lanbaoType", AppConstant.LANBAO_CLUE);
                i.putExtra("lanbao_clue", clue);
                mContext.startActivity(i);
                return true;
            }
        });
    }


    @Override
    public void convert(ViewHolderHelper helper, ClueBean clueBean) {
        // The position is looked up here and passed along, though the row content does not depend
        // on it.
        int position = getPosition(helper);
        setItemValues(helper, clueBean, position);
    }
}
