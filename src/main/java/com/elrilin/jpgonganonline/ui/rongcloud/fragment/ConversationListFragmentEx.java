/*
 * Keeps the RongCloud connection up around the conversation list. Each resume reconnects if the
 * client reports DISCONNECTED. Becoming visible connects if RongIM.getInstance() returns null, and
 * a "bus_update_group" event forces a connect. Every path calls connect with the token stored
 * under "sp_user_token". A successful connect opens the local user database and loads the info for
 * the returned user id. The event subscription lives in rxManager and is cleared in onDestroy.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.fragment;

import android.util.Log;

import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;

import rx.functions.Action1;

public class ConversationListFragmentEx extends ConversationListFragment {

    /**
     * Owns the "bus_update_group" subscription; cleared in onDestroy so the listener does not
     * outlive the fragment.
     */
    RxManager rxManager = new RxManager();
    private boolean busUpdateGroupRegistered;

    @Override
    public void onResume() {
        super.onResume();
        // A missing token yields the empty default, which is still handed to connect.
        final String token = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_token", "");
        // Only the DISCONNECTED status triggers a connect; any other status leaves the current
        // connection alone.
        if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            connect(token);
        }

        // A "bus_update_group" event reconnects with the token read from storage at event time;
        // the listener is registered only once per fragment instance.
        if (!busUpdateGroupRegistered) {
            busUpdateGroupRegistered = true;
            rxManager.on("bus_update_group", new Action1<Object>() {
                @Override
                public void call(Object o) {
                    connect((String) AppSharePreferenceMgr.get(getContext(), "sp_user_token", ""));
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so a connect is attempted only when the list
        // becomes visible.
        if (getUserVisibleHint()) {
            if (RongIM.getInstance() == null) {
                connect((String) AppSharePreferenceMgr.get(getContext(), "sp_user_token", ""));
            }
        }
    }


    /**
     * 连接融云
     */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // Token rejection is only logged; nothing here retries or clears the stored token.
                Log.d("ConversationFragmentEx", "--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("ConversationFragmentEx", "--onSuccess" + userid);
                // The database is opened before getUserInfo so the lookup for the connected user
                // runs against an open store.
                JPUsersInfoManager.getInstance().openDB();
                JPUsersInfoManager.getInstance().getUserInfo(userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors are only logged; the next resume or event is what tries again.
                Log.d("ConversationFragmentEx", "--errorCode");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
    }
}
