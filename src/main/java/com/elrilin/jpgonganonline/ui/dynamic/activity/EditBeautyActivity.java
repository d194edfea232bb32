/*
 * Lets the user add up to five pictures from a gallery picker or the camera, plus optional text,
 * and publishes them as one multipart form post. initView sets up the picture grid and, depending
 * on an intent extra, may open the camera or picker straight away. onActivityResult appends each
 * new path to both imgPathList and the grid adapter, so the two stay in the same order. The
 * confirm click compresses every path into a temp file and attaches each file as an "image" part
 * next to fixed form fields. addCirclePub then sends the form and, on success, posts a refresh
 * event and closes the screen.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.utils.FileUtils;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 编辑动态
 */

public class EditBeautyActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Holds the source paths to upload, in the order they were added. Deleting in the grid removes
     * the same index here, so this list must stay in step with the adapter's list.
     */
    private List<String> imgPathList = new ArrayList<>();
    /**
     * Request code for the gallery picker. It keeps the picker's result apart from TAKE_PHOTO in
     * onActivityResult.
     */
    private static final int CHOOSE_PHOTO = 607;
    /**
     * The file the camera writes into. showCameraAction sets it, and the TAKE_PHOTO branch reads
     * its path back.
     */
    private File tempFile;
    /**
     * Supplies the picker's thumbnails through ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };
    /**
     * Compressed copies of the picked images. Each confirm click builds a fresh list.
     */
    private List<File> imgFilePress;

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_beautiy_shay;
    }

    public static final int TAKE_PHOTO = 606;

    @Override
    public void initView() {
        initMainTilte("编辑魅力沙洋");
        tvRightText.setText("确定");
        // The adapter limit of 5 matches the 5 used for maxNum in choosePhoto. The add callback
        // ignores maxTotal and recomputes the remaining slots in choosePhoto.
        ninePicturesAdapter = new NinePicturesAdapter(this, 5, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int maxTotal) {
                choosePhoto();
            }
        }, new NinePicturesAdapter.OnClickDelListener() {
            @Override
            public void onClickDel(int position) {
                imgPathList.remove(position);
            }
        });
        gridview.setAdapter(ninePicturesAdapter);
        etContent.addTextChangedListener(this);
        // "camera" opens the camera at once and "photo" opens the picker at once. Any other value,
        // or no extra, shows the empty form.
        String cameraOrPhoto = getIntent().getStringExtra("cameraOrPhoto");
        if ("camera".equals(cameraOrPhoto)) {
            showCameraAction();
        } else if ("photo".equals(cameraOrPhoto)) {
            choosePhoto();
        }
    }

    private void choosePhoto() {
        // The picker allows 5 minus getPhotoCount() more picks; if that returns 2, the user can
        // choose 3. needCamera also lets the user shoot from inside the picker.
        ImgSelConfig imgSelConfig = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // 确定按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // 标题的背景色
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                // 状态栏的颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                // 标题
                .title("图片")
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(5 - ninePicturesAdapter.getPhotoCount())
                .build();
        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, imgSelConfig, CHOOSE_PHOTO);
    }

    @OnClick({R.id.tv_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                // At least one picture is required here, while the text may be empty.
                if (imgPathList.size() == 0) {
                    ToastUitl.showShort("请添加图片后重试");
                    return;
                }
                // The account id comes from shared preferences and falls back to "" when none is
                // stored. It is sent as it is.
                String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
                final MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.addFormDataPart("accountId", userId);
                builder.addFormDataPart("cicleType", "1");
                builder.addFormDataPart("content", etContent.getText().toString());
                builder.addFormDataPart("attrType", "1");
                // These form values are fixed. The text-post screen sends the same fields but with
                // cicleScope "5".
                builder.addFormDataPart("cicleScope", "6");

                // Rebuilt on each click, so a retry after a failed upload does not attach the
                // earlier files a second time.
                imgFilePress = new ArrayList<>();
                if (imgPathList != null && imgPathList.size() > 0) {
                    for (int i = 0; i < imgPathList.size(); i++) {
                        String srcPath = imgPathList.get(i);
                        // Keeps the name after the last "/", so "/a/b/c.jpg" at index 0 compresses to
                        // "<temp dir>/0_c.jpg". Sources with the same name get distinct targets.
                        String substring = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
                        String targetPath = FileUtils.createTempDir() + "/" + i + "_" + substring;
                        // Compresses at quality 70 into targetPath. The part is built from the
                        // path that compressImage returns.
                        String imagePath = PictureUtil.compressImage(srcPath, targetPath, 70);
                        File file = new File(imagePath);
                        imgFilePress.add(file);
                    }
                }

                // imgPathList is not empty at this point, so there is one file per picked path.
                // Every file is sent under the same part name "image", and its file name is the
                // temp name, such as "0_c.jpg".
                if (imgFilePress.size() > 0) {
                    for (File file : imgFilePress) {
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart("image", file.getName(), imageBody);
                    }
                }

                // FORM makes the request multipart/form-data.
                builder.setType(MultipartBody.FORM);
                addCirclePub(builder.build());
                break;
        }
    }

    private void addCirclePub(MultipartBody build) {
        // The subscription is handed to mRxManager, and the call is composed with
        // RxSchedulers.io_main.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .addCirclePub(build)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(EditBeautyActivity.this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens when the request starts. Both _onNext and
                        // _onError close it.
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        stopProgressDialog();
                        ToastUitl.showShort(response.message);
                        // The server message is shown in every case. Only a successful response
                        // posts "bus_dynamic_refresh" and closes the screen; otherwise the picks
                        // and text stay so the user can try again.
                        if (response.isSuccessful()) {
                            RxBus.getInstance().post("bus_dynamic_refresh", "");
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its chosen paths as a string list under "result".
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK && data != null) {
            List<String> picks = data.getStringArrayListExtra("result");
            imgPathList.addAll(picks);
            ninePicturesAdapter.addAll(picks);
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // The camera saved into tempFile, so its path is the new picture. It is wrapped in a
            // one-item list because the adapter takes a list.
            String path = tempFile.getAbsolutePath();
            imgPathList.add(path);
            ninePicturesAdapter.addAll(Collections.singletonList(path));
        } else if (resultCode == RESULT_CANCELED && imgPathList.isEmpty() && etContent.getText().length() == 0) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The toast fires only when the length is exactly 200, for example as the 200th character
        // is typed.
        if (s.length() == 200) {
            ToastUitl.showShort("已达输入上限，不可继续输入");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 启动相机
     */
    private void showCameraAction() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app handles image capture, so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // The file is named by the current time in milliseconds under
            // FileUtils.createRootPath. It is created before launch so the camera has a target to
            // write into.
            tempFile = new File(FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg");
            LogUtils.e(tempFile.getAbsolutePath());
            FileUtils.createFile(tempFile);
            // Up to M a file Uri is passed. Newer versions get a FileProvider content Uri whose
            // authority is the package name plus ".fileProvider", and that must match a declared
            // provider.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            } else {
                //通过FileProvider创建一个content类型的Uri
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            }
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
    }
}
