/*
 * Screen for writing a management report (workType 0) or a business report (workType 2), made of
 * text, up to five photos and, for management reports only, a type chosen from a popup list loaded
 * from a dictionary endpoint. Save checks the input, then builds a multipart form. If photos were
 * picked, it first compresses them with Luban on an IO thread and adds them as "pic" parts, then
 * posts the form through uploadWorkScore. imgPathList is kept in step with the nine-picture grid
 * adapter, and the popup selection sets reportType. Each popup opening rebuilds its list and
 * adapter before the fetch and the item listener use them.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.DictTypeBeanRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.ui.work.adapter.ReportTypeAdapter;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class WorkTeamManageOrBusinessEditActivity extends BaseActivity {
    public static final int REQUEST_CODE = 155;
    @Bind(R.id.egv_execute_image)
    CommonGridView gridView;
    @Bind(R.id.tv_question_type)
    TextView tvType;
    @Bind(R.id.gridview)
    NoScrollGridView noScrollGridView;
    /**
     * Request code given to the image picker and checked again in onActivityResult.
     */
    public final int REQUEST_CODE_PIC = 110;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Read from the intent in initView; a value other than 0 or 2 sets no title and leaves the
     * type label visible.
     */
    private int workType;
    /**
     * Stays null until the first photos come back from the picker, which is why packData tests for
     * null.
     */
    List<String> imgPathList;
    @Bind(R.id.et_content)
    EditText editText;
    /**
     * Holds the compressed files so they can be deleted after the upload answers; it stays empty
     * when no photos were sent.
     */
    List<File> imgFilePress = new ArrayList<>();

    //popupwindow中的控件
    private PopupWindow popupWindow;
    private RecyclerView rvRecyclerView;
    private ImageView quitPop;
    private SpacesItemDecoration space;
    private ReportTypeAdapter adapter;
    private List<DictTypeBeanRsp> typeList;

    /**
     * Image loader passed to the picker so it shows thumbnails through ImageLoaderUtils.
     */
    private ImageLoader loader = (context, path, imageView) -> ImageLoaderUtils.display(context, imageView, path);

    /**
     * Null until a type is picked in the popup; save requires it only for management reports.
     */
    private Integer reportType;

    @Override
    protected void initView() {
        // A missing extra gives 0, so the screen then acts as a management report.
        workType = getIntent().getIntExtra("workType", 0);
        if (workType == 0) {
            initMainTilte("管理汇报");
        } else if (workType == 2) {
            initMainTilte("业务汇报");
            // Business reports carry no type, so the type picker is hidden.
            tvType.setVisibility(View.GONE);
        }
        initNinePicView();
    }

    /**
     * 初始化九宫格
     */
    private void initNinePicView() {
        // The grid holds at most 5 pictures. The first callback opens the picker. The second
        // removes the same index from imgPathList, so the paths stay aligned with the grid.
        ninePicturesAdapter = new NinePicturesAdapter(this, 5,
                index -> choosePhoto(),
                index -> {
                    imgPathList.remove(index);
                });
        noScrollGridView.setAdapter(ninePicturesAdapter);

    }

    @OnClick({R.id.tv_question_type, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_question_type:
                selectQuestionType();
                break;
            case R.id.tv_save:
                // Checks run in order: a missing type first, and only for management, then the
                // content after trimming, so input of only spaces is refused.
                if (reportType == null && workType == 0) {
                    ToastUitl.showShort("请选择汇报类型");
                } else if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUitl.showShort("请填写内容");
                } else {
                    packData();
                }
                break;
        }
    }

    private void packData() {
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        // The same account id is sent as both the account and the publisher.
        mBuilder.addFormDataPart("accountId", accountId)
                .addFormDataPart("publishAccountId", accountId)
                .addFormDataPart("type", String.valueOf(workType))
                .addFormDataPart("content", editText.getText().toString());

        if (workType == 0) {
            // reportType cannot be null here, because onClick rejects save for workType 0 until a
            // type is picked.
            mBuilder.addFormDataPart("recordType", String.valueOf(reportType));

        }
        // With photos, the upload waits for compression, so the progress dialog starts before the
        // background work.
        if (imgPathList != null && imgPathList.size() > 0) {
            startProgressDialog();
            // observeOn(Schedulers.io()) moves the map step off the main thread, because Luban's
            // get() compresses synchronously and returns the compressed files.
            Flowable.just(imgPathList)
                    .observeOn(Schedulers.io())
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(@NonNull List<String> strings) throws Exception {
                            return Luban.with(WorkTeamManageOrBusinessEditActivity.this)
                                    .load(strings)
                                    .get();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(@NonNull List<File> files) throws Exception {
                            imgFilePress = files;
                            for (File file : files) {
                                RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/*"), file);
                                mBuilder.addFormDataPart("pic", file.getName(), requestBody1);
                            }
                            UserBehaviorUtils.fetchUserBehavior(mRxManager, "添加了图片,数量：" + files.size(), 1, 1);
                            // Without FORM the builder keeps OkHttp's default multipart/mixed
                            // type, which is not a form upload.
                            mBuilder.setType(MultipartBody.FORM);
                            MultipartBody multipartBody = mBuilder.build();
                            uploadClue(multipartBody);
                        }
                    }, throwable -> {
                        stopProgressDialog();
                        ToastUitl.showShort("图片处理失败");
                    });
        } else {
            mBuilder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = mBuilder.build();
            startProgressDialog();
            uploadClue(multipartBody);
        }
    }

    private void uploadClue(MultipartBody body) {
        // The request is registered with mRxManager, and io_main runs it off the main thread and
        // delivers the result on the main thread.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .uploadWorkScore(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        stopProgressDialog();
                        // Success closes the screen. A failure shows the server's message and
                        // keeps the input so the user can retry.
                        if (ropResponse.isSuccessful()) {
                            ToastUitl.showShort("提交成功");
                            finish();
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                        // The compressed copies go to deletion on success and on failure alike, so
                        // a retry compresses again from imgPathList.
                        PictureUtil.delImageFiles(imgFilePress, mContext);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        PictureUtil.delImageFiles(imgFilePress, mContext);
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 弹出汇报类型选择框
     */
    private void selectQuestionType() {
        // Each call inflates a new layout and a new PopupWindow and replaces the earlier field
        // values.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_question_type, null);
        rvRecyclerView = (RecyclerView) inflate.findViewById(R.id.rv_recyclerview);
        quitPop = (ImageView) inflate.findViewById(R.id.iv_quit);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(inflate);//设置pop布局
        // Outside touches do not close the popup, so it closes through the quit icon or by picking
        // a type.
        popupWindow.setOutsideTouchable(false);//取消点击外部隐藏pop
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.CENTER, 0, 0);
        // Whatever way the popup closes, the window returns to full opacity.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));
        // Dims the activity window to half opacity behind the popup.
        setBackgroundAlpha(0.5f);
        // Must run before the next two calls, because both use the adapter it creates.
        setRecyclerView();
        getMyQuestionType();
        setPopupWindowListener();
    }

    /**
     * 获取问题类型
     */
    private void getMyQuestionType() {
        // The type list is fetched again each time the popup opens.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getDictList("工作汇报类型")
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<DictTypeBeanRsp>>>(WorkTeamManageOrBusinessEditActivity.this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<DictTypeBeanRsp>> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            // typeList now holds the fetched items, and the click listener looks
                            // up positions in it.
                            typeList = ropResponse.data;
                            adapter.addAll(typeList);
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }


    /**
     * PopWindow监听
     */
    private void setPopupWindowListener() {
        quitPop.setOnClickListener(v -> popupWindow.dismiss());
        adapter.setOnItemClickListener((view, position) -> {
            popupWindow.dismiss();
            // The clicked position picks the entry whose name is shown and whose num is later sent
            // as recordType.
            tvType.setText(typeList.get(position).getName());
            reportType = typeList.get(position).getNum();
        });
    }

    /**
     * 设置RecyclerView
     */
    private void setRecyclerView() {
        rvRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The decoration object is made once and reused; each popup has a new RecyclerView, so
        // every list gets it exactly once.
        if (space == null) {
            //设置item上下左右的间距
            space = new SpacesItemDecoration(20);
            rvRecyclerView.addItemDecoration(space);
        } else {
            rvRecyclerView.addItemDecoration(space);
        }

        //初始化刷新Adapter
        typeList = new ArrayList<>();
        adapter = new ReportTypeAdapter(typeList);
        rvRecyclerView.setAdapter(adapter);
    }

    /**
     * Spaces the type grid: with space 20, each item gets 20 on the left and right and 40 below,
     * and only the first three items get 20 on top.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        int space = 0;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //设置上下左右间距
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 2;
            // Positions 0 to 2 fill the first row of the three-column layout. Later rows get their
            // top gap from the 40 below the row above.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1 || parent.getChildAdapterPosition(view) == 2) {
                outRect.top = space;
            }
        }
    }

    //设置屏幕透明度
    public void setBackgroundAlpha(float f) {
        // The cast assumes mContext is this activity; the alpha applies to its whole window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PIC && resultCode == RESULT_OK && data != null) {
            List<String> result = data.getStringArrayListExtra("result");
            //追加到已选图片，保持与九宫格一致
            if (imgPathList == null) {
                imgPathList = new ArrayList<>();
            }
            if (result != null) {
                // New paths are appended rather than replacing the list, because the picker was
                // limited to the free slots.
                imgPathList.addAll(result);
            }
            if (ninePicturesAdapter != null) {
                // The grid gets the same paths in the same order, so grid indices match
                // imgPathList.
                ninePicturesAdapter.addAll(result);
            }
        }
    }

    private void choosePhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                .maxNum(5 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE_PIC);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_work_score_edit;
    }
}
