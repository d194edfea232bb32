/*
 * Lets the user draft a daily report with four text fields, a picture grid filled from an image
 * picker, and two user grids for the private and group sections. Results come back through
 * onActivityResult, keyed by three distinct request codes. Picked image paths go into both
 * imgPathList and the picture adapter, and user lists returned under the private and group codes
 * are appended to their grid's adapter. The submit button only shows a toast, and the static
 * instance field points at the live activity between initView and onDestroy.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.DailyReportGridAdapter;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * des:每日报告
 */
public class DailyReportActivity extends BaseActivity {
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.ed_doneWork)
    EditText doneWork;
    @Bind(R.id.ed_undone_work)
    EditText unDoneWork;
    @Bind(R.id.ed_need_help_work)
    EditText needHelpWork;
    @Bind(R.id.ed_remark)
    EditText remark;
    @Bind(R.id.noScrollGridView)
    NoScrollGridView noScrollGridView;
    /**
     * The private and group codes differ from each other and from DAILY_REQUEST_CODE_PIC, so each
     * result matches at most one branch in onActivityResult.
     */
    public static int DAILY_REQUEST_CODE_PRIVATE = 272;
    public static int DAILY_REQUEST_CODE_GROUP = 273;
    public static DailyReportActivity instance = null;
    @Bind(R.id.egv_private_grid_view)
    CommonGridView privateGridView;
    @Bind(R.id.egv_group_grid_view)
    CommonGridView groupGridView;
    private final int DAILY_REQUEST_CODE_PIC = 271;
    /**
     * Holds picture paths in the order the picture adapter receives them. The removal callback
     * deletes by adapter position, so the two lists stay aligned only while both get every
     * addition in the same order.
     */
    private List<String> imgPathList;
    private NinePicturesAdapter ninePicturesAdapter;
    private List<JpUserBean> jpUserBeans;
    private DailyReportGridAdapter reportGridAdapterPrivate;
    private DailyReportGridAdapter reportGridAdapterGroup;
    private List<JpUserBean> privateUsersList;
    private List<JpUserBean> groupUsersList;

    @Override
    public void initView() {
        instance = this;
        initMainTilte("编辑日报");
        tvRightText.setText("提交");
        imgPathList = new ArrayList<>();
        jpUserBeans = new ArrayList<>();
        privateUsersList = new ArrayList<>();
        groupUsersList = new ArrayList<>();
        initNinePictureView();
        initDailyReportView();
    }


    @OnClick({R.id.tv_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                ToastUitl.showShort("开发中");
                break;
            case R.id.noScrollGridView:
                break;
        }
    }

    private void initDailyReportView() {
        // Both adapters start from the same empty jpUserBeans list; their users arrive later
        // through onActivityResult.
        reportGridAdapterPrivate = new DailyReportGridAdapter(this, jpUserBeans, "private");
        privateGridView.setAdapter(reportGridAdapterPrivate);
        reportGridAdapterGroup = new DailyReportGridAdapter(this, jpUserBeans, "group");
        groupGridView.setAdapter(reportGridAdapterGroup);
    }

    private void initNinePictureView() {
        // The first callback opens the picker, and the second drops the removed picture's path
        // from imgPathList.
        ninePicturesAdapter = new NinePicturesAdapter(this, 5, position -> choosePhoto(), position -> imgPathList.remove(position));
        noScrollGridView.setAdapter(ninePicturesAdapter);
    }

    private ImageLoader loader = (activity, path, imageView) -> ImageLoaderUtils.display(activity, imageView, path);

    private void choosePhoto() {
        // The picker is capped at 4 minus the pictures already held: with one picture chosen, at
        // most three more can be picked.
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                .maxNum(4 - ninePicturesAdapter.getPhotoCount())
                .build(), DAILY_REQUEST_CODE_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DAILY_REQUEST_CODE_PIC && resultCode == RESULT_OK && data != null) {
            // Paths come back in the result extra and are appended rather than substituted, so
            // repeated picks accumulate.
            List<String> picks = data.getStringArrayListExtra("result");
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(picks);
            }
        }
        //私有
        if (requestCode == DAILY_REQUEST_CODE_PRIVATE && resultCode == RESULT_OK && data != null) {
            // The field is replaced by each returned batch while the adapter appends it. After two
            // returns the grid shows both batches, but privateUsersList holds only the second.
            privateUsersList = data.getParcelableArrayListExtra("private");
            reportGridAdapterPrivate.addAll(privateUsersList);
        }
        //小组
        if (requestCode == DAILY_REQUEST_CODE_GROUP && resultCode == RESULT_OK && data != null) {
            groupUsersList = data.getParcelableArrayListExtra("group");
            reportGridAdapterGroup.addAll(groupUsersList);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.act_daily_report;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when instance is still this stops an older activity's destroy from wiping
        // a newer activity's reference.
        if (instance == this) {
            instance = null;
        }
    }
}
