/*
 * Renders circle posts into one row layout, showing text, avatar, name, time, attached images,
 * likes and comments, and wires up each row's interactions. convert fills a row from a CircleBean.
 * A tap on the avatar goes through startPrivateChat, and a long press posts a delete event on
 * RxBus. A comment tap posts "pubCircleComment" on the shared RxManager, and the popup menu routes
 * through PopupItemClickListener either to doThumbUp or to that same comment event. doThumbUp and
 * addComment put the changed bean back into mDatas and refresh every row. currId, read once in the
 * constructor, decides own-post naming, like state and whether a comment can be replied to.
 */
package com.elrilin.jpgonganonline.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleAttr;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.CircleComment;
import com.elrilin.jpgonganonline.bean.entity.CommentConfig;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.CircleThumbUpResponse;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.circle.widget.CommentListView;
import com.elrilin.jpgonganonline.ui.circle.widget.ExpandTextView;
import com.elrilin.jpgonganonline.ui.circle.widget.PraiseListView;
import com.elrilin.jpgonganonline.ui.circle.widget.SnsPopupWindow;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.item.ActionItem;
import com.elrilin.jpgonganonline.ui.main.item.ClueImageItem;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.UrlUtils;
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

public class CircleListAdapter extends MultiItemRecycleViewAdapter<CircleBean> {

    private String currId;              //当前用户ID
    private RxManager rxManager;
    private Context context;
    /**
     * Sent with every thumb-up request made by doThumbUp.
     */
    private String groupId;

    public CircleListAdapter(Context context, List datas, RxManager rxManager,String groupId) {
        // Only one view type exists: every item reports type 0 and inflates item_adapter_circle.
        super(context, datas, new MultiItemTypeSupport<CircleBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_adapter_circle;
            }

            @Override
            public int getItemViewType(int position, CircleBean msg) {
                return 0;
            }
        });
        this.rxManager = rxManager;
        this.groupId = groupId;
        this.context=context;
        // Read once at construction from the "sp_user_id" preference, with an empty string as the
        // default, so later preference changes are not seen by this adapter.
        currId = (String) AppSharePreferenceMgr.get(mContext, "sp_user_id", "");
    }

    @Override
    public void convert(ViewHolderHelper helper, final CircleBean circleBean) {
        LinearLayout llClueImage = helper.getView(R.id.llClueImage);
        LinearLayout llCircle = helper.getView(R.id.llCircle);
        ImageView headIv = helper.getView(R.id.headIv);
        ExpandTextView contentTv = helper.getView(R.id.contentTv);

        //点击头像
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat path runs only when the publisher's getComm() is empty; otherwise the
                // tap does nothing.
                if(TextUtils.isEmpty(circleBean.getPublishAccount().getComm())){
                    startPrivateChat(circleBean);
                }
            }
        });


        //删除公告
        llCircle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Posts the circle id under "delGonggao" and returns false, so the long press is
                // not consumed.
                RxBus.getInstance().post("delGonggao",circleBean.getCicleId());
                return false;
            }
        });

        // Type 1 shows the action button and type 2 shows the pinned icon; any other type leaves
        // both views as an earlier bind of the recycled row set them.
        if(circleBean.getCicleType()==1) {
            helper.setVisible(R.id.snsBtn,true);
            helper.setVisible(R.id.iv_zhiding,false);
        }else if(circleBean.getCicleType()==2) {
            helper.setVisible(R.id.snsBtn,false);
            helper.setVisible(R.id.iv_zhiding,true);
        }
        contentTv.setText(UrlUtils.formatUrlString(circleBean.getContent()));
        ImageLoader.getInstance().displayImage(circleBean.getPublishAccount().getShowUserPic(), headIv, AppApplication.getOptions());
        // Own posts always show the user name; other posts prefer the nick and fall back to the
        // user name when the nick is empty.
        if(TextUtils.equals(circleBean.getPublishAccount().getId(), currId)) {
            helper.setText(R.id.nameTv, circleBean.getPublishAccount().getUserName());
        }else {
            if(!TextUtils.isEmpty(circleBean.getPublishAccount().getNick())) {
                helper.setText(R.id.nameTv, circleBean.getPublishAccount().getNick());
            }else {
                helper.setText(R.id.nameTv, circleBean.getPublishAccount().getUserName());
            }
        }
        helper.setText(R.id.timeTv, TimeUtil.getfriendlyTime(circleBean.getCreateTime()));

        // Recycled rows still hold the image items added by their previous bind, so they are
        // removed before new ones are added.
        helper.clearLLView(R.id.llClueImage);

        //图片加载
        if(circleBean.getCicleAttrs()!=null&&circleBean.getCicleAttrs().size()>0){
            llClueImage.setVisibility(View.VISIBLE);
            // Collected in attachment order and captured by the click listener, which opens the
            // pager at the index read from the clicked view's Integer tag.
            final List<String> picUrls = new ArrayList<String>();
            for (int i = 0;i< circleBean.getCicleAttrs().size();i++) {
                CircleAttr bean= circleBean.getCicleAttrs().get(i);
                picUrls.add(bean.getUrl());
                ClueImageItem ii = new ClueImageItem(mContext);
                ImageLoaderUtils.display(mContext,ii.getImageView(),bean.getUrl());
                helper.setLLaddImg(R.id.llClueImage,ii);
            }

            helper.setOnLLItemClickListener(R.id.llClueImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImagePagerActivity.startImagePagerActivity((Activity) mContext,picUrls,(Integer)v.getTag());
                }
            });

        }else {
            llClueImage.setVisibility(View.GONE);
        }


        // Derived from list presence: a null list and an empty list both count as absent.
        boolean hasLiked = false;
        boolean hasComment = false;
        //评论
        if (circleBean.getCicleComments()!=null&&circleBean.getCicleComments().size()!=0) {
            hasComment=true;
        } else {
            hasComment=false;
        }

        //点赞
        if (circleBean.getThumbUpAccounts()!=null&&circleBean.getThumbUpAccounts().size()!=0) {
            hasLiked=true;
        } else {
            hasLiked=false;
        }

        final PraiseListView praiseListView = helper.getView(R.id.praiseListView);
        final CommentListView commentList = helper.getView(R.id.commentList);
        View linDig = helper.getView(R.id.lin_dig);

        //显示评论和已点赞同一行
        if (hasLiked && hasComment) {
            linDig.setVisibility(View.VISIBLE);
        } else {
            linDig.setVisibility(View.GONE);
        }
        
        //点赞与评论
        if (hasLiked || hasComment) {
            helper.setVisible(R.id.digCommentBody,true);
            if (hasLiked) {
                praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // The click position indexes getThumbUpAccounts(), and that account's id
                        // is posted under "ClickCircleUser".
                        String id= circleBean.getThumbUpAccounts().get(position).getId();
                        //点击点赞人的
                        RxBus.getInstance().post("ClickCircleUser",id);
                    }
                });
                praiseListView.setDatas(circleBean.getThumbUpAccounts());
                praiseListView.setVisibility(View.VISIBLE);
            } else {
                praiseListView.setVisibility(View.GONE);
            }
            
            //评论
            if (hasComment) {
                commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        CircleComment comment = circleBean.getCicleComments().get(commentPosition);
                        // Tapping one's own comment does nothing. Otherwise the config carries the
                        // commenter's id as pid, and the row position is read from helper when the
                        // click happens.
                        if (currId.equals(comment.getAccountId())) {
                            return;
                        }
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = helper.getmPosition();
                        config.circleBean = circleBean;
                        config.pid=comment.getAccountId();
                        rxManager.post("pubCircleComment", config);
                    }
                });
                // The long-press handler is empty, so long presses on comments have no effect.
                commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                    }
                });
                commentList.setVisibility(View.VISIBLE);
                commentList.setDatas(circleBean.getCicleComments());
            } else {
                commentList.setVisibility(View.GONE);
            }
            
        } else {
            helper.setVisible(R.id.digCommentBody,false);

        }

        //点赞与评论按钮
        final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(mContext);
        // Position and bean are captured at bind time, and the listener later acts on these
        // values.
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(helper.getmPosition(), circleBean));
        //判断是否已赞
        boolean isLike = false;
        // A null thumbUpAccounts list counts as not liked.
        for (int i=0;circleBean.getThumbUpAccounts()!=null&&i<circleBean.getThumbUpAccounts().size();i++) {
            if (currId.equals(circleBean.getThumbUpAccounts().get(i).getId())) {
                isLike=true;
                break;
            }
        }
        if (isLike) {
            // The first action becomes "取消" (cancel) when currId is already among the likers, else
            // "点赞" (like). update() then applies the title.
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "点赞";
        }
        snsPopupWindow.update();
        helper.setOnClickListener(R.id.snsBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(v);
            }
        });
    }

    //发起聊天
    private void startPrivateChat(CircleBean circleBean) {
        JpUserBean user =circleBean.getPublishAccount();

        // Tapping one's own avatar does nothing. A friend opens a RongIM private chat, and anyone
        // else opens the friend detail page.
        if(!user.getId().equals(currId)){
            if(JPUsersInfoManager.getInstance().isFriendShipById(user.getId())){
                RongIM.getInstance().startPrivateChat(context,user.getId(),user.getUserName());
            }else {
                FriendDetailActivity.startAction(context,user.getId());
            }
        }
    }

    public void addComment(int circlePosition,CircleBean circleBean) {
        // Returns without change only when the list is empty. Otherwise it replaces the bean at
        // circlePosition and redraws all rows.
        if (mDatas.size() <= 0) {
            return;
        }
        mDatas.set(circlePosition, circleBean);
        notifyDataSetChanged();
    }
    
    //点赞
    private void doThumbUp(final CircleBean circleBean, final String userId, final int circlePos) {
        // The request carries the circle id, userId and groupId, and io_main moves delivery onto
        // the main thread. The subscription is added to rxManager.
        rxManager.add(Api.getDefault(Api.HOST_MAIN).thumbUp(circleBean.getCicleId(),userId,groupId)
                .compose(RxSchedulers.<RopResponse<CircleThumbUpResponse>>io_main())
                .subscribe(new RxSubscriber<RopResponse<CircleThumbUpResponse>>(mContext,false) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    protected void _onNext(RopResponse<CircleThumbUpResponse> response) {
                        // The local like list is edited only on success; on failure the server
                        // message is shown as a toast.
                        if (response.isSuccessful()) {
                            String userName= (String) AppSharePreferenceMgr.get(context, "sp_user_name","");
                            JpUserBean userBean = new JpUserBean(currId, userName);
                            // A true status means the like was recorded, so a bean built from
                            // currId and the stored "sp_user_name" is appended. A false status
                            // removes the entries whose id equals currId.
                            if (response.data.isThumbUpStatus()) {
                                circleBean.getThumbUpAccounts().add(userBean);
                            } else {
                                for (int i = 0; i< circleBean.getThumbUpAccounts().size(); i++) {
                                    if (circleBean.getThumbUpAccounts().get(i).getId().equals(currId)) {
                                        circleBean.getThumbUpAccounts().remove(i);
                                    }
                                }
                            }
                            // The bean was edited in place; writing it back at circlePos and
                            // calling notifyDataSetChanged redraws the row with the new like
                            // state.
                            mDatas.set(circlePos, circleBean);
                            notifyDataSetChanged();
                        }else {
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Network or parse errors are only shown as a toast, and the local like
                        // list stays unchanged.
                        ToastUitl.showShort(message);
                    }
                }));
    }
    
    /**
     * Handles the two popup actions for one row: index 0 toggles the like, and index 1 opens a
     * top-level comment.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        private long mLasttime = 0;
        private int mCirclePosition;
        private CircleBean mCircleBean;

        PopupItemClickListener(int circlePosition, CircleBean circleBean) {
            this.mCirclePosition = circlePosition;
            this.mCircleBean = circleBean;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0:
                    // 700 ms debounce: if the first tap is at t and a second comes at t+500, the
                    // second is ignored, while one at t+800 goes through. The timer lives in this
                    // listener, and a new listener is made on each bind.
                    if ((System.currentTimeMillis() - mLasttime) < 700) {
                        return;
                    } else {
                        mLasttime = System.currentTimeMillis();
                        //点赞
                        doThumbUp(mCircleBean, currId, mCirclePosition);
                    }
                    break;

                case 1:
                    // Unlike the reply path in convert, no pid is set here, so the comment targets
                    // the post itself.
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = mCirclePosition;
                    config.circleBean = mCircleBean;
                    rxManager.post("pubCircleComment", config);
                    break;
            }
        }
    }

}
