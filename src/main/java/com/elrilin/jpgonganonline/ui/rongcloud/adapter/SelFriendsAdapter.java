/*
 * Lists friends under letter headers and forwards one prepared message to whichever friend is
 * tapped. The constructor stores the message and the friend list. convert hands each row to
 * setFriendValues, which fills the header, avatar and name and sets the click handler. A tap sends
 * the message as a private RongIM message; on success a toast is shown and the hosting activity is
 * finished, so one forward ends the screen.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.utils.RongGenerate;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送在线好友列表适配器
 */

public class SelFriendsAdapter extends MultiItemRecycleViewAdapter<JpUserBean> {

    /**
     * Never null: a null list from the caller is replaced by an empty one, so
     * getFirstLetterPosition can always call size().
     */
    private List<JpUserBean> jpUserBeans;
    /**
     * Needed both as the list's context and so the activity can be closed after a successful send.
     */
    private Activity activity;
    /**
     * The same content object is sent to whichever friend is tapped; rows do not copy it.
     */
    private  MessageContent message;

    public SelFriendsAdapter(Activity activity, List<JpUserBean> userBeans, MessageContent message) {
        super(activity, userBeans, new MultiItemTypeSupport<JpUserBean>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_contact_friends;
            }

            @Override
            public int getItemViewType(int i, JpUserBean jpUserBean) {
                return 0;
            }
        });
        if (userBeans == null) jpUserBeans = new ArrayList<>();
        else jpUserBeans = userBeans;
        this.activity = activity;
        this.message = message;
    }

    /**
     * 获取该首字母第一次出现的位置
     */
    public int getFirstLetterPosition(String letter) {
        // Returns the first index whose letter equals the argument exactly, or -1; comparison is
        // case-sensitive.
        int count = jpUserBeans.size();
        for (int i = 0; i < count; i++) {
            String getLetter = jpUserBeans.get(i).getLetter();
            if (letter.equals(getLetter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void convert(ViewHolderHelper helper, JpUserBean jpUserBean) {
        // The holder's position is passed on so the header check can compare it with a data index.
        setFriendValues(helper, jpUserBean, getPosition(helper));
    }


    private void setFriendValues(ViewHolderHelper helper, final JpUserBean jpUserBean, int i) {
        // Only the displayed letter is uppercased and "~" is shown as "#"; the lookup below still
        // uses the raw letter, so "a" is matched against stored "a" values.
        String letter = jpUserBean.getLetter().toUpperCase();
        if (letter.equals("~")) letter = "#";
        // Position minus 2 is compared with a data index: holder position 4 shows a header only
        // when index 2 is the first entry with that letter.
        if (i - 2 == getFirstLetterPosition(jpUserBean.getLetter())) {
            helper.setVisible(R.id.tv_letter_f, true);
            helper.setText(R.id.tv_letter_f, letter);
        } else {
            helper.setVisible(R.id.tv_letter_f, false);
        }
        // When the friend has no picture, a default avatar generated from user name and id is
        // loaded; otherwise the picture URL is loaded with the app-wide display options.
        ImageView imageView = helper.getView(R.id.iv_friend_img);
        if (TextUtils.isEmpty(jpUserBean.getPic()))
            ImageLoader.getInstance().displayImage(RongGenerate.generateDefaultAvatar(jpUserBean.getUserName(), jpUserBean.getId() + ""), imageView, AppApplication.getOptions());
        else ImageLoader.getInstance().displayImage(jpUserBean.getPic(), imageView, AppApplication.getOptions());

        // A null or empty nick falls back to the user name.
        if (jpUserBean.getNick() == null || jpUserBean.getNick().equals(""))
            helper.setText(R.id.tv_friend_name, jpUserBean.getUserName()+"");
        else helper.setText(R.id.tv_friend_name, jpUserBean.getNick()+"");

        // The whole row is the tap target; each bind replaces the listener, so a recycled row
        // sends to its current friend.
        helper.setOnClickListener(R.id.ll_con_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Addressed by the friend's id as a private conversation; "你有一条任务" is the push
                // text and no extra push data is sent.
                RongIM.getInstance().sendMessage(Message.obtain(jpUserBean.getId(), Conversation.ConversationType.PRIVATE, message), "你有一条任务", null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }
                    @Override
                    public void onSuccess(Message message) {
                        ToastUitl.showShort("转发成功");
                        // Finishing here closes the selection screen after the first successful
                        // forward.
                        activity.finish();
                    }
                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // Shows a failure message with the error code.
                        ToastUitl.showShort("转发失败：" + errorCode);
                    }
                });
            }
        });
    }
}
