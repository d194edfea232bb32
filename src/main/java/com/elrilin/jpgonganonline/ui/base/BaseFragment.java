/*
 * Fragment base that creates an RxManager in onCreate, then inflates and binds the layout in
 * onCreateView before calling initView. It releases the view bindings in onDestroyView and clears
 * the RxManager in onDestroy. One RxManager therefore serves every view the fragment creates until
 * onDestroy.
 */
package com.elrilin.jpgonganonline.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Every fragment: inflates getLayoutResource(), binds the views and calls initView(). mRxManager
 * keeps the fragment's requests and bus listeners and drops them when it is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    public RxManager mRxManager;
    /** The logged-in user's id. */
    public String accountId;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // accountId is re-read from preferences each time the view is created, so a change of
        // logged-in user is picked up with the next view.
        accountId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        // Binding before initView lets initView use the bound fields.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void startProgressDialog() {
        startProgressDialog("加载中...");
    }

    public void startProgressDialog(String msg) {
        // getActivity is null while the fragment is detached, and the dialog is then not shown.
        if (getActivity() != null) {
            LoadingDialog.showDialogForLoading(getActivity(), msg, true);
        }
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Dropping the root lets the old view hierarchy be collected while the fragment object
        // itself stays alive.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
    }
}
