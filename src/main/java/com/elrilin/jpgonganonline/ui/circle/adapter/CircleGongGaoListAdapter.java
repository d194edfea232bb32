/*
 * Renders each announcement as a row with the author's avatar, name, friendly time, content and an
 * optional strip of images. Every row uses one layout, since the item-type callback always returns
 * 0. A tap on the avatar opens a chat or a profile. A long press posts the item's id on the RxBus
 * under "delGonggao" for the hosting screen. A tap on an image opens a full-screen pager. currId
 * is refreshed from saved preferences on each bind and read later by startPrivateChat.
 */
package com.elrilin.jpgonganonline.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleAttr;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.circle.widget.ExpandTextView;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.item.ClueImageItem;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.UrlUtils;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class CircleGongGaoListAdapter extends MultiItemRecycleViewAdapter<CircleBean> {

    /**
     * Holds the signed-in user's id, read again on every convert, so startPrivateChat always
     * compares against the latest stored value.
     */
    private String currId;

    /**
     * Stored apart from the base adapter's mContext and used only by startPrivateChat to launch
     * chats and profiles.
     */
    private Context context;

    public CircleGongGaoListAdapter(Context context, List datas) {
        super(context, datas ,new MultiItemTypeSupport<CircleBean>(){

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_adapter_circle;
            }

            @Override
            public int getItemViewType(int position, CircleBean msg) {
                return 0;
            }
        });
        this.context=context;

    }

    @Override
    public void convert(ViewHolderHelper helper, final CircleBean circleBean) {
        currId = (String) AppSharePreferenceMgr.get(mContext, "sp_user_id","");
        LinearLayout llClueImage=helper.getView(R.id.llClueImage);
        final LinearLayout llCircle=helper.getView(R.id.llCircle);
        ImageView headIv = helper.getView(R.id.headIv);
        ExpandTextView contentTv = helper.getView(R.id.contentTv);

        // Listeners are set again on every bind because rows are recycled. Each new listener
        // captures this row's bean, so a reused row never acts on the item it showed before.
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPrivateChat(circleBean);
            }
        });
        llCircle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RxBus.getInstance().post("delGonggao",circleBean.getCicleId());
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling still runs when the finger lifts.
                return false;
            }
        });
        helper.setVisible(R.id.snsBtn, false);

        contentTv.setText(UrlUtils.formatUrlString(circleBean.getContent()));
        ImageLoader.getInstance().displayImage(circleBean.getPublishAccount().getShowUserPic(),
                headIv,AppApplication.getOptions());

        // The nickname is preferred. The user name is shown only when the nickname is null or
        // empty.
        if (circleBean.getPublishAccount().getNick()!=null&&!circleBean.getPublishAccount().getNick().equals("")){
            helper.setText(R.id.nameTv, circleBean.getPublishAccount().getNick());
        }else {
            helper.setText(R.id.nameTv, circleBean.getPublishAccount().getUserName());
        }

        helper.setText(R.id.timeTv, TimeUtil.getfriendlyTime(circleBean.getCreateTime()));

        //设置线索图片
        helper.clearLLView(R.id.llClueImage);
        // The strip was emptied just above, so a recycled row never keeps images from the item it
        // showed before. A null or empty attachment list hides the strip.
        if(circleBean.getCicleAttrs()!=null && circleBean.getCicleAttrs().size()>0){
            llClueImage.setVisibility(View.VISIBLE);
             // URLs are collected in the same order the image items are added, so the tag of a
             // tapped child can be used as the start index into this list.
             final List<String> picUrls=new ArrayList<>();
            for (int i=0;i<circleBean.getCicleAttrs().size();i++){
                CircleAttr pic=circleBean.getCicleAttrs().get(i);
                picUrls.add(pic.getUrl());
                ClueImageItem imgItem=new ClueImageItem(mContext);
                ImageLoaderUtils.display(mContext,imgItem.getImageView(),pic.getUrl());
                helper.setLLaddImg(R.id.llClueImage,imgItem);
            }
            helper.setOnLLItemClickListener(R.id.llClueImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is cast to Activity, so this adapter must be created with an
                    // Activity as its context.
                    BigImagePagerActivity.startImagePagerActivity((Activity) mContext, picUrls, (Integer) v.getTag());
                }
            });
        }else{
            llClueImage.setVisibility(View.GONE);
        }

    }


    /**
     * Tapping your own avatar does nothing. For a friend it opens a private chat titled with their
     * user name. For anyone else it opens their detail screen, where they can be added.
     */
    private void startPrivateChat(CircleBean bean){
        JpUserBean bean1 = bean.getPublishAccount();
        if (bean1.getId().equals(currId)){
            return;
        }
        if (JPUsersInfoManager.getInstance().isFriendShipById(bean1.getId())) {
            RongIM.getInstance().startPrivateChat(context, bean1.getId(), bean1.getUserName());
        } else {
            FriendDetailActivity.startAction(context, bean1.getId());
        }

    }
}
