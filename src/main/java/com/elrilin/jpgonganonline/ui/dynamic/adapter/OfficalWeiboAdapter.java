/*
 * Renders a feed of posts as a RecyclerView, with an optional header view fixed at position 0 and
 * one inflated row per CircleBean after it. onBindViewHolder fills each row with the author, text,
 * picture grid or link card and counters, and wires the clicks to chat, profile, detail, link and
 * image pager screens. Because of the header, getItemViewType, getItemCount, getRealPosition and
 * the Holder constructor all shift by one when mHeaderView is set. Thumb-up taps go through
 * doThumbUp, which writes the server's answer back into the bean and rebinds all rows.
 */
package com.elrilin.jpgonganonline.ui.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.CircleThumbUpResponse;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.dynamic.activity.DynamicDetailActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.WeiboUtils;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are shared between the header and the data: with a header set, adapter position n
 * shows mDatas[n - 1].
 */
public class OfficalWeiboAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //define interface
    interface OnItemClickListener {
        void onItemClick(int groupPosition,int childPosition);
    }

    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_NORMAL = 1;

    /**
     * The caller's list is stored by reference, so addDatas and updateDatas change that same list.
     */
    private List<CircleBean> mDatas;
    private RxManager rxManager;
    private Context context;
    private View mHeaderView;
    private OnItemClickListener mListener;
    /**
     * The signed-in user's id, read once when the adapter is built; it is compared with each
     * author's id and sent with thumb-up requests.
     */
    private String id;

    public OfficalWeiboAdapter(Context context, List<CircleBean> mDatas, RxManager rxManager) {
        this.context = context;
        this.mDatas = mDatas;
        this.rxManager=rxManager;
        // An absent preference yields the empty string.
        id= (String) AppSharePreferenceMgr.get(context,"sp_user_id","");
    }
    public void setOnItemLongClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Call this before rows are shown or at once on an empty list; inserting at 0 moves every data
     * row down by one position.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Appends and refreshes every row, not just the new range.
     */
    public void addDatas(List<CircleBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents in place and refreshes every row.
     */
    public void updateDatas(List<CircleBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row; with one, only position 0 is the
        // header.
        if (mHeaderView == null)
            return TYPE_NORMAL;
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //如果是headerview直接传进去就行。如果不是，则是正常初始化
        if (mHeaderView != null && viewType == 0)
            return new Holder(mHeaderView);
        final Holder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_square, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position1) {
        // A header Holder has no child views bound, so it must return before any field is read.
        if (getItemViewType(position1) == TYPE_HEADER) return;
        // Worked example: with a header, layout position 3 maps to data index 2; without one, to
        // index 3.
        final int position = getRealPosition(viewHolder);
        final CircleBean circleBean = mDatas.get(position);
        Holder holder= (Holder) viewHolder;

        ImageView ivImage = holder.ivImage;
        ImageLoader.getInstance().displayImage(circleBean.getPublishAccount().getShowUserPic(),
                ivImage, AppApplication.getOptions());

        final JpUserBean publishAccount = circleBean.getPublishAccount();
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts when the author is someone else or the author's comm is empty; taps on
                // one's own post with a non-empty comm do nothing.
                if (!publishAccount.getId().equals(id)||TextUtils.isEmpty(publishAccount.getComm())){
                    // Friends open a private chat titled with the nick, or the user name when the
                    // nick is empty; anyone else opens the profile screen.
                    if (JPUsersInfoManager.getInstance().isFriendShipById(publishAccount.getId())){
                        //进入聊天界面
                        if (!TextUtils.isEmpty(publishAccount.getNick())){
                            RongIM.getInstance().startPrivateChat(context,publishAccount.getId(),publishAccount.getNick());
                        }else {
                            RongIM.getInstance().startPrivateChat(context,publishAccount.getId(),publishAccount.getUserName());
                        }

                    }else {
                        FriendDetailActivity.startAction(context,publishAccount.getId());
                    }
                }
            }
        });
        // The user's own posts show the user name; other authors show their nick when set, else
        // the user name.
        if (publishAccount.getId().equals(id)){
            holder.tvName.setText(publishAccount.getUserName());
        }else {
            if (!TextUtils.isEmpty(publishAccount.getNick())){
                holder.tvName.setText(publishAccount.getNick());
            }else {
                holder.tvName.setText(publishAccount.getUserName());
            }
        }
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the avatar tap, but the chat title here is always the user name.
                if (!publishAccount.getId().equals(id)||TextUtils.isEmpty(publishAccount.getComm())){
                    if (JPUsersInfoManager.getInstance().isFriendShipById(publishAccount.getId())){
                        //进入聊天界面
                        RongIM.getInstance().startPrivateChat(context,publishAccount.getId(),publishAccount.getUserName());
                    }else {
                        FriendDetailActivity.startAction(context,publishAccount.getId());
                    }
                }
            }
        });
        // createTime must be a numeric string; anything else makes Long.valueOf throw
        // NumberFormatException while binding.
        holder.tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(circleBean.getCreateTime())));

        final TextView tvContent = holder.tvContent;
        // Posted so it runs after this bind finishes, when the new text set below is in place and
        // the view has been laid out with a real width.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                boolean isFull=judgeFull(tvContent);
                if (isFull){
                    ((Holder) viewHolder).tvExpand.setVisibility(View.VISIBLE);
                }else {
                    ((Holder) viewHolder).tvExpand.setVisibility(View.GONE);
                }
            }
        });
        holder.tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lineCount=tvContent.getLineCount();
                // A count of exactly 8 means the text is clipped at the collapsed limit, so it
                // opens to up to 30 lines; a count above 8 means it is open and it closes back to
                // 8.
                if (lineCount==8){
                    tvContent.setMaxLines(30);
                    ((Holder) viewHolder).tvExpand.setText("收起");
                }else if(lineCount>8){
                    tvContent.setMaxLines(8);
                    ((Holder) viewHolder).tvExpand.setText("全文");
                }

            }
        });
        // Recycled holders may still be expanded from another post, so every bind resets to 8
        // lines and the expand label.
        tvContent.setMaxLines(8);
        holder.tvExpand.setText("全文");
        // WeiboUtils builds the displayed text from the raw content and this TextView; judgeFull
        // later measures that result.
        tvContent.setText(WeiboUtils.getWeiBoContent(context,circleBean.getContent(),tvContent));
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("circleBean",circleBean);
                context.startActivity(intent);
            }
        });
        //attrType 为空或 1 时显示图片，为 4 时显示链接

        LinearLayout llLink = holder.llLink;
        IRecyclerView irc = holder.irc;
        // attrType values other than null, 1 or 4 hide both llLink and irc.
        if (circleBean.getAttrType()!=null&&circleBean.getAttrType()!=1){
            // Link posts use only the first attachment for the title, thumbnail and target URL.
            if (circleBean.getAttrType()==4){
                llLink.setVisibility(View.VISIBLE);
                irc.setVisibility(View.GONE);

                if (circleBean.getCicleAttrs()!=null&&circleBean.getCicleAttrs().size()>0){
                    ImageView ivLinkImage = holder.ivLinkImage;
                    llLink.setVisibility(View.VISIBLE);
                    holder.tvLinkTitle.setText(circleBean.getCicleAttrs().get(0).getCicleAttrTitle());
                    // The thumbnail is loaded only when its URL is non-empty; the title is set
                    // either way.
                    if (!TextUtils.isEmpty(circleBean.getCicleAttrs().get(0).getUrl())) {
                        ImageLoaderUtils.display(context,ivLinkImage,circleBean.getCicleAttrs().get(0).getUrl());
                    }
                    llLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link is read at tap time from the bean, so it follows any change
                            // to the bean's first attachment.
                            String url=circleBean.getCicleAttrs().get(0).getCicleAttrHyperlink();
                            Intent intent=new Intent(context,LinkWebActivity.class);
                            intent.putExtra("title",circleBean.getCicleAttrs().get(0).getCicleAttrTitle());
                            intent.putExtra("web_url",url);
                            context.startActivity(intent);
                        }
                    });
                }else {
                    llLink.setVisibility(View.GONE);
                }
            }else {
                llLink.setVisibility(View.GONE);
                irc.setVisibility(View.GONE);
            }

        }else {
            llLink.setVisibility(View.GONE);
            irc.setVisibility(View.VISIBLE);
            // The URLs keep the attachment order, so the index of the tapped cell matches its
            // place in the pager list.
            final List<String> picUrls=new ArrayList<>();
            if (circleBean.getCicleAttrs()!=null &&circleBean.getCicleAttrs().size()>0){
                for (int i = 0; i < circleBean.getCicleAttrs().size(); i++) {
                    picUrls.add(circleBean.getCicleAttrs().get(i).getUrl());
                }
                // A new inner adapter is built on every bind, so a recycled row never keeps the
                // previous post's pictures.
                CommonRecycleViewAdapter<String> adapter=new CommonRecycleViewAdapter<String>(context,R.layout.item_one_imageview,picUrls) {
                    /**
                     * 接收当前的helper 和 数据data 进行view的赋值操作
                     *
                     * @param helper 当前的holder
                     * @param s      数据data
                     */

                    @Override
                    public void convert(final ViewHolderHelper helper, String s) {
                        ImageView view = helper.getView(R.id.image);
                        ImageLoaderUtils.display(context, view, s);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast requires the adapter's context to be an Activity, else
                                // it throws ClassCastException.
                                BigImagePagerActivity.startImagePagerActivity((Activity) mContext, picUrls,
                                        helper.getmPosition());
                            }
                        });
                    }
                };
                irc.setAdapter(adapter);
                // Pictures are laid out five per row.
                irc.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            }else {
                irc.setVisibility(View.GONE);
            }
        }

        holder.tvZan.setText(String.valueOf(circleBean.getThumbUpCount()));
        holder.tvPinglun.setText(String.valueOf(circleBean.getCommentCount()));
        // The icon reflects the stored status, which doThumbUp updates from the server.
        holder.ivZan.setImageResource(circleBean.isThumbUpStatus()?R.drawable.zancopy:R.drawable.zan);
        holder.llPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,DynamicDetailActivity.class);
                intent.putExtra("circleBean",circleBean);
                context.startActivity(intent);
            }
        });
        holder.llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Holder) viewHolder).llZan.setClickable(false);
                doThumbUp(circleBean,viewHolder);
            }
        });

    }

    /**
     * Sends the post id, the current user id and the group id. The row shows the status and total
     * count the server returns, not a local toggle. They are stored in circleBean and every row is
     * bound again, so a row that was recycled meanwhile shows its own post.
     */
    private void doThumbUp(CircleBean circleBean, final RecyclerView.ViewHolder holder) {

        // The subscription is added to the RxManager passed in the constructor; the result is
        // delivered on the main thread through io_main.
        rxManager.add(Api.getDefault(Api.HOST_MAIN).thumbUp(circleBean.getCicleId(),id,
                circleBean.getGroupId()).compose(RxSchedulers.<RopResponse<CircleThumbUpResponse>>io_main())
                .subscribe(new RxSubscriber<RopResponse<CircleThumbUpResponse>>(context,false) {
                    @Override
                    protected void _onNext(RopResponse<CircleThumbUpResponse> ropResponse) {
                        ((Holder) holder).llZan.setClickable(true);
                        if (ropResponse.isSuccessful()){
                            CircleThumbUpResponse data=ropResponse.data;
                            circleBean.setThumbUpStatus(data.isThumbUpStatus());
                            circleBean.setThumbUpCount(data.getThumbCountAll());
                            // Example: a post at 4 likes that the server returns as liked with 5
                            // shows 5 and the filled icon after the rebind.
                            notifyDataSetChanged();
                        }else {
                            ToastUitl.showShort(ropResponse.message);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        ((Holder) holder).llZan.setClickable(true);
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 这个是判断是否是头布局的 holder.getLayoutPosition() 的位置需要在 -1
     *
     * @param holder
     * @return
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position, so the value reflects the rows as last laid out.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The header adds one: 10 posts with a header give 11 items.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;

    }

    //判断textView内容是否铺满
    private boolean judgeFull(TextView textView) {
        // The measurement ignores line breaks and wrapping, treating the whole text as one line.
        TextPaint paint = textView.getPaint();
        String text = textView.getText().toString();
        float textLength = paint.measureText(text);
        float maxLength = (textView.getWidth() - textView.getPaddingRight() - textView
                .getPaddingLeft()) * 8;
        return textLength > maxLength;
    }


    /**
     * One holder type serves both the header and post rows.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        LinearLayout llLink;
        IRecyclerView irc;
        ImageView ivLinkImage;
        TextView tvLinkTitle;
        TextView tvZan;
        TextView tvPinglun;
        ImageView ivZan;
        LinearLayout llPinglun;
        LinearLayout llZan;
        TextView tvExpand;

        Holder(View itemView) {
            super(itemView);
            // The header view has none of the row IDs, so its fields stay null.
            if (itemView == mHeaderView) {
                return;
            }

            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvExpand = (TextView) itemView.findViewById(R.id.tv_expand);
            llLink = (LinearLayout) itemView.findViewById(R.id.ll_link);
            irc = (IRecyclerView) itemView.findViewById(R.id.irc);
            ivLinkImage = (ImageView) itemView.findViewById(R.id.iv_link_image);
            tvLinkTitle = (TextView) itemView.findViewById(R.id.tv_link_title);

            tvZan = (TextView) itemView.findViewById(R.id.tv_zan);
            tvPinglun = (TextView) itemView.findViewById(R.id.tv_pinglun);
            ivZan = (ImageView) itemView.findViewById(R.id.iv_zan);
            llPinglun = (LinearLayout) itemView.findViewById(R.id.rl_pinglun);
            // The thumb-up tap area is the view with id root in the row layout.
            llZan = (LinearLayout) itemView.findViewById(R.id.root);

        }
    }
}
