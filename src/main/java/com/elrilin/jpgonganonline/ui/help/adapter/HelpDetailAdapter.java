/*
 * Shows the comments under one help post in a RecyclerView, with an optional header view that
 * takes adapter position 0 and shifts every comment down by one. getRealPosition maps a holder
 * back to its index in mDatas, and getItemCount and the delete notifications add the header row
 * back in. Each comment row gets an optional coloured "@name" reply prefix, plus delete and reply
 * buttons whose visibility depends on the current user id, which is read once from shared
 * preferences when the adapter is built. A reply tap posts the comment on RxBus. A delete tap
 * first asks for confirmation in a dialog, then posts the comment, removes it from the list and
 * notifies the shifted position.
 */
package com.elrilin.jpgonganonline.ui.help.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.HelpComment;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;
import java.util.Objects;

/**
 * desc:  求助、回帖详情adapter
 */

public class HelpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HelpComment> mDatas;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private View mHeaderView;
    private NormalAlertDialog deleteHelpDialog;
    /**
     * When true, the delete button is shown on every comment row, not only on the current user's
     * own comments.
     */
    private boolean isSelf;
    /**
     * Current user id, defaulting to "" so the equals checks in onBindViewHolder compare against a
     * non-null string.
     */
    private String id;

    public HelpDetailAdapter(Context context, List<HelpComment> mDatas,boolean isSelf) {
        this.context = context;
        // The caller's list is kept by reference, so addDatas, updateDatas and deletions change
        // that same list.
        this.mDatas = mDatas;
        this.isSelf = isSelf;
        id = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");
    }

    public void setOnItemLongClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setHeaderView(View headderView) {
        // Inserting at 0 pushes every comment row down by one, which getRealPosition and
        // getItemCount account for.
        mHeaderView = headderView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    public void addDatas(List<HelpComment> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void updateDatas(List<HelpComment> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a comment row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the supplied view itself, and the Holder constructor skips its
        // view lookups for it.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_comment, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderDetail, int position) {
        // The header has no comment to bind; it must return before getRealPosition, which would
        // give -1 here.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, layout position 3 maps to mDatas index 2.
        final int pos = getRealPosition(holderDetail);
        HelpComment helpDetailBean = mDatas.get(pos);
        if (holderDetail instanceof Holder) {

            // The reply prefix is shown only when a parent account exists and the pid differs from
            // the comment's own account id; otherwise the plain comment text is shown.
            if (helpDetailBean.getParentAccount() != null && !Objects.equals(helpDetailBean.getPid(),helpDetailBean.getAccountId())) {
                String reply = "回复@";
                // LinkMovementMethod is what delivers touches to the ClickableSpan. The span runs
                // from index 2, the "@" after the two-character prefix, to 3 plus the name length.
                // For the name "Tom" that is 2 to 6, which covers "@Tom" and stops before ": ".
                SpannableStringBuilder spanssb = new SpannableStringBuilder(reply + helpDetailBean.getParentAccount().getUserName() + ": " + helpDetailBean.getComment());
                ((Holder) holderDetail).tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                // 给"@用户名"着色
                spanssb.setSpan(new TextColorClick(helpDetailBean.getParentAccount(), context), 2, 3 + helpDetailBean.getParentAccount().getUserName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((Holder) holderDetail).tvComment.setText(spanssb);
            } else {
                ((Holder) holderDetail).tvComment.setText(helpDetailBean.getComment());
            }

            int showDelete;//自己的帖子或自己的评论才显示删除
            // isSelf covers the viewer owning the post; the id check covers the viewer owning this
            // comment.
            if (isSelf || id.equals(mDatas.get(pos).getAccountId())) {
                showDelete = View.VISIBLE;
            } else {
                showDelete = View.GONE;
            }
            ((Holder) holderDetail).tvDelete.setVisibility(showDelete);

            int showReply = View.VISIBLE;//不是自己的评论才显示回复
            if (id.equals(mDatas.get(pos).getAccountId())) {
                showReply = View.GONE;
            }
            ((Holder) holderDetail).tvHuifu.setVisibility(showReply);
            ((Holder) holderDetail).tvName.setText(helpDetailBean.getChildAccount().getUserName());
            ((Holder) holderDetail).tvTime.setText(TimeUtil.getMDHMTimeForShow(helpDetailBean.getCreateTime()));
            // The avatar and name come from the child account, the author of this comment.
            ImageLoader.getInstance().displayImage(helpDetailBean.getChildAccount().getShowUserPic(),
                    ((Holder) holderDetail).image, AppApplication.getOptions());
            ((Holder) holderDetail).tvHuifu.setOnClickListener(view ->
                    RxBus.getInstance().post("bus_refresh_help_huifu", mDatas.get(getRealPosition(holderDetail))));
            ((Holder) holderDetail).tvDelete.setOnClickListener(view -> {
                // Both click handlers read the position again at click time instead of using pos,
                // so a deletion made after binding does not act on the wrong index.
                final int realPosition = getRealPosition(holderDetail);
                showDeleteComment(realPosition);
            });
        }
    }

    private HelpDetailAdapter.OnItemClickListener mListener;

    interface OnItemClickListener {
        void onItemClick(int type, int pos);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // The layout position counts the header row, so one is subtracted when a header is set.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the header row.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvComment;
        TextView tvName;
        TextView tvTime, tvDelete, tvHuifu;
        ImageView image;

        Holder(View holderDetail) {
            super(holderDetail);
            // The header view has none of these ids, so its fields stay null; onBindViewHolder
            // returns early for the header, so they are never touched.
            if (holderDetail == mHeaderView) {
                return;
            }
            llRoot = (LinearLayout) holderDetail.findViewById(R.id.ll_root);
            tvComment = (TextView) holderDetail.findViewById(R.id.tv_content);
            tvName = (TextView) holderDetail.findViewById(R.id.tv_name);
            tvTime = (TextView) holderDetail.findViewById(R.id.tv_time);
            image = (ImageView) holderDetail.findViewById(R.id.iv_image);
            tvHuifu = (TextView) holderDetail.findViewById(R.id.tv_huifu);
            tvDelete = (TextView) holderDetail.findViewById(R.id.tv_delete);
        }
    }

    /**
     * 展示删除评论确认框
     */
    private void showDeleteComment(final int position) {
        // The dialog is kept in a field so its own button listeners can dismiss it; the field only
        // refers to the dialog opened most recently.
        final NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context)
                .setRightButtonText("确定")
                .setContentTextSize(16)
                .setContentText("确定删除这条信息吗")
                .setCanceledOnTouchOutside(true)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        deleteHelpDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        deleteHelpDialog.dismiss();
                        // The comment is posted before it is removed so subscribers receive the
                        // deleted item.
                        RxBus.getInstance().post("bus_refresh_help_detail", mDatas.get(position));
                        mDatas.remove(position);
                        // Adds one to turn the list index back into the adapter position that
                        // follows the header row.
                        notifyItemRemoved(position + 1);
                        // Rebinds the rows after the removed one so their click handlers read
                        // updated positions.
                        notifyItemRangeChanged(position + 1, mDatas.size() - 1);
                    }
                });
        deleteHelpDialog = new NormalAlertDialog(builder);
        deleteHelpDialog.show();
    }

    // 被回复用户名的着色span
    private class TextColorClick extends ClickableSpan {
        JpUserBean jpUserBean;
        Context context;

        private TextColorClick(JpUserBean jpUserBean, Context context) {
            this.jpUserBean = jpUserBean;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The fixed colour replaces ClickableSpan's default drawing, and because super is not
            // called the text gets no underline.
            ds.setColor(Color.parseColor("#3086f2"));// 设置颜色
        }
    }
}
