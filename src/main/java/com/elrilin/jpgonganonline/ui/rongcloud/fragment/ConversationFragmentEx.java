/*
 * Extends the RongCloud conversation screen in two ways: warning dialogs are dropped when the
 * conversation URI's last path segment is "chatroom", and the view built by the parent gets a
 * watermark made from the user name stored in preferences.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.shuiyin.WaterMarkTextUtil;

import io.rong.imkit.fragment.ConversationFragment;

/**
 *  融云会话
 */

public class ConversationFragmentEx extends ConversationFragment {

    @Override
    public void onWarningDialog(String msg) {
        // Only non-chatroom conversations reach the parent's dialog; for a chatroom URI the
        // message is silently discarded.
        if (!this.getUri().getLastPathSegment().equals("chatroom")) {
            super.onWarningDialog(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 从本地存储中获取当前登陆用户名称，获取水印内容
        String name = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_name", "");

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super has built the view, since it decorates that view; when no name is
        // stored the empty default is passed.
        WaterMarkTextUtil.setWaterMarkTextBg(view, getContext(), name);
        return view;
    }

}
