/*
 * Lets the user write a help request and submit it as a multipart form: pick one of four
 * categories, enter text and a phone number, and attach up to five pictures. initView fills the
 * phone from preferences, takes the starting category from the launching intent and sets up the
 * picture grid. The category labels and the commit button all go through onClick. Pictures chosen
 * in the picker return through onActivityResult into both imgPathList and the grid adapter. On
 * commit each path is compressed to a temp file and uploaded with the form fields; a successful
 * result posts refresh events and closes the screen.
 */
package com.elrilin.jpgonganonline.ui.help.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.utils.AMUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Desc 公安求助
 */
public class EditHelpActivity extends BaseActivity implements TextWatcher {
    /**
     * ButterKnife fills these fields when the layout is bound. The four type labels act as the
     * category selector and are indexed 0 to 3 in setHelpTypeSelect.
     */
    @Bind(R.id.tv_type_1)
    TextView tvType1;
    @Bind(R.id.tv_type_2)
    TextView tvType2;
    @Bind(R.id.tv_type_3)
    TextView tvType3;
    @Bind(R.id.tv_type_4)
    TextView tvType4;
    @Bind(R.id.et_helpContent)
    TextView etContent;
    @Bind(R.id.et_helpPhone)
    TextView etPhone;
    @Bind(R.id.gridview)
    NoScrollGridView gridView;

    /**
     * Paths of the picked pictures, kept in step with the grid adapter: added in onActivityResult
     * and removed by position when the adapter reports a delete.
     */
    List<String> imgPathList = new ArrayList<>();
    /**
     * Rebuilt on each submit and holds the compressed copies that are actually uploaded.
     */
    List<File> imgFilePress;

    /**
     * Selected category index from 0 to 3. It starts at 0, so if the first selection is another
     * label, label 0's look gets reset.
     */
    private int helpType;
    private List<TextView> list;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Lets onActivityResult recognise the picker's result.
     */
    private final int REQUEST_CODE = 0x008C;
    /**
     * Passes the picker's thumbnail loading on to ImageLoaderUtils, which takes imageView before
     * path.
     */
    private ImageLoader loader = (context, path, imageView) -> ImageLoaderUtils.display(context, imageView, path);

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_help;
    }

    @Override
    public void initView() {
        initMainTilte("发布信息");
        // Falls back to an empty string when no phone is stored, which leaves the field blank.
        String phone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        etPhone.setText(phone);
        // The extra counts from 1 and uses 0 for none: 0 and 1 both select index 0, and 3 selects
        // index 2.
        int type = getIntent().getIntExtra("helpType", 0);
        if (type == 0) {
            setHelpTypeSelect(0);
        } else {
            setHelpTypeSelect(type - 1);
        }

        // Grid set up with 5, the same limit choosePhoto subtracts from. The add callback opens
        // the picker, and the delete callback removes the same position from imgPathList so the
        // list keeps matching the grid.
        ninePicturesAdapter = new NinePicturesAdapter(this, 5, isAddOnClick -> {
            //添加图片
            choosePhoto();
        }, position -> {
            //删除图片
            String removeMsg = imgPathList.remove(position);
        });
        gridView.setAdapter(ninePicturesAdapter);
        // The watcher only checks the length to warn at the limit.
        etContent.addTextChangedListener(this);
    }


    /**
     * Handles clicks on all four category labels and on the commit button.
     */
    @OnClick({R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4, R.id.btn_commit_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type_1:
                setHelpTypeSelect(0);
                break;
            case R.id.tv_type_2:
                setHelpTypeSelect(1);
                break;
            case R.id.tv_type_3:
                setHelpTypeSelect(2);
                break;
            case R.id.tv_type_4:
                setHelpTypeSelect(3);
                break;
            case R.id.btn_commit_help:
                // Both values are trimmed, so input made only of spaces counts as empty.
                final String content = etContent.getText().toString().trim();
                final String phone = etPhone.getText().toString().trim();
                // The checks run in order and stop at the first failure with a toast: empty
                // content, then empty phone, then a phone that AMUtils.isMobile rejects. The form
                // is built only when all three pass.
                if (TextUtils.isEmpty(content)) {
                    ToastUitl.showShort("内容不可以为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUitl.showShort("手机号码不可为空");
                    return;
                }
                if (!AMUtils.isMobile(phone)) {
                    ToastUitl.showShort("手机号码非法");
                    return;
                }
                commitHelp(content, phone);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights label type, gives the previously selected label its default look back, then
     * records type in helpType. The label list is built on the first call. Example: with helpType
     * 2, calling with 0 turns label 0 white on et_bg_sel and label 2 back to black on et_bg.
     */
    private void setHelpTypeSelect(int type) {
        //设置外观
        if (list == null) {
            list = new ArrayList<>();
            list.add(tvType1);
            list.add(tvType2);
            list.add(tvType3);
            list.add(tvType4);
        }
        list.get(type).setTextColor(Color.WHITE);
        list.get(type).setBackgroundResource(R.drawable.et_bg_sel);

        // Skipped when the same label is chosen again, because the reset would undo the highlight
        // just applied.
        if (helpType != type) {
            list.get(helpType).setTextColor(getResources().getColor(R.color.text_black_color));
            list.get(helpType).setBackgroundResource(R.drawable.et_bg);
        }
        helpType = type;
    }

    private void commitHelp(String content, String helpPhone) {
        // The stored user id becomes accountId, or an empty string if there is none.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A new list on each call, so submitting again does not upload earlier copies a second
        // time.
        imgFilePress = new ArrayList<>();
        if (imgPathList != null && imgPathList.size() > 0) {
            for (int i = 0; i < imgPathList.size(); i++) {
                // Example: a picture at /sdcard/DCIM/a.jpg with index 1 is written as 1_a.jpg in
                // the temp dir. The index prefix stops two pictures with the same name from
                // overwriting each other.
                String originPath = imgPathList.get(i);
                //获取图片名称
                String filename = originPath.substring(originPath.lastIndexOf("/") + 1, originPath.length());
                //图片进行压缩,并保存到缓存目录
                String newPath = FileUtils.createTempDir() + "/" + i + "_" + filename;
                // Writes a quality-70 copy under the same file name, prefixed with its index, in
                // the temp directory. The upload uses the returned path.
                String compressImage;
                // If any picture fails to compress, the whole submit stops with a toast and no
                // request is sent.
                try {
                    compressImage = PictureUtil.compressImage(originPath, newPath, 70);
                } catch (RuntimeException e) {
                    ToastUitl.showShort("图片压缩失败");
                    return;
                }
                //新的压缩图地址，保存起来
                File file = new File(compressImage);
                imgFilePress.add(file);
            }
        }
        if (imgFilePress.size() > 0) {
            for (File file : imgFilePress) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("url", file.getName(), requestFile);
            }

        }
        // 界面选项序号转换为服务端类型，不改动当前选中项
        int uploadType = helpType;
        // An index outside 0 to 3 matches no case and is sent unchanged.
        switch (helpType) {
            case 0:
                uploadType = AppConstant.HELP_TYPE_XUNREN;
                break;
            case 1:
                uploadType = AppConstant.HELP_TYPE_SHIWU;
                break;
            case 2:
                uploadType = AppConstant.HELP_TYPE_QIUZHI;
                break;
            case 3:
                uploadType = AppConstant.HELP_TYPE_ERSHOU;
                break;
        }
        // helpStatus is always sent as the literal 2.
        builder.addFormDataPart("helpContent", content).addFormDataPart("helpPhone", helpPhone)
                .addFormDataPart("helpType", String.valueOf(uploadType)).addFormDataPart("helpStatus", "2")
                .addFormDataPart("accountId", userId);

        builder.setType(MultipartBody.FORM);
        // uploadType is passed on so the success path can tell listeners which category changed.
        uploadHelpCorner(builder.build(), uploadType);
    }

    private void uploadHelpCorner(MultipartBody build, final int uploadType) {
        UUID.randomUUID().toString().replaceAll("-", "");
        // The request runs on an io thread, results arrive on the main thread, and the
        // subscription is added to mRxManager.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addHelpInfo(build)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        // The dialog opens when the subscription starts and is closed in both
                        // _onNext and _onError.
                        super.onStart();
                        //开启上传进度
                        startProgressDialog("正在上传");
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        stopProgressDialog();
                        // A response that arrives but is not successful only shows a toast, and
                        // the screen stays open for another try.
                        if (response.isSuccessful()) {
                            ToastUitl.showShort("发布成功");
                            // Posts two refresh events under the same tag, first with the
                            // submitted category and then with 0, before closing the screen.
                            RxBus.getInstance().post("bus_refresh_help", uploadType);
                            RxBus.getInstance().post("bus_refresh_help", 0);
                            finish();
                        } else {
                            ToastUitl.showShort("服务器异常");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void choosePhoto() {
        // The picker allows whatever is left of the five slots. For example, if the adapter
        // reports 2 photos, up to 3 more can be picked.
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(0)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                // 返回图标ResId
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                .maxNum(5 - ninePicturesAdapter.getPhotoCount())
                .build(), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels and other request codes are ignored. Picked paths are added to both imgPathList
        // and the adapter, so delete positions refer to the same picture in each.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> picks = data.getStringArrayListExtra("result");
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(picks);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires only when the length becomes exactly 200, so the toast shows on reaching that
        // count and not on later changes.
        if (s.length() == 200) {
            ToastUitl.showShort("字数已达输入上限，不可继续输入！");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
