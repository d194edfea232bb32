/*
 * Adds a button to the RongCloud conversation extension panel, shown with the msg_lanbao_pub
 * drawable and the title "收藏". A click opens MyLanbaoGridActivity. It passes the conversation type
 * as its integer value, the target id, and AppConstant.LANBAO_PUSH under the key "lanbaoType".
 */
package com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 自定义融云功能板块
 */
public class LanbaoPlugin implements IPluginModule {

    /**
     * Reassigned on every click; this class does not read it anywhere else.
     */
    private Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context,R.drawable.msg_lanbao_pub);
    }

    @Override
    public String obtainTitle(Context context) {
        return "收藏";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The fragment's activity serves as the Context both for building the Intent and for
        // starting it.
        context = currentFragment.getActivity();
        Conversation.ConversationType conversationType = extension.getConversationType();
        String targetId = extension.getTargetId();
        Intent intent = new Intent(context, MyLanbaoGridActivity.class);
        intent.putExtra("conversationType",conversationType.getValue());
        intent.putExtra("targetId",targetId);
        intent.putExtra("lanbaoType",AppConstant.LANBAO_PUSH);
        context.startActivity(intent);
    }

    /**
     * Left empty because onClick uses plain startActivity, so no result comes back here.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

}
