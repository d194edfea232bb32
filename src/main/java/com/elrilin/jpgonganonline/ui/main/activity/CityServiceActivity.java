/*
 * Shows the city service question list. initView connects the IRecyclerView to a
 * ServiceListAdapter and fetches the list once, a pull-to-refresh fetches it again, and the
 * title-bar text button opens AskQuestionActivity. Each fetch sends an empty Question as the
 * request. On success it replaces the adapter's contents with the server list, led by an extra
 * blank Question. The refresh flag is the state shared between onRefresh and the response
 * callbacks: only a fetch started by a pull turns the refresh indicator off.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Question;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.ServiceListAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * des:提问列表
 */
public class CityServiceActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ServiceListAdapter serviceListAdapter;
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_right_text)
    TextView rightText;
    /**
     * Starts as the list handed to the adapter, then is reassigned to each response's list; the
     * adapter sees new rows through replaceAll, not through this field.
     */
    private List<Question> datas;
    /**
     * Set only by onRefresh so the callbacks know to stop the pull indicator; the first load from
     * initView leaves it false.
     */
    private boolean refresh = false;

    @Override
    public void initView() {
        initMainTilte("城市服务");
        rightText.setText("提问");
        datas = new ArrayList<>();
        irc.setLayoutManager(new LinearLayoutManager(this));
        serviceListAdapter = new ServiceListAdapter(this, datas);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        irc.setAdapter(serviceListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        getQuestionList();
    }

    @OnClick({R.id.tv_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                startActivity(new Intent(this, AskQuestionActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_service_list;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
    }

    /**
     * city消息列表
     */
    private void getQuestionList() {
        //1) 创建一个Request
        Question question = new Question();
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getQuestionList(question)
                .compose(RxSchedulers.<RopResponse<List<Question>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Question>>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<List<Question>> response) {
                        // The indicator is stopped before the success check, so a response with a
                        // failed status still ends the pull.
                        if (refresh) {
                            refresh = false;
                            irc.setRefreshing(refresh);
                        }
                        if (response.isSuccessful()) {
                            datas = response.data;
                            Question question = new Question();
                            // A response of three questions yields four rows, with the blank
                            // Question at index 0 ahead of the server rows.
                            datas.add(0, question);
                            serviceListAdapter.replaceAll(datas);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        if (refresh) {
                            refresh = false;
                            irc.setRefreshing(refresh);
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request starts so whichever callback runs can see it and
        // clear it.
        refresh = true;
        irc.setRefreshing(true);
        getQuestionList();
    }
}
