/*
 * Shows the score overview as a three-page pager with one WorkScoreSumFragment per month, for two
 * months ago, last month and the current month, in that order. initFragment computes the three
 * dates and passes each one as epoch milliseconds in a "month" argument. It opens on the last
 * page, and the page listener keeps the date label in step with the selected page, formatted as
 * year and month.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 积分总览
 */
public class WorkScoreSumActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_date)
    TextView tvDate;

    private SimpleDateFormat sdf;
    /**
     * Stored so onPageSelected can reformat them; each keeps the current day and time, shifted
     * only in month.
     */
    private Date thisMonth;
    private Date lastMonth;
    private Date twoMonthsAgo;

    @Override
    protected void initView() {
        initMainTilte("积分总览");
        sdf = new SimpleDateFormat("yyyy年MM月");
        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the year when needed, so a date in January gives November of the
        // previous year.
        calendar.add(Calendar.MONTH, -2);
        twoMonthsAgo = calendar.getTime();
        fragments.add(createListFragments(twoMonthsAgo.getTime()));

        // clear and then setTime restart from the current instant instead of stacking on the
        // earlier subtraction.
        calendar.clear();
        calendar.setTime(new Date());
        // The day is clamped to the shorter month: March 31 minus one month gives the last day of
        // February.
        calendar.add(Calendar.MONTH, -1);
        lastMonth = calendar.getTime();
        fragments.add(createListFragments(lastMonth.getTime()));

        calendar.clear();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 0);
        thisMonth = calendar.getTime();
        fragments.add(createListFragments(thisMonth.getTime()));

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setFragments(getSupportFragmentManager(), fragments, new ArrayList<String>());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        tvDate.setText(sdf.format(thisMonth));
        // Index 2 is the current month, matching the order in which the fragments were added.
        viewPager.setCurrentItem(2);
    }

    private WorkScoreSumFragment createListFragments(long timeType) {
        WorkScoreSumFragment fragment = new WorkScoreSumFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("month", timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                tvDate.setText(sdf.format(twoMonthsAgo));
                break;
            case 1:
                tvDate.setText(sdf.format(lastMonth));
                break;
            case 2:
                tvDate.setText(sdf.format(thisMonth));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_work_score_sum;
    }
}
