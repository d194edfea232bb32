/*
 * Collects and submits a report about an outside person in the community. It gathers the current
 * location, up to five photos and three required text fields. A background location thread posts
 * its result over the Rx bus, and the first non-null point fills the address label and
 * coordinates. Photos are chosen in a picker whose result is kept in both the path list and the
 * grid adapter. On save, the form is checked and each photo is compressed to a temp file before a
 * multipart form is uploaded. The compressed files are deleted after either a response or an
 * error.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.LocationPoint;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.ui.main.thread.LocationThread;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;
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
 *提供社区外来人口(人口管理)线索
 */
public class OutsidePerActivity extends BaseActivity{

    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.et_shequ_msg)
    EditText etShequMsg;
    @Bind(R.id.et_danwei_msg)
    EditText etDanweiMsg;
    @Bind(R.id.et_name)
    EditText etName;

    private NinePicturesAdapter ninePicturesAdapter;

    /**
     * Passed to the picker and compared in onActivityResult, so only results from this picker are
     * taken.
     */
    private int requestCode = 120;//图片选择框的requestCode

    private String userId;//用户的ID

    /**
     * address, longitude and latitude stay null until a location event arrives; the upload then
     * sends empty strings for them.
     */
    private String address;//线索发生的位置

    private String longitude;//地址的经度

    private String latitude;//纬度

    /**
     * Kept in step with the grid: onActivityResult appends picks to both, and the adapter's delete
     * callback removes the same position here.
     */
    List<String> imgPathList = new ArrayList<>();//页面选择的图片的path.
    /**
     * Rebuilt on each save and handed to the delete call once the upload finishes or fails.
     */
    List<File> imgFilePress;//压缩后的图片文件

    /**
     * Lets the picker draw thumbnails through the app's own image loader.
     */
    private ImageLoader loader = (context, path, imageView) -> ImageLoaderUtils.display(context,imageView, path);
    private LocationThread locationThread;

    @Override
    protected void initView() {
        initMainTilte("上报线索");
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // The grid holds at most five photos; its add callback opens the picker, and its delete
        // callback drops the path at that position.
        ninePicturesAdapter = new NinePicturesAdapter(this, 5,
                position -> choosePhoto()
                , position -> imgPathList.remove(position));
        gridview.setAdapter(ninePicturesAdapter);
        initLocation();
        //用户行为
        UserBehaviorUtils.fetchUserBehavior(mRxManager,"clueType：15",0,1);
    }

    /**
     * 初始化位置信息
     */
    private void initLocation() {
        locationThread = new LocationThread(this);
        locationThread.start();
        // A non-null point updates the label and stored coordinates, then stops the thread's
        // location updates; a null event is ignored.
        mRxManager.on(AppConstant.BUS_THREAD_LOCATION, o -> {
            LocationPoint o1 = (LocationPoint) o;
            if (o1!=null){
                tvLocation.setText(o1.getAddress());
                longitude = String.valueOf(o1.getLongitude());
                latitude = String.valueOf(o1.getLatitude());
                address = o1.getAddress();
                locationThread.stopLocation();//停止位置获取
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_outside_person;
    }


    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_save:
                MobclickAgent.onEvent(this, "publishClue");//友盟统计事件
                // All three fields are trimmed, and submission stops with a toast if any of them
                // is empty.
                String shequMsg = etShequMsg.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String danweiMsg = etDanweiMsg.getText().toString().trim();
                if (TextUtils.isEmpty(shequMsg)||TextUtils.isEmpty(name)||
                        TextUtils.isEmpty(danweiMsg)){
                    ToastUitl.showShort("请将信息填写完整");
                    return;
                }
                //获取图片文件
                imgFilePress = new ArrayList<>();
                //第一步将图片文件进行压缩
                if (imgPathList != null && imgPathList.size() > 0) {
                    for (int i = 0; i < imgPathList.size(); i++) {
                        File imgFile;
                        String imgPath = imgPathList.get(i);
                        // Keeps the file name after the last slash, e.g. "/sdcard/DCIM/a.jpg" at
                        // index 0 is compressed to "<temp dir>/0_a.jpg" at quality 70.
                        String substring = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                        String tagerPath;
                        try {
                            tagerPath = PictureUtil.compressImage(imgPath, FileUtils.createTempDir() + "/" + i + "_" + substring, 70);
                        } catch (RuntimeException e) {
                            ToastUitl.showShort("图片压缩失败");
                            return;
                        }
                        imgFile = new File(tagerPath);
                        imgFilePress.add(imgFile);
                    }
                }
                //文件类型
                MediaType MEDIA_TYPE_PLAIN = MediaType.parse("image/*");
                MultipartBody.Builder partBody = new MultipartBody.Builder();
                // Null location values become empty strings, so each text part is always present
                // in the form.
                partBody.addFormDataPart("clueType", String.valueOf(AppConstant.CLUE_TYPE_WAI_LAI_REN_KOU))
                        .addFormDataPart("accountId", userId)
                        .addFormDataPart("longitude", longitude == null ? "" : longitude)
                        .addFormDataPart("latitude", latitude == null ? "" : latitude)
                        .addFormDataPart("clueAddress", address == null ? "" : address)
                        .addFormDataPart("personName",name)
                        .addFormDataPart("commDetail", shequMsg)
                        .addFormDataPart("content", "未上传内容")
                        .addFormDataPart("companyDetail",etDanweiMsg.getText().toString());

                if (imgFilePress.size() > 0) {
                    for (File file :imgFilePress){
                        RequestBody body = RequestBody.create(MEDIA_TYPE_PLAIN, file);
                        // Every photo goes under the same "url" part name, so the server receives
                        // one repeated part per file.
                        partBody.addFormDataPart("url", file.getName(), body);
                    }
                    UserBehaviorUtils.fetchUserBehavior(mRxManager,"添加了图片,数量："+imgPathList.size(),1,1);
                }
                // OkHttp's builder defaults to multipart/mixed; FORM makes the body
                // multipart/form-data.
                partBody.setType(MultipartBody.FORM);
                uploadClue(partBody.build());
                break;
        }
    }

    /**
     * 上报信息的接口
     */
    private void uploadClue(MultipartBody body){
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .uploadClueWithPartMap(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        UserBehaviorUtils.fetchUserBehavior(mRxManager,response.result,1,1);
                        stopProgressDialog();
                        if (response.isSuccessful()){
                            ToastUitl.showShort("提交成功");
                            // The screen closes only on success; on failure the form stays filled
                            // so the user can resubmit.
                            finish();
                        }else {
                            ToastUitl.showShort(response.message);
                        }
                        //删除压缩后的图片
                        PictureUtil.delImageFiles(imgFilePress,mContext);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        // The compressed temp files are removed on the error path too, so none are
                        // left behind when the upload fails.
                        PictureUtil.delImageFiles(imgFilePress,mContext);
                        ToastUitl.showShort(message);
                    }
                })
        );
    }


    /**
     * 选择图片
     */
    private void choosePhoto() {
        // The picker limit is what remains of five, for example three photos already in the grid
        // allow two more.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .title( "图片")
                .needCamera(true)
                .maxNum( 5 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without data are ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            // The picker returns this batch's paths under the "result" key; they are appended to
            // earlier ones.
            List<String> picks = data.getStringArrayListExtra("result");
            imgPathList.addAll(picks);
            // 可以是单选可多选
            if (ninePicturesAdapter!=null){
                // The grid is given the same batch as the path list, so positions in both keep
                // matching for later deletes.
                ninePicturesAdapter.addAll(picks);
            }
        }
    }

}
