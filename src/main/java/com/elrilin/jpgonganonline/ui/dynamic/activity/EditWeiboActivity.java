/*
 * Composes a text post with up to five optional pictures and @-mentions, and publishes it as a
 * multipart form. initView sets up the title and the picture grid. The picker result fills
 * imgPathList and the adapter together. Tapping ll_root opens ChooseAiteActivity, and the name it
 * returns is added to the text as "@name ". The confirm click requires text, compresses any
 * pictures into temp files, adds fixed form fields, and addCirclePub sends it all, refreshing
 * listeners and closing on success.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.WeiboUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 编辑动态
 */

public class EditWeiboActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Request code for the gallery picker.
     */
    private final int REQUEST_CODE = 120;
    /**
     * Source paths in the order they were picked. Deleting in the grid removes the same index, so
     * this list must match the adapter's order.
     */
    private List<String> imgPathList = new ArrayList<>();
    /**
     * Request code for the mention chooser.
     */
    private static final int REQUEST_CODE_2 = 607;
    /**
     * The result code the mention chooser must return for its name to be used. It is public so
     * that other screens can refer to it.
     */
    public static final int RESULT_CODE = 606;
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_weibo;
    }

    @Override
    public void initView() {
        initActivityTitle();
        // The adapter limit of 5 is the same 5 used to work out maxNum in choosePhoto.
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
    }

    private void choosePhoto() {
        // Allows 5 minus getPhotoCount() more picks; if that returns 4, only one more is allowed.
        ImgSelConfig imgSelConfig = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true).btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back).title("图片")
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(5 - ninePicturesAdapter.getPhotoCount()).build();
        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, imgSelConfig, REQUEST_CODE);
    }

    private void initActivityTitle() {
        initMainTilte("编辑动态");
        // Makes the confirm text visible before setting its label.
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText("确定");
    }

    @OnClick({R.id.tv_right_text, R.id.ll_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                // Text is required here. TextUtils.isEmpty is true only for an empty string, so
                // spaces alone count as content. Pictures are optional.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUitl.showShort("请输入内容");
                    return;
                }
                String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
                final MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.addFormDataPart("accountId", userId);
                builder.addFormDataPart("cicleType", "1");
                builder.addFormDataPart("content", etContent.getText().toString());
                builder.addFormDataPart("attrType", "1");
                // These form values are fixed. They match the picture-post screen except that
                // cicleScope is "5" here.
                builder.addFormDataPart("cicleScope", "5");

                // A local list, rebuilt on each click so a retry never reuses earlier files.
                List<File> imgFilePress = new ArrayList<>();
                if (imgPathList != null && imgPathList.size() > 0) {
                    for (int i = 0; i < imgPathList.size(); i++) {
                        String srcPath = imgPathList.get(i);
                        // Keeps the name after the last "/", prefixed with the index, so sources
                        // with the same file name get separate compressed targets.
                        String substring = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
                        // For example, "/x/y/a.png" at index 1 becomes "<temp dir>/1_a.png".
                        String targetPath = FileUtils.createTempDir() + "/" + i + "_" + substring;
                        String imagePath = PictureUtil.compressImage(srcPath, targetPath, 70);
                        imgFilePress.add(new File(imagePath));
                    }
                }

                // With no pictures, no "image" part is added and the form carries only the text
                // fields.
                if (imgFilePress.size() > 0) {
                    for (File file : imgFilePress) {
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart("image", file.getName(), imageBody);
                    }
                }

                builder.setType(MultipartBody.FORM);
                addCirclePub(builder.build());
                break;
            case R.id.ll_root:
                Intent intent = new Intent(this, ChooseAiteActivity.class);
                // The chooser's answer returns through onActivityResult under REQUEST_CODE_2.
                startActivityForResult(intent, REQUEST_CODE_2);
                break;
        }
    }

    private void addCirclePub(MultipartBody build) {
        // The subscription is handed to mRxManager. The progress dialog opens in onStart, and both
        // callbacks close it.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .addCirclePub(build)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(EditWeiboActivity.this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        stopProgressDialog();
                        ToastUitl.showShort(response.message);
                        // Only a successful response posts "bus_dynamic_refresh" and closes the
                        // screen; on failure the draft stays.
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
        // The picker returns its paths as a string list under "result".
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            List<String> picks = data.getStringArrayListExtra("result");
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(picks);
            }
        } else if (requestCode == REQUEST_CODE_2 && resultCode == RESULT_CODE) {
            // Appends the mention to the current text; "abc" plus the name "xyz" gives "abc@xyz ".
            // WeiboUtils then styles the whole string, and setText replaces the box's contents
            // with the result.
            String s = etContent.getText().toString() + "@" + data.getStringExtra("name") +" ";
            SpannableString string = WeiboUtils.getWeiBoContent(this, s, etContent);
            etContent.setText(string);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The toast fires only when the length is exactly 200.
        if (s.length() == 200) {
            ToastUitl.showShort("已达输入上限，不可继续输入");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
