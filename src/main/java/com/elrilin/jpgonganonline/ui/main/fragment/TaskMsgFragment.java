/*
 * Shows a paged list of task messages that can be filtered by status, by source and by a
 * start/stop date range. initView wires the spinners, the date popup and the pull-to-refresh
 * layout, then loads the first page through initTaskList. Spinner changes and date picks only
 * update stored fields and open the popup; a request using them goes out when the popup's search
 * button triggers a refresh. Each response either replaces the adapter's list or appends to it.
 * The choice follows the refresh flag on the adapter's page bean, which onRefresh and onLoadMore
 * set before asking.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.main.adapter.TaskMsgListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.audio.PopupWindowFactory;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

/*
 消息Fragment(Task)
 */
public class TaskMsgFragment extends BaseFragment implements OnDateSetListener {

    /**
     * The two filter fields hold spinner positions and are passed to getMsgTask as they are, so
     * each string array's item order must match the values noted here. mShowType starts at 1 to
     * match spStatus.setSelection(1).
     */
    private int mOnlyMyPublished;//1本人，0所有
    private int mShowType = 1;//1未完成,0所有
    /**
     * Next page to ask for. It starts at 1 and is set to one past the answered page after each
     * successful response, so it is 2 once the first page arrives.
     */
    private int mStartPage = 1;

    @Bind(R.id.spinner_status)
    Spinner spStatus;
    @Bind(R.id.spinner_source)
    Spinner spSource;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    private PopupWindowFactory factory;
    private View popView;
    private TextView tvStartTime;
    private TextView tvStopTime;
    TimePickerDialog dialog;
    /**
     * Which date field the open picker fills: 1 for start, 2 for stop. The field's click listener
     * sets it just before the picker opens.
     */
    private int pickingField;
    /**
     * Epoch milliseconds from the picker, or null until picked; both are passed to every
     * getMsgTask call.
     */
    private Long startTime, stopTime;
    private TaskMsgListAdapter taskMsgListAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_task_msg_list;
    }

    @Override
    protected void initView() {
        initSpinnerView();
        initPopWindow();
        ArrayList<TaskMsgBean> infoList = new ArrayList<>();
        rc.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskMsgListAdapter = new TaskMsgListAdapter(infoList, R.layout.item_task_msg, getContext());
        rc.setAdapter(taskMsgListAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // A value above 1 means at least one page has arrived; before that, load-more just
                // closes its indicator without a request. Example: after page 1 succeeds
                // mStartPage is 2, so load-more asks for page 2.
                if (mStartPage > 1) {
                    taskMsgListAdapter.getPageBean().setRefresh(false);//加载更多
                    initTaskList(mStartPage, mShowType, mOnlyMyPublished, startTime, stopTime);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Page 1 is asked for; mStartPage moves only when the response succeeds.
                taskMsgListAdapter.getPageBean().setRefresh(true);//刷新
                initTaskList(1, mShowType, mOnlyMyPublished, startTime, stopTime);
            }
        });

        // The first load runs while neither refresh nor load-more is active, so onStart shows the
        // full loading tip.
        initTaskList(mStartPage, mShowType, mOnlyMyPublished, startTime, stopTime);
    }

    @OnClick({R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // Tapping the time label toggles the popup, anchored below llRoot.
                if (factory.getPopupWindow().isShowing()) {
                    factory.dismiss();
                } else {
                    factory.showAsDropDown(llRoot);
                }
                break;
            default:
                break;
        }
    }

    private void initSpinnerView() {
        final String[] status = getResources().getStringArray(R.array.task_msg_status);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner,
                status);
        statusAdapter
                .setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
        spStatus.setAdapter(statusAdapter);
        spStatus.setSelection(1);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The popup opens only when the choice differs from the stored value, so a
                // callback for the already stored position, such as the initial selection, does
                // not open it. The list is not reloaded here.
                if (position != mShowType) {
                    factory.showAsDropDown(llRoot);
                }
                mShowType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final String[] source = getResources().getStringArray(R.array.task_msg_source);
        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner,
                source);
        sourceAdapter
                .setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
        spSource.setAdapter(sourceAdapter);
        spSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the status spinner, compared against mOnlyMyPublished, which starts
                // at 0 and so matches the spinner's default first position.
                if (position != mOnlyMyPublished) {
                    factory.showAsDropDown(llRoot);
                }
                mOnlyMyPublished = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the request uses the values passed
     * in, captured at call time. Pages hold 12 items.
     */
    private void initTaskList(int startPage, Integer mShowType, Integer mOnlyMyPublished, Long startTime, Long stopTime) {

        String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        Subscription rxSubscription = Api.getDefault(Api.HOST_MAIN).getMsgTask(
                userId,
                startPage,
                12,
                mShowType,
                mOnlyMyPublished,
                startTime, stopTime)
                .compose(RxSchedulers.<RopResponse<List<TaskMsgBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<TaskMsgBean>>>(getContext(), false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full loading tip appears only when the refresh layout shows no
                        // indicator of its own, as on the first load from initView.
                        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<TaskMsgBean>> listRopResponse) {
                        if (listRopResponse != null && listRopResponse.isSuccessful()) {
                            List<TaskMsgBean> tList = listRopResponse.data;

                            // The page counter moves past the answered page on every successful
                            // response, even an empty one.
                            mStartPage = startPage + 1;
                            // The refresh flag, not the page number, decides between replacing and
                            // appending.
                            if (taskMsgListAdapter.getPageBean().isRefresh()) {
                                refreshLayout.finishRefresh();
                                // On refresh, an empty page switches the tip to its empty state;
                                // the adapter's list is replaced with the page either way.
                                if (tList.size() == 0) {
                                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                } else {
                                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                                }
                                taskMsgListAdapter.refresh(tList);
                            } else {
                                // On load-more, a non-empty page is appended and the indicator is
                                // closed.
                                if (tList.size() > 0) {
                                    refreshLayout.finishLoadMore();
                                    taskMsgListAdapter.loadMore(tList);
                                } else {//数据加载完成
                                    // 设置数据全部加载完成，如果完成该状态将不会触发加载更多事件
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // On a failed or null response the refresh and load-more indicators
                            // and the loading tip are closed. A toast appears only when a
                            // response exists to carry a message.
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            if (listRopResponse != null) {
                                ToastUitl.showShort(listRopResponse.message);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The tip is first reset to finish. It switches to the error state with
                        // the message only when a refresh fails and the adapter holds no items, so
                        // items already shown stay visible.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (taskMsgListAdapter.getPageBean().isRefresh()) {
                            if (taskMsgListAdapter.getCount() <= 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                loadedTip.setTips(message);
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            // A failed load-more marks the list as complete, as an empty page
                            // does.
                            refreshLayout.finishLoadMoreWithNoMoreData();//数据加载完成
                        }
                    }
                });
        // The subscription is added to the base fragment's mRxManager, so it is held with the
        // fragment's other subscriptions.
        mRxManager.add(rxSubscription);
    }


    /**
     * 初始化日期选择器
     */
    private void initDatePicker(String type) {

        // A new dialog is built on each call with this fragment as callback, so the chosen day
        // arrives in onDateSet. The type argument is used as the title text.
        dialog = new TimePickerDialog.Builder().setCallBack(this)
                .setTitleStringId(type).setCancelStringId("取消")
                .setSureStringId("确定").setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.main_color)).build();

        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        // pickingField is set by the start (1) or stop (2) field that opened the picker.
        if (pickingField == 1) {
            tvStartTime.setText(text);
            startTime = millseconds;
        } else if (pickingField == 2) {
            // A stop time earlier than the stored start is rejected with a toast, and neither the
            // label nor stopTime changes; equal times pass. Example: with start 5000, picking 4000
            // is rejected.
            if (startTime != null && millseconds < startTime) {
                ToastUitl.showShort("结束时间应大于开始时间");
                return;
            }
            tvStopTime.setText(text);
            stopTime = millseconds;
        }
    }

    private String getDateToString(long time) {
        Date d = new Date(time);
        // Formats as year-month-day in the device's default time zone, so the label shows the
        // local calendar day of the picked instant.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }


    private void initPopWindow() {
        // popView and factory are created only once. The view lookups and listener setup below run
        // on every call and replace the previous listeners.
        if (popView == null && factory == null) {
            popView = LayoutInflater.from(getContext()).inflate(R.layout.item_task_msg_time_section, null);
            // The popup is given match-parent width and wrap-content height.
            factory = new PopupWindowFactory(getContext(), popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        tvStartTime = (TextView) popView.findViewById(R.id.tv_start_t);
        tvStopTime = (TextView) popView.findViewById(R.id.tv_stop_t);
        popView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factory.dismiss();
                // autoRefresh triggers onRefresh, which asks for page 1 and sets the refresh flag.
                refreshLayout.autoRefresh();
            }
        });
        popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the popup. The chosen dates and spinner values stay stored
                // and go out with the next request.
                factory.dismiss();
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickingField = 1;
                initDatePicker("");
            }
        });

        tvStopTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickingField = 2;
                initDatePicker("");
            }
        });
    }
}
