/*
 * Shows one month's peer-rating sheet for the signed-in account, lets the user score colleagues,
 * and uploads the scores. A spinner offers the last three months. Choosing one fetches that
 * month's list, which starts a request for the quota of top ratings, drops the user's own row and
 * passes the remaining rows to the adapter with a flag for whether the month is still open. Save
 * builds one upload item per remaining row, posts them for currentDate and, on success, reloads
 * that month. The spinner callback, the network callbacks and the save path all share list,
 * currentDate and currentPosition.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.ScoreGradeUpVo;
import com.elrilin.jpgonganonline.bean.entity.ScoreGradeVo;
import com.elrilin.jpgonganonline.bean.entity.ScoreSumVo;
import com.elrilin.jpgonganonline.bean.response.ExcellentNumsRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkScoreGradeAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.popwindows.QuestionHupingPopWindow;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WorkScoreGradeActivity extends BaseActivity {

    @Bind(R.id.tv_cur_date)
    TextView tvCurDate;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The icon opens the help popup with the current excellentNums, which stays 0 until
     * getExcellentNums has answered once.
     */
    @OnClick({R.id.tv_save, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                showPopWindows();
                break;
            case R.id.tv_save:
                uploadScoreGrade();
                break;
        }
    }
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * Rows of the shown month with the user's own row removed. Each successful list response
     * replaces it entirely, and uploadScoreGrade reads it for the scores to send.
     */
    private List<ScoreSumVo> list;
    private Date lastMonth;
    private Date twoMonthsAgo;
    private Date threeMonthsAgo;

    /**
     * The month that is shown and uploaded. It is only ever assigned a Date instance held in
     * dateList, which lets list responses be matched by reference.
     */
    private Date currentDate;
    private WorkScoreGradeAdapter adapter;
    /**
     * Row count of the last list response, taken before the user's own row is removed. It is the
     * base for the default excellent quota.
     */
    private int depMemberNums;
    private int excellentNums;
    private List<Date> dateList;
    /**
     * Spinner index of the shown month. Index 0 is last month, the only month the code leaves open
     * for scoring.
     */
    private int currentPosition;

    @Override
    protected void initView() {
        initMainTilte("互评");
        ivRight.setImageResource(R.drawable.question_icon);
        // The spinner is set up before the adapter exists. Nothing here requests the list
        // directly, so the first load comes from the spinner reporting its initial selection after
        // layout, when the adapter has already been created.
        initSpinner();
        initRecycleView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_work_score;
    }

    private void showPopWindows() {
        new QuestionHupingPopWindow(this, excellentNums).showPopupWindow(ivRight);
    }


    private void initSpinner() {
        final List<String> items = new ArrayList<>();
        dateList = new ArrayList<>();
        threeMonthsAgo = getMonth(-3);
        twoMonthsAgo = getMonth(-2);
        lastMonth = getMonth(-1);
        // dateList and items are filled in the same order, so spinner position n maps to
        // dateList.get(n): 0 is last month, 1 is two months ago and 2 is three months ago.
        dateList.add(lastMonth);
        dateList.add(twoMonthsAgo);
        dateList.add(threeMonthsAgo);
        // Starting at last month lets the reference check in the list callback accept the first
        // response for position 0.
        currentDate = lastMonth;
        items.add(dateToString(lastMonth));
        items.add(dateToString(twoMonthsAgo));
        items.add(dateToString(threeMonthsAgo));
        tvCurDate.setText(String.format("%s月评分表", dateToMonth(dateList.get(0))));
        //适配器
        ArrayAdapter<String> arrAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, items);
        arrAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arrAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The response callback compares against currentDate by reference, and the Date
                // passed to the request is the same dateList instance assigned to currentDate
                // right after.
                tvCurDate.setText(String.format("%s月评分表", dateToMonth(dateList.get(position))));
                getScoreGradeList(dateList.get(position));
                currentDate = dateList.get(position);
                currentPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initRecycleView() {
        list = new ArrayList<>();
        adapter = new WorkScoreGradeAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Requests the rating list for the month that contains time, sent as epoch milliseconds.
     */
    private void getScoreGradeList(final Date time) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getScoreGradeList(accountId, time.getTime())
                .compose(RxSchedulers.<RopResponse<ScoreGradeVo>>io_main())
                .subscribe(new RxSubscriber<RopResponse<ScoreGradeVo>>(this, true) {
                    @Override
                    protected void _onNext(RopResponse<ScoreGradeVo> scoreGradeResp) {
                        stopProgressDialog();
                        // The progress dialog is stopped first in every case. A late answer for a
                        // month the user has since switched away from is a different Date instance
                        // and is dropped without touching the screen.
                        if (time != currentDate) {
                            return;
                        }
                        if (scoreGradeResp.isSuccessful()) {
                            list = scoreGradeResp.data.getList();
                            // The quota request starts here and reads depMemberNums when its
                            // answer arrives, so the count includes the user's own row.
                            depMemberNums = list.size();
                            getExcellentNums();
                            boolean isScore = scoreGradeResp.data.isScored();
                            // Older months are forced to read-only whatever the server's scored
                            // flag says.
                            if (currentPosition != 0) {
                                isScore = true;
                            }
                            // Removes every row whose account id equals the signed-in accountId,
                            // so the user never rates themself. The iterator's remove is used
                            // because removing through the list during iteration would throw a
                            // ConcurrentModificationException.
                            Iterator<ScoreSumVo> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getAccount().getAccountId().equals(accountId)) {
                                    iterator.remove();
                                }
                            }
                            adapter.upDateAll(list, isScore);
                            // The bottom container is shown only while the month is open and not
                            // yet scored.
                            if (!isScore) {
                                llRoot.setVisibility(View.VISIBLE);
                            } else {
                                llRoot.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUitl.showShort(scoreGradeResp.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Requests how many top ratings may be given. The count goes to the adapter, and through the
     * field to the help popup.
     */
    private void getExcellentNums() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getExcellentNums(accountId)
                .compose(RxSchedulers.<RopResponse<ExcellentNumsRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<ExcellentNumsRsp>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<ExcellentNumsRsp> excellentNumsRsp) {
                        if (excellentNumsRsp.isSuccessful()) {
                            if (excellentNumsRsp.data == null) {
                                // Without server data, the quota is one tenth of the member count
                                // rounded up: 23 members give ceil(2.3) = 3, 10 give 1, and 0 give
                                // 0.
                                excellentNums = (int) Math.ceil(depMemberNums / 10.0);
                            } else {
                                excellentNums = excellentNumsRsp.data.getCount();
                            }
                            adapter.setExcellentNums(excellentNums);
                        } else {
                            ToastUitl.showShort(excellentNumsRsp.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }


    private void uploadScoreGrade() {
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // The stored boolean becomes the manage flag sent with every item: 1 when it is set, and 0
        // when it is false or absent.
        boolean isManger = (boolean) AppSharePreferenceMgr.get(this, "month_dept_2_follower", false);
        int manage = 0;
        if (isManger) {
            manage = 1;
        }

        List<ScoreGradeUpVo> lists = new ArrayList<>();
        // One item per row of list, carrying the rated account's id, the rater's userId, the row's
        // current score, the manage flag and the rated account's department. Before any list
        // response, list is the empty list from initRecycleView, so an empty item list is sent.
        for (ScoreSumVo scoreVo : list
                ) {
            ScoreGradeUpVo scoreGradeUpVo = new ScoreGradeUpVo(scoreVo.getAccount().getAccountId(),
                    userId, scoreVo.getScore(), manage, scoreVo.getAccount().getUserDeptId());
            lists.add(scoreGradeUpVo);
        }

        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadScoreGrade(userId, currentDate.getTime(), lists)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(this, true) {
                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            ToastUitl.showShort("上传成功");
                            llRoot.setVisibility(View.GONE);
                            // Reloading with currentDate itself keeps the reference check in
                            // getScoreGradeList passing. The reload also refetches the quota and
                            // sets the container's visibility again from the server's flag.
                            getScoreGradeList(currentDate);
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));

    }

    /*获取 n 个月相对日期 0表示本月，-1间隔一个月..*/
    private Date getMonth(int i) {
        // Shifts the current moment by i months and keeps the time of day. Calendar clamps the
        // day, so from the 31st of a month the result lands on the last day of a shorter target
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, i);
        Date date = calendar.getTime();
        calendar.clear();
        return date;
    }

    private String dateToString(Date time) {
        // Gives the spinner label a four-digit year and a zero-padded month, so a month index of 1
        // prints as 02.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        return formatter.format(time);
    }

    private String dateToMonth(Date time) {
        // Date.getMonth counts from 0 in the default time zone, so adding 1 gives the calendar
        // month: a February date yields 1 and is shown as "2".
        int mouth = time.getMonth();
        return String.valueOf(mouth + 1);
    }
}
