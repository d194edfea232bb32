// Stand-in for the JaydenXiao common library (not served by Maven Central): only the members this app calls.
package com.jaydenxiao.common.baserx;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jaydenxiao.common.commonwidget.LoadingDialog;

import rx.Subscriber;

/** Subscriber that optionally shows a loading dialog and turns failures into a readable message. */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private static final String DEFAULT_MSG = "加载中...";
    private final Context mContext;
    private final String msg;
    private final boolean showDialog;

    public RxSubscriber(Context context, String msg, boolean showDialog) {
        this.mContext = context;
        this.msg = msg == null ? DEFAULT_MSG : msg;
        this.showDialog = showDialog;
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, DEFAULT_MSG, showDialog);
    }

    public RxSubscriber(Context context) {
        this(context, DEFAULT_MSG, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog && mContext instanceof Activity) {
            LoadingDialog.showDialogForLoading((Activity) mContext, msg, true);
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) LoadingDialog.cancelDialogForLoading();
        Log.e("RxSubscriber", "request failed", e);
        _onError(mContext != null && !isNetConnected() ? "网络不可用" : "请求出错");
    }

    private boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
