/*
 * Lets a user report a rental-house clue. A location thread reports its fix over the bus, a picker
 * collects photos, and save compresses those photos into temp files and posts everything as one
 * multipart form. imgPathList and the adapter both track the chosen paths: imgPathList feeds
 * compression, while the adapter's count limits how many more the picker allows. The temp copies
 * in imgFilePress are deleted in both upload callbacks.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * @class describe 出租房
 */
public class RentHouseActivity extends BaseActivity {
    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.et_location_msg)
    EditText etLocationMsg;
    @Bind(R.id.et_name)
    EditText etName;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Filled from the located point delivered on the bus; null until then, which onClick turns
     * into empty form values.
     */
    private String longitude;
    private String latitude;
    private String address;
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_CODE = 120;
    private LocationThread locationThread;
    /**
     * Chosen photo paths in selection order; the adapter's removal callback deletes by position
     * here, so additions must reach both lists together.
     */
    List<String> imgPathList = new ArrayList<>();
    /**
     * Rebuilt on every save with the compressed copies that the upload callbacks later delete.
     */
    List<File> imgFilePress;
    private String userId;

    @Override
    protected void initView() {
        initMainTilte("上报线索");
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // The first callback ignores its position and opens the picker; the second removes that
        // position from imgPathList. The 5 matches the 5 in choosePhoto's maxNum.
        ninePicturesAdapter = new NinePicturesAdapter(this, 5, position -> choosePhoto(),
                position -> imgPathList.remove(position));
        gridview.setAdapter(ninePicturesAdapter);
        initLocation();
        UserBehaviorUtils.fetchUserBehavior(mRxManager,"clueType：14",0,1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rent_house;
    }

    @OnClick({R.id.tv_get_location, R.id.tv_save})
    public void onClick(View view) {
        // Save validates, compresses and posts; get-location copies the last located address into
        // the detail field.
        switch (view.getId()) {
            case R.id.tv_save:
                MobclickAgent.onEvent(this,"publishClue");//友盟
                String name = etName.getText().toString().trim();
                // Only the name is required; location, detail and photos may be empty.
                if (TextUtils.isEmpty(name)){
                    ToastUitl.showShort("请将信息填写完整");
                    return;
                }
                // A new list per tap, so a later save does not resend copies from an earlier one.
                imgFilePress=new ArrayList<File>();
                if (imgPathList!=null&&imgPathList.size()>0){
                    for (int i = 0; i <imgPathList.size() ; i++) {
                        String path=imgPathList.get(i);
                        String folderPath= FileUtils.createTempDir();
                        // For /sdcard/DCIM/a.jpg at index 2, fileName is a.jpg and the copy is
                        // written to the temp folder as 2_a.jpg. The index prefix keeps two picks
                        // with the same name from overwriting each other.
                        String fileName=path.substring(path.lastIndexOf("/")+1,path.length());
                        // Writes a copy at quality 70 into the temp folder, prefixed with its
                        // index, and uploads that copy, not the original.
                        try {
                            path=PictureUtil.compressImage(path,folderPath+"/"+i+"_"+fileName,70);
                        } catch (RuntimeException e) {
                            ToastUitl.showShort("图片压缩失败");
                            // One failing image aborts the whole save, with no request sent.
                            return;
                        }
                        File file=new File(path);
                        imgFilePress.add(file);
                    }

                }
                MultipartBody.Builder builder=new MultipartBody.Builder();
                // Null location values become empty strings because OkHttp's addFormDataPart fails
                // on a null value; content is a fixed text.
                builder.addFormDataPart("clueType", String.valueOf(AppConstant.CLUE_TYPE_CHU_ZU_FANG_WU))
                        .addFormDataPart("accountId", userId)
                        .addFormDataPart( "longitude", longitude == null ? "" : longitude)
                        .addFormDataPart( "latitude",  latitude == null ? "" : latitude)
                        .addFormDataPart( "clueAddress",  address == null ? "" : address)
                        .addFormDataPart( "personName",  name)
                        .addFormDataPart("content", "未上传内容")
                        .addFormDataPart( "detailAddress",  etLocationMsg.getText().toString());
                if (imgFilePress.size()>0){
                    for (File file:imgFilePress) {
                        RequestBody fileBody=RequestBody.create(MediaType.parse("image/*"),file);
                        //参数分别为，请求key ，文件名称 ，RequestBody
                        builder.addFormDataPart("url",file.getName(),fileBody);
                    }
                }
                // FORM sends multipart/form-data; without it OkHttp defaults to multipart/mixed.
                builder.setType(MultipartBody.FORM);
                uploadClue(builder.build());
                break;
            case R.id.tv_get_location:
                // Uses whatever address the bus last delivered; before any fix it is null and the
                // field is emptied.
                etLocationMsg.setText(address);
                break;
        }
    }

    private void uploadClue(MultipartBody body) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadClueWithPartMap(body)
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<RopResponse>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in both _onNext and _onError.
                startProgressDialog();
            }
            @Override
            protected void _onNext(RopResponse o) {
                // The result is reported before isSuccessful is checked, so it is sent for failed
                // responses too.
                UserBehaviorUtils.fetchUserBehavior(mRxManager,o.result,1,1);
                stopProgressDialog();
                if (o.isSuccessful()){
                    ToastUitl.showShort("提交成功");
                    // Only success closes the screen; on failure the filled form stays for another
                    // try.
                    finish();
                }else{
                    ToastUitl.showShort(o.message);
                }
                // Deletes this save's compressed copies once the response is handled, whichever
                // way it went.
                PictureUtil.delImageFiles(imgFilePress,mContext);
            }

            @Override
            protected void _onError(String message) {
                stopProgressDialog();
                PictureUtil.delImageFiles(imgFilePress,mContext);
                ToastUitl.showShort(message);
            }

        }));
    }

    //定位
    private void initLocation() {
        locationThread = new LocationThread(this);
        locationThread.start();
        // Each non-null point overwrites address and coordinates and then asks the thread to stop,
        // so the values used are those of the fix received before stopping.
        mRxManager.on(AppConstant.BUS_THREAD_LOCATION, o -> {
            LocationPoint point = (LocationPoint) o;
            if (point != null) {
                tvLocation.setText(point.getAddress());
                address = point.getAddress();
                longitude = String.valueOf(point.getLongitude());
                latitude = String.valueOf(point.getLatitude());
                locationThread.stopLocation();//及时关闭定位
            }
        });
    }


    /**
     * maxNum is 5 minus the photos already in the grid; with 3 shown, the picker allows 2 more.
     */
    private void choosePhoto() {
        // 自由配置选项
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                // 第一个是否显示相机
                .maxNum(5-ninePicturesAdapter.getPhotoCount())
                // 最大选择图片数量
                .build();
        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    /**
     * A field initialiser, so the loader exists before any click can reach choosePhoto.
     */
    private ImageLoader loader = (context, path, imageView) -> ImageLoaderUtils.display(context, imageView, path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only this request's result, with RESULT_OK and a non-null intent.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> picks = data.getStringArrayListExtra("result");
            // Appending to both imgPathList and the adapter keeps their positions aligned for the
            // removal callback.
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(picks);
            }
        }
    }
}
