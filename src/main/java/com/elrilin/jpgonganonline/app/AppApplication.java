/*
 * Runs once per process before any activity and wires up the app-wide libraries. It keeps the
 * application context for static access and initialises toasts and the Universal Image Loader. It
 * builds two shared display-option sets, starts RongIM and registers two custom message types with
 * their item providers and an extension module. Last, it initialises the local user store. Other
 * code reads the context and options through the static getters, which return null until onCreate
 * has run.
 */
package com.elrilin.jpgonganonline.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.rongcloud.message.MyMsgModule;
import com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao.LanbaoMessage;
import com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao.LanbaoMessageItemProvider;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMessage;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMessageItemProvider;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * The app: sets up the toasts, the image loader, the IM with the app's own message types and
 * plug-ins, and the local user database.
 */
public class AppApplication extends Application {
    /**
     * Set in onCreate. Api.getHost reads it to turn host resource ids into URLs.
     */
    private static Context sContext;
    private static DisplayImageOptions sOptions;
    private static DisplayImageOptions sImageOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        ToastUitl.init(this);
        // The loader is initialised before the option sets are built, so any later displayImage
        // call can use them.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        sOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        sImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // The message types and templates are registered after RongIM.init. Each custom type is
        // paired with the item provider that draws it in a conversation.
        RongIM.init(this);
        RongIM.registerMessageType(LanbaoMessage.class);
        RongIM.registerMessageType(TaskMessage.class);
        RongIM.registerMessageTemplate(new LanbaoMessageItemProvider());
        RongIM.registerMessageTemplate(new TaskMessageItemProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new MyMsgModule());

        JPUsersInfoManager.init(this);
    }

    public static Context getAppContext() {
        return sContext;
    }

    /** For avatars. */
    public static DisplayImageOptions getOptions() {
        return sOptions;
    }

    /** For pictures in content. */
    public static DisplayImageOptions getImageOptions() {
        return sImageOptions;
    }
}
