/*
 * Shows a list of comments in a RecyclerView, with an optional header view at position 0 that
 * shifts each comment index by one. Each comment row shows an avatar, name, friendly time and
 * text. A reply gets a reply prefix, and the parent's user name in it becomes a colored, clickable
 * span. Taps on the avatar, the name or that span open a private chat with friends, or a friend
 * detail screen otherwise, but do nothing for the current user's own id. The adapter keeps the
 * caller's list and changes it in place. addDatas, updateDatas and the delete dialog all refresh
 * the view.
 */
package com.elrilin.jpgonganonline.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.elrilin.jpgonganonline.bean.entity.CircleComment;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;

import java.util.List;

public class DynamicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CircleComment> mDatas;
    private View mHeaderView;
    private OnItemClickListener mListener;
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_NORMAL = 1;
    private NormalAlertDialog deleteHelpDialog;
    private Context context;
    /**
     * Current user's id, read once from preferences key "sp_user_id", defaulting to an empty
     * string. Clicks compare it with comment account ids so that the user's own entries open
     * nothing.
     */
    private String id;


    public DynamicDetailAdapter(Context context, List<CircleComment> comments, boolean isMy) {
        super();
        this.context = context;
        mDatas = comments;
        id = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");

    }

    public void setOnItemLongClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The header always occupies adapter position 0, so it is reported as an insertion there.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Appends to the same list the caller passed in, then redraws every row.
     */
    public void addDatas(List<CircleComment> helpCommentList) {
        mDatas.addAll(helpCommentList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the held list rather than swapping the reference, so the caller's
     * list changes as well.
     */
    public void updateDatas(List<CircleComment> helpCommentList) {
        this.mDatas.clear();
        mDatas.addAll(helpCommentList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        // With a header set, only position 0 is the header and every other position is a comment.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the given view as is, and Holder skips its field lookups for it.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_comment, parent, false);
        Holder vh;
        vh = new Holder(view);
        return vh;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Header rows have nothing to bind and have no entry in mDatas.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Turns the layout position into a list index. For example, with a header, layout position
        // 3 maps to comment index 2.
        final int pos = getRealPosition(holder);
        final CircleComment the = mDatas.get(pos);
        if (!(holder instanceof Holder)) {
            return;
        }
        final Holder rightHolder = ((Holder) holder);
        TextView comment = rightHolder.tvComment;
        if (null != the.getParentAccount()) {
            comment.setText("回复@"+the.getParentAccount().getUserName()+" : "+ the.getComment());
            // Rebuilds the text as a SpannableStringBuilder so a span can be attached to part of
            // it.
            final SpannableStringBuilder spanText = new SpannableStringBuilder(comment.getText().toString());
            // Without LinkMovementMethod, the ClickableSpan would draw but never receive taps.
            comment.setMovementMethod(LinkMovementMethod.getInstance());
            // The text starts with a two-character prefix followed by "@". The span covers index 2
            // up to the name length plus 3, which is the "@" plus the name. For example, the name
            // "Tom" gives the span [2,6), covering "@Tom". Tapping it uses the comment's pid as
            // the target id.
            spanText.setSpan(new TextColorClick(the.getParentAccount().getUserName(),the.getPid(),context), 2, the.getParentAccount().getUserName().length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            comment.setText(spanText);
        } else {
            comment.setText(the.getComment());
        }

        ImageView iv = rightHolder.image;
        ImageLoader.getInstance().displayImage(the.getChildAccount().getShowUserPic(),iv, AppApplication.getOptions());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat(the);
            }
        });

        rightHolder.tvName.setText(the.getChildAccount().getUserName());
        rightHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat(the);
            }
        });
        // createTime is parsed as a long, so a non-numeric value throws NumberFormatException
        // here.
        rightHolder.tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(the.getCreateTime())));
        rightHolder.tvHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes the commenter's id so that a subscriber can start a reply to them.
                RxBus.getInstance().post("bus_huifu_id",the.getChildAccount().getId());
            }
        });
    }
    /**
     * Does nothing when the commenter is the current user. Friends go straight to a chat titled
     * with getChildName, and anyone else goes to the friend detail screen.
     */
    private void startChat(CircleComment the){
        if (!the.getAccountId().equals(id)) {
            if(JPUsersInfoManager.getInstance().isFriendShipById(the.getAccountId())){
                RongIM.getInstance().startPrivateChat(context,the.getAccountId(),the.getChildName());
            }else {
                FriendDetailActivity.startAction(context,the.getAccountId());
            }
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * A clickable span for a user name. Its own id field hides the adapter's id, so the outer id
     * is reached through DynamicDetailAdapter.this.
     */
    private class TextColorClick extends ClickableSpan {
        Context context;
        String id;
        String name;
        private TextColorClick(String name,String id,Context context) {
            this.name=name;
            this.context=context;
            this.id=id;
        }
        @Override
        public void onClick(View view) {
            // Same rule as startChat, applied to the span's stored id and name.
            if (!DynamicDetailAdapter.this.id.equals(id)) {
                if(JPUsersInfoManager.getInstance().isFriendShipById(id)){
                    RongIM.getInstance().startPrivateChat(context,id,name);
                }else {
                    FriendDetailActivity.startAction(context,id);
                }
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the color. Because the super call is skipped, ClickableSpan's default
            // underline and link color are not applied.
            ds.setColor(Color.parseColor("#1f7ac4"));
        }
    }
    /**
     * For the header view every field stays null, so only comment rows may be bound through these
     * fields.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tvComment;
        TextView tvName;
        LinearLayout llRoot;
        TextView tvTime;
        TextView tvHuifu;
        ImageView image;
        TextView tvDelete;

        Holder(View rootView) {
            super(rootView);
            if (rootView == mHeaderView) {
                return;
            }else {
                llRoot=(LinearLayout) rootView.findViewById(R.id.ll_root);
                tvComment = (TextView) rootView.findViewById(R.id.tv_content);
                tvName=(TextView)rootView.findViewById(R.id.tv_name);
                tvTime = (TextView) rootView.findViewById(R.id.tv_time);
                image=(ImageView)rootView.findViewById(R.id.iv_image);
                tvHuifu = (TextView) rootView.findViewById(R.id.tv_huifu);
                tvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot when a header is present.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }


    interface OnItemClickListener {
        void onItemClick(int position, int type);

    }

    /**
     * Asks for confirmation before deleting a comment. position is a list index. On confirm, the
     * comment is posted on the "bus_refresh_help_detail" event and removed from the list. The
     * adapter is then notified at position + 1 to offset for the header row.
     */
    private void showDeleteComment(final int position) {

        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context);
        builder.setRightButtonText("确定").setContentTextSize(16)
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
                        // The comment is posted before removal, while mDatas.get(position) still
                        // returns it.
                        RxBus.getInstance().post("bus_refresh_help_detail",mDatas.get(position));
                        mDatas.remove(position);
                        notifyItemRemoved(position + 1);
                        notifyItemRangeChanged(position + 1, mDatas.size() - 1);
                    }
                });
        // The click callbacks read this field, so it must be assigned before show() makes the
        // buttons clickable.
        deleteHelpDialog = new NormalAlertDialog(builder);
        deleteHelpDialog.show();
    }
}
