/*
 * Handles RongCloud push callbacks. When a notification arrives it logs a line, sets the launcher
 * badge to a fixed count of 2 through ShortcutBadger and returns true; when a notification is
 * clicked it returns false.
 */
package com.elrilin.jpgonganonline.ui.rongcloud;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class JPNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.i("push_message", String.valueOf(1));
        ShortcutBadger.applyCount(context, 2);
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
