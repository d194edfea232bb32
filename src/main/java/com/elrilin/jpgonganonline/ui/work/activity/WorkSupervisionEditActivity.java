/*
 * Lets a user write a supervision entry, pick one enterprise member it concerns, attach up to five
 * pictures and submit everything as a multipart form. Member choice and picture picking each run
 * in another activity started for a result, and onActivityResult stores what comes back in
 * pramUserId, tvName, imgPathList and the grid adapter. On save the text and the member are
 * checked, and any pictures are compressed with Luban on an IO thread and added as pic parts.
 * uploadClue then posts the form. Compressed files are kept in imgFilePress so they can be deleted
 * once the request ends, whatever its outcome.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelEnterpriceMembersActivity;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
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

/**
 * 我·工作·监督管理
 */
public class WorkSupervisionEditActivity extends BaseActivity {
    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_question_type)
    TextView tvType;

    /**
     * Shows the picked pictures in the grid. Its photo count sets how many more the picker may
     * return, and its add and delete callbacks run choosePhoto and the removal from imgPathList.
     */
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * These request codes let onActivityResult tell a picture pick apart from a member pick.
     */
    private static final int REQUEST_PICTURE_CODE = 0X78;
    private static final int REQUEST_PERSON_CODE = 0X79;
    //图片加载器
    private ImageLoader loader = (context, imagePath, imageView) -> {
        ImageLoaderUtils.display(context, imageView, imagePath);
    };
    /**
     * Holds the compressed copies from the last picture submission, which uploadClue deletes after
     * the response or error. It stays the initial empty list until pictures are sent.
     */
    List<File> imgFilePress = new ArrayList<>();
    /**
     * Holds the account id of the chosen member and is set only by a member pick. Save refuses to
     * send while it is null or empty.
     */
    private String pramUserId;
    /**
     * Paths returned by the picker; empty until the first pick, in which case the form is sent
     * without pictures.
     */
    List<String> imgPathList = new ArrayList<>();

    @Override
    protected void initView() {
        initMainTilte("监督管理");
        // The delete callback removes the same position from imgPathList, so the paths that get
        // submitted stay in step with the pictures the grid shows.
        ninePicturesAdapter = new NinePicturesAdapter(WorkSupervisionEditActivity.this, 5, position -> {
            //添加图片
            choosePhoto();
        }, position -> imgPathList.remove(position));
        gridview.setAdapter(ninePicturesAdapter);
    }

    private void choosePhoto() {
        //图片选择器
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                .maxNum(5 - ninePicturesAdapter.getPhotoCount())
                .build();

        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, config, REQUEST_PICTURE_CODE);
    }

    @OnClick({R.id.tv_name, R.id.tv_question_type, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                Intent intent = new Intent(this, SelEnterpriceMembersActivity.class);
                // Asks the member list for a single choice, because the form carries exactly one
                // accountId.
                intent.putExtra("isSingleChoice", true);
                startActivityForResult(intent, REQUEST_PERSON_CODE);
                break;
            case R.id.tv_save:
                // An empty text is reported before a missing member. In either case the method
                // returns before the progress dialog is shown.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUitl.showShort("请填写内容");
                    return;
                }
                if (TextUtils.isEmpty(pramUserId)) {
                    ToastUitl.showShort("请选择人员");
                    return;
                }
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // type is always sent as the string "1" from this screen, and publishAccountId
                // comes from the inherited accountId field.
                builder.addFormDataPart("accountId", pramUserId)
                        .addFormDataPart("publishAccountId", accountId)
                        .addFormDataPart("type", String.valueOf(1))
                        .addFormDataPart("content", etContent.getText().toString());
                MultipartBody requestBody;
                // With pictures, sending must wait for compression, so the builder is finished
                // inside the subscriber. Without pictures it is built and sent at once.
                if (imgPathList != null && imgPathList.size() > 0) {
                    startProgressDialog();
                    Flowable.just(imgPathList)
                            //异步线程压缩
                            .observeOn(Schedulers.io())
                            .map(new Function<List<String>, List<File>>() {
                                @Override
                                public List<File> apply(@io.reactivex.annotations.NonNull List<String> photos) throws Exception {
                                    return Luban.with(WorkSupervisionEditActivity.this).load(photos).get();
                                }
                            })
                            //线程调度器   在主线程进行操作
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull List<File> imgFilePress1) throws Exception {
                                    // Kept in the field so uploadClue can delete these compressed
                                    // files once the request completes.
                                    imgFilePress = imgFilePress1;
                                    for (File mfile : imgFilePress1) {
                                        //创建MediaType
                                        MediaType mediaType = MediaType.parse("image/*");
                                        //创建RequestBody，其中file表示图片
                                        RequestBody requestBody = RequestBody.create(mediaType, mfile);
                                        // Each file becomes its own part under the same name, pic,
                                        // so three pictures give three pic parts after the four
                                        // text fields.
                                        builder.addFormDataPart("pic", mfile.getName(), requestBody);
                                    }
                                    UserBehaviorUtils.fetchUserBehavior(mRxManager, "添加了图片,数量：" + imgFilePress1.size(), 1, 1);
                                    builder.setType(MultipartBody.FORM);
                                    MultipartBody multipartBody = builder.build();
                                    uploadClue(multipartBody);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                    // If compression fails nothing is sent. The dialog is closed
                                    // so the user can press save again.
                                    stopProgressDialog();
                                    ToastUitl.showShort("图片压缩失败");
                                }
                            });
                } else {
                    // FORM gives the body the multipart/form-data content type.
                    builder.setType(MultipartBody.FORM);
                    requestBody = builder.build();
                    startProgressDialog();
                    uploadClue(requestBody);
                }
                break;
        }
    }

    private void uploadClue(MultipartBody requestBody) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadWorkScore(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse bean) {
                        stopProgressDialog();
                        // Only a successful response closes the screen. A rejected one shows the
                        // server's message and leaves the form filled in so it can be sent again.
                        if (bean.isSuccessful()) {
                            ToastUitl.showShort("提交成功");
                            finish();
                        } else {
                            ToastUitl.showShort(bean.message);
                        }
                        // The compressed files are removed in both branches, and a new submission
                        // compresses the originals in imgPathList again.
                        PictureUtil.delImageFiles(imgFilePress, mContext);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        // The error path also deletes the compressed copies, so a failed upload
                        // leaves none of them behind.
                        PictureUtil.delImageFiles(imgFilePress, mContext);
                        ToastUitl.showShort(message);
                    }
                }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the earlier selection as it was.
        if (requestCode == REQUEST_PERSON_CODE && resultCode == RESULT_OK && data != null) {
            TreeNodeBean treeNodeBean = data.getParcelableExtra("sel_enterprice_member");
            tvName.setText(treeNodeBean.getName());
            // Replaces any earlier choice, so only the member picked last is sent.
            pramUserId = treeNodeBean.getAccountId();
        } else if (requestCode == REQUEST_PICTURE_CODE && resultCode == RESULT_OK && data != null) {
            // 获取返回的图片列表
            List<String> picks = data.getStringArrayListExtra("result");
            // Picks are appended rather than replacing earlier ones, so paths from several picker
            // visits add up, limited by the free-slot count given to the picker.
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null)
                ninePicturesAdapter.addAll(picks);
        }
    }

    /**
     * Gives each item space on both sides and twice that below. With space 8, every item gets 8 on
     * the left and right and 16 below, and the first three positions also get 8 on top.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        int space = 0;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 2;

            // Add top margin only for the first three items (the first row)
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1 || parent.getChildAdapterPosition(view) == 2) {
                outRect.top = space;
            }
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the four bound ids and tv_save, or binding fails when the views
        // are looked up.
        return R.layout.act_work_supervision_edit;
    }

}
