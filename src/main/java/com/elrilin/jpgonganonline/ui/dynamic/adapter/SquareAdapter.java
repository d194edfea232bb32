/*
 * Binds each post in a list to one shared row layout: author avatar and name, a friendly time,
 * text that collapses to eight lines, either an image grid or a link card, and like and comment
 * counts. Clicks on the avatar or name go through dealNameAndImageClick, which opens a private
 * chat, a profile page or an official account page. Tapping the row root calls doThumbUp, which
 * sends the request through the caller's RxManager, writes the server's answer back into the post
 * and rebinds the list. The user id read at construction serves both to ignore clicks on one's own
 * avatar and as the liker's id in the request.
 */
package com.elrilin.jpgonganonline.ui.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleAttr;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.CircleThumbUpResponse;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.dynamic.activity.DynamicDetailActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.OfficialWeiboActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.WeiboUtils;
import com.jaydenxiao.common.baserx.RxBus;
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
 * 广场adapter
 */


public class SquareAdapter extends MultiItemRecycleViewAdapter<CircleBean> {

    /**
     * Used to build every Intent and to start activities, both here and in the nested image
     * adapter.
     */
    private Context context;
    /**
     * Read once in the constructor, so a login change after that is not seen by this adapter.
     */
    private String currentId;//当前登录用户ID
    /**
     * Stays false when the three-argument constructor is used, which keeps the delete button
     * hidden.
     */
    private boolean isMine;//是否是我发的动态
    /**
     * Supplied by the caller; each like request's subscription is added to it.
     */
    private RxManager rxManager;

    /**
     * Every item uses view type 0 and the same row layout, so rows are interchangeable when
     * recycled.
     */
    public SquareAdapter(Context context, List<CircleBean> datas, RxManager rxManager) {
        super(context, datas, new MultiItemTypeSupport<CircleBean>() {
            @Override
            public int getLayoutId(int i) {
                return R.layout.item_dynamic_square;
            }

            @Override
            public int getItemViewType(int i, CircleBean circleBean) {
                return 0;
            }
        });
        this.context = context;
        this.rxManager = rxManager;
        // Falls back to an empty string when no id is stored; then no poster id equals it unless
        // the poster's id is also empty.
        currentId = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");
    }

    /**
     * Same setup as the other constructor, plus the flag that shows the delete button on every
     * row.
     */
    public SquareAdapter(Context context, List<CircleBean> datas, RxManager rxManager, boolean isMine) {
        super(context, datas, new MultiItemTypeSupport<CircleBean>() {
            @Override
            public int getLayoutId(int i) {
                return R.layout.item_dynamic_square;
            }

            @Override
            public int getItemViewType(int i, CircleBean circleBean) {
                return 0;
            }
        });
        this.context = context;
        this.rxManager = rxManager;
        this.isMine = isMine;
        currentId = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");
    }

    /**
     * Rows are recycled, so each branch below sets visibility, text and listeners again; anything
     * left unset would keep the previous post's state.
     */
    @Override
    public void convert(ViewHolderHelper holder, final CircleBean circleBean) {

        //是否是v用户
        holder.setVisible(R.id.iv_square_v, circleBean.getCicleScope() == 4);
        //图片控件
        ImageView imageView = holder.getView(R.id.iv_image);
        // Assumes getPublishAccount() is non-null; the avatar uses the app-wide display options.
        ImageLoader.getInstance().displayImage(circleBean.getPublishAccount().getShowUserPic(), imageView, AppApplication.getOptions());
        final JpUserBean publishAccount = circleBean.getPublishAccount();
        // The lambda captures this post's account, so a recycled row gets a fresh listener on each
        // bind.
        imageView.setOnClickListener(v -> dealNameAndImageClick(publishAccount));
        //昵称
        if (!TextUtils.isEmpty(publishAccount.getNick())) {
            // Nickname wins when non-empty; otherwise the account's user name is shown.
            holder.setText(R.id.tv_name, publishAccount.getNick());
        } else {
            holder.setText(R.id.tv_name, publishAccount.getUserName());
        }
        //删除控件，只有在我的动态中才显示
        holder.setVisible(R.id.tv_delete, isMine);
        // Only posts the post id on the bus; removing the item is left to whoever subscribes to
        // that event.
        holder.setOnClickListener(R.id.tv_delete, v -> {
            //发送删除我的动态的事件
            RxBus.getInstance().post("bus_delete_mine_dynamic", circleBean.getCicleId());
        });

        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealNameAndImageClick(publishAccount);
            }
        });

        //发表时间
        holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(circleBean.getCreateTime()));
        //内容
        final TextView tv_content = holder.getView(R.id.tv_content);
        // Posted so it runs after layout, when getWidth() is measured; it also runs after the
        // setText further down, so judgeFull sees this post's text.
        tv_content.post(new Runnable() {
            @Override
            public void run() {
                holder.setVisible(R.id.tv_expand, judgeFull(tv_content));
            }
        });
        // Uses the current line count as the state: exactly 8 means collapsed at the cap, so
        // expand to 30; more than 8 means expanded, so go back to 8. Example: text that wraps to
        // 12 lines shows 8, a tap shows 12 and "收起", a second tap returns to 8.
        holder.setOnClickListener(R.id.tv_expand, v -> {
            int lineCount = tv_content.getLineCount();
            if (lineCount == 8) {
                tv_content.setMaxLines(30);
                holder.setText(R.id.tv_expand, "收起");
            } else if (lineCount > 8) {
                tv_content.setMaxLines(8);
                holder.setText(R.id.tv_expand, "全文");
            }
        });
        // Resets every bind to the collapsed state, since a recycled view may still be expanded.
        tv_content.setMaxLines(8);
        holder.setText(R.id.tv_expand, "全文");
        // WeiboUtils receives the TextView as well as the raw content to build the displayed text.
        tv_content.setText(WeiboUtils.getWeiBoContent(context, circleBean.getContent(), tv_content));
        // CircleBean is put in the Intent as an extra, so it is serialized and the detail screen
        // gets a copy.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("circleBean", circleBean);
                context.startActivity(intent);
            }
        });
        //  添加 网页链接 或 图片
        LinearLayout ll_link = holder.getView(R.id.ll_link);
        IRecyclerView ircView = holder.getView(R.id.irc);
        // A null type or type 1 shows images. Type 4 shows a link card. Any other type hides both
        // views.
        if (circleBean.getAttrType() != null && circleBean.getAttrType() != 1) {
            //类型为4，网页链接
            if (circleBean.getAttrType() == 4) {
                //网页链接类型
                ll_link.setVisibility(View.VISIBLE);
                // Link posts never show the image grid.
                ircView.setVisibility(View.GONE);
                // Only the first attribute feeds the card; later ones are ignored.
                if (circleBean.getCicleAttrs() != null && circleBean.getCicleAttrs().size() > 0) {
                    //链接图片
                    ImageView iv_image = (ImageView) holder.getView(R.id.iv_link_image);
                    ll_link.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_link_title, circleBean.getCicleAttrs().get(0).getCicleAttrTitle());
                    if (!TextUtils.isEmpty(circleBean.getCicleAttrs().get(0).getUrl())) {
                        ImageLoaderUtils.display(context, iv_image, circleBean.getCicleAttrs().get(0).getUrl());
                    }
                    // Reads the first attribute at click time for the page title and hyperlink.
                    ll_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String web_url = circleBean.getCicleAttrs().get(0).getCicleAttrHyperlink();
                            Intent webIntent = new Intent(context, LinkWebActivity.class);
                            webIntent.putExtra("title", circleBean.getCicleAttrs().get(0).getCicleAttrTitle());
                            webIntent.putExtra("web_url", web_url);
                            context.startActivity(webIntent);
                        }
                    });
                } else {
                    // A link post without attributes shows neither card nor grid.
                    ll_link.setVisibility(View.GONE);
                }
            } else {
                ll_link.setVisibility(View.GONE);
                ircView.setVisibility(View.GONE);
            }
        } else {
            //如果类型为图片类型
            ll_link.setVisibility(View.GONE);
            ircView.setVisibility(View.VISIBLE);
            // Built fresh on each bind and captured by the image click handler below.
            List<String> picUrls = new ArrayList<String>();
            if (circleBean.getCicleAttrs() != null && circleBean.getCicleAttrs().size() > 0) {
                // Copies every attribute's url in order, so grid index equals attribute index.
                for (int index = 0; index < circleBean.getCicleAttrs().size(); index++) {
                    String url = circleBean.getCicleAttrs().get(index).getUrl();
                    picUrls.add(url);
                }
                //使用的RecyclerView的Adapter
                CommonRecycleViewAdapter adapter = new CommonRecycleViewAdapter<String>(context, R.layout.item_one_imageview, picUrls) {
                    @Override
                    public void convert(final ViewHolderHelper helper, final String s) {
                        ImageView item_one_imageview = helper.getView(R.id.image);
                        ImageLoaderUtils.display(context, item_one_imageview, s);
                        item_one_imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Casts mContext to Activity, so this adapter must be given an
                                // Activity context; the clicked cell's position becomes the
                                // pager's start index.
                                BigImagePagerActivity.startImagePagerActivity((Activity) mContext, picUrls, helper.getmPosition());
                            }
                        });
                    }
                };
                ircView.setAdapter(adapter);
                // Five columns laid out vertically; for example seven pictures fill one row of
                // five and a second of two.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                ircView.setLayoutManager(staggeredGridLayoutManager);
            }else {
                // An image-type post with no attributes hides the grid.
                ircView.setVisibility(View.GONE);
            }
        }
        //点赞数
        holder.setText(R.id.tv_zan, String.valueOf(circleBean.getThumbUpCount()));
        holder.setText(R.id.tv_pinglun, String.valueOf(circleBean.getCommentCount()));
        // Filled icon when the current user has already liked this post.
        holder.setImageResource(R.id.iv_zan, circleBean.isThumbUpStatus() ? R.drawable.zancopy : R.drawable.zan);
        // The comment area opens the same detail screen as tapping the text.
        holder.setOnClickListener(R.id.rl_pinglun, v -> {
            Intent intent = new Intent(context, DynamicDetailActivity.class);
            intent.putExtra("circleBean", circleBean);
            context.startActivity(intent);
        });
        holder.setOnClickListener(R.id.root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root is disabled before the request and re-enabled in both callbacks, so
                // repeated taps are ignored until a reply or error arrives.
                holder.setLinearClickable(R.id.root, false);
                doThumbUp(circleBean, holder);
            }
        });
    }
    //设置对应的名称或者图片的点击事件
    private void dealNameAndImageClick(JpUserBean publishAccount) {
        //跳转到个人详情的界面
        //COMM字段为3时跳转到官方微博界面
        if (TextUtils.isEmpty(publishAccount.getComm())) {
            // Clicking one's own avatar or name does nothing.
            if (!publishAccount.getId().equals(currentId)) {
                //如果是好友直接就私聊
                if (JPUsersInfoManager.getInstance().isFriendShipById(publishAccount.getId())) {
                    // Chat title follows the same nickname-then-user-name rule as the row.
                    if (!TextUtils.isEmpty(publishAccount.getNick())) {
                        RongIM.getInstance().startPrivateChat(context, publishAccount.getId(), publishAccount.getNick());
                    } else {
                        RongIM.getInstance().startPrivateChat(context, publishAccount.getId(), publishAccount.getUserName());
                    }
                } else {
                    // Non-friends see the profile screen instead of a chat.
                    FriendDetailActivity.startAction(context, publishAccount.getId());
                }
            }
        } else if ("3".equals(publishAccount.getComm())) {
            // Only comm value "3" opens the official page; any other non-empty value leaves the
            // click without effect.
            Intent intent = new Intent(context, OfficialWeiboActivity.class);
            intent.putExtra("name", publishAccount.getUserName());
            intent.putExtra("id", publishAccount.getId());
            intent.putExtra("imageUrl", publishAccount.getPic());
            context.startActivity(intent);
        }
    }

    //点赞动作
    private void doThumbUp(CircleBean circleBean, ViewHolderHelper holder) {
        // Sends the post id, the current user id and the post's group id, composed with
        // RxSchedulers.io_main() before subscribing.
        rxManager.add(Api.getDefault(Api.HOST_MAIN).thumbUp(circleBean.getCicleId(), currentId, circleBean.getGroupId())
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<RopResponse<CircleThumbUpResponse>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<CircleThumbUpResponse> response) {
                        // Re-enabled first, whether or not the server reports success.
                        holder.setLinearClickable(R.id.root, true);
                        if (response.isSuccessful()) {
                            CircleThumbUpResponse data = response.data;
                            // Stores the status and total that the server returned rather than
                            // toggling locally, and binds every row again from its own post.
                            circleBean.setThumbUpStatus(data.isThumbUpStatus());
                            circleBean.setThumbUpCount(data.getThumbCountAll());
                            // Rebinds every row, which also collapses any expanded text back to
                            // eight lines.
                            notifyDataSetChanged();
                        } else ToastUitl.showShort(response.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error the post keeps its old like state; only the message is shown.
                        holder.setLinearClickable(R.id.root, true);
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /* 获取是否展开全文*/
    private boolean judgeFull(TextView textView) {
        // Compares the text's width drawn as a single line with eight lines of content width.
        // Example: content width 300 px gives y = 2400; text measuring 2500 px returns true and
        // shows "全文". Line breaks inside the text are not counted.
        Paint paint = textView.getPaint();
        float x = paint.measureText(textView.getText().toString());
        float y = (textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft()) * 8;
        return x > y;
    }
}
