/*
 * Lets the user write a group topic or announcement, attach pictures and post it as a multipart
 * form. initView sets the title and group id from the intent and links the picture grid to the
 * image picker. Picker results come back through onActivityResult into both imgPathList and the
 * grid adapter. Tapping the right-hand text checks the content, compresses each chosen picture,
 * builds the form and passes it to addCirclePub. addCirclePub shows a progress dialog, broadcasts
 * a refresh event on success and closes the screen.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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

public class CircleEditActivity extends BaseActivity implements TextWatcher{

    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.gridview)
    NoScrollGridView gridView;
    /**
     * Holds the compressed copies of imgPathList, rebuilt on each submit, and these are the files
     * sent as image parts.
     */
    List<File> imgFilePress;
    /**
     * Holds the picked paths in the same order as the grid, so a delete at a grid position removes
     * the matching path. It stays null until the first picker result.
     */
    List<String> imgPathList;
    private NinePicturesAdapter ninePicturesAdapter;
    String groupId;
    /**
     * Links the picker launch in choosePhoto to the result check in onActivityResult.
     */
    private final int REQUEST_CODE = 120;
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    @Override
    public void initView() {
        initActivityTitle();
        // 5 is the same limit that choosePhoto subtracts the current picture count from. The add
        // cell opens the picker, and the delete cell drops the path at the same position.
        ninePicturesAdapter = new NinePicturesAdapter(CircleEditActivity.this, 5, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                choosePhoto();
            }
        }, new NinePicturesAdapter.OnClickDelListener() {
            @Override
            public void onClickDel(int position) {
                imgPathList.remove(position);
            }
        });
        gridView.setAdapter(ninePicturesAdapter);
        etContent.addTextChangedListener(this);
    }

    private void choosePhoto() {
        // The picker allows several choices plus a camera cell, capped at the room left under 5:
        // with 2 pictures already in the grid it allows 3 more.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(CircleEditActivity.this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(CircleEditActivity.this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(5 - ninePicturesAdapter.getPhotoCount())
                .build();
        // 跳转到图片选择器
        ImgSelActivity.startActivity(CircleEditActivity.this, config, REQUEST_CODE);
    }

    private void initActivityTitle() {
        String actTitle = getIntent().getStringExtra("actTitle");
        // onClick later compares the shown title to choose the post type, so the actTitle extra
        // decides whether a cicleType part is sent at all.
        groupId = getIntent().getStringExtra("groupId");
        initMainTilte(actTitle);
        tvRightText.setText("确定");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_circle_edit;
    }

    @OnClick({R.id.tv_right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text:
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUitl.showShort("请输入内容");
                    return;
                }
                // The account id comes from shared preferences and is an empty string when none is
                // stored.
                String accountId = (String) AppSharePreferenceMgr.get(CircleEditActivity.this, "sp_user_id", "");
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.addFormDataPart("accountId", accountId);
                // The title '创建话题' sends cicleType 1 and '创建公告' sends 2, and any other title sends
                // no cicleType part.
                if (getTvMainTitle().getText().toString().equals("创建话题")) {
                    builder.addFormDataPart("cicleType", "1");
                } else if (getTvMainTitle().getText().toString().equals("创建公告")) {
                    builder.addFormDataPart("cicleType", "2");
                }
                builder.addFormDataPart("content", etContent.getText().toString());
                builder.addFormDataPart("attrType", "1");
                builder.addFormDataPart("cicleScope", "1");
                builder.addFormDataPart("groupId", groupId);
                // Compression runs here in onClick, one path after another. A single failure shows
                // a toast and returns, so nothing is posted.
                imgFilePress = new ArrayList<>();
                //图片压缩
                if (imgPathList != null && imgPathList.size() > 0) {
                    for (int index = 0; index < imgPathList.size(); index++) {
                        String srcPath = imgPathList.get(index);
                        // The compressed copy keeps the source file name, prefixed with its index,
                        // inside the picker's temp directory, e.g. "/sdcard/DCIM/a.jpg" at index 0
                        // becomes "<temp dir>/0_a.jpg".
                        String fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
                        String filename;
                        try {
                            filename = PictureUtil.compressImage(srcPath, FileUtils.createTempDir() + "/" + index + "_" + fileName, 70);
                        } catch (RuntimeException e) {
                            ToastUitl.showShort("图片压缩失败");
                            return;
                        }
                        File f = new File(filename);
                        imgFilePress.add(f);
                    }
                }
                if (imgFilePress.size() > 0) {
                    for (File imgFile : imgFilePress) {
                        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        builder.addFormDataPart("image", imgFile.getName(), photoRequestBody);
                    }
                }
                builder.setType(MultipartBody.FORM);
                addCirclePub(builder.build());
                break;
        }

    }

    private void addCirclePub(MultipartBody body) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .addCirclePub(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in both _onNext and _onError.
                        CircleEditActivity.this.startProgressDialog();
                    }

                    @Override
                    protected void _onNext(final RopResponse ropResponse) {
                        stopProgressDialog();
                        // The server message is shown whether or not the post succeeded. Only on
                        // success is the 'bus_refresh_circle_content' event posted through
                        // mRxManager and the screen closed, so a failed post keeps the text and
                        // pictures for another try.
                        ToastUitl.showShort(ropResponse.message);
                        if (ropResponse.isSuccessful()) {
                            mRxManager.post("bus_refresh_circle_content", "");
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
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker returns its paths under 'result', and they are appended rather than
                // replacing earlier picks.
                ArrayList<String> resultList = data.getStringArrayListExtra("result");
                // 追加本次选择的图片，与九宫格中的图片保持一致
                if (imgPathList == null) imgPathList = new ArrayList<>();
                if (resultList != null) imgPathList.addAll(resultList);
                if (ninePicturesAdapter != null) ninePicturesAdapter.addAll(resultList);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The toast fires only when the length lands exactly on 500.
        if (s.length() == 500) {
            ToastUitl.showShort("已达字数输入上限，无法继续输入！");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
