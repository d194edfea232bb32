/*
 * Screen for filing a hazard report that gathers a free-text description, a detail address, the
 * device location, up to five photos and one voice recording, then posts them all as one multipart
 * form. initView wires the photo grid, asks for permissions and starts a location thread whose bus
 * event fills longitude, latitude and address. The save click validates the text, compresses each
 * picked photo into a temp copy and builds the form from those shared fields and audioPath.
 * uploadClue then sends the form and deletes the temp copies. audioPath is written by the
 * recorder's stop callback and read by save, playback and deletion, so a recording has to finish
 * before it can be attached.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import com.elrilin.jpgonganonline.utils.audio.AudioRecoderUtils;
import com.elrilin.jpgonganonline.utils.audio.TimeUtils;
import com.elrilin.jpgonganonline.widget.luyin.LuYin;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.utils.FileUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 隐患
 */
public class HiddenDangerActivity extends BaseActivity {
    /**
     * When onRequestPermissionsResult sees this request code, it wires the recorder callbacks.
     */
    final static int VOICE_REQUEST_CODE = 0x42;
    @Bind(R.id.tv_clue_msg)
    TextView tvClueMsg;
    @Bind(R.id.et_clue_msg)
    EditText etClueMsg;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_get_location)
    TextView tvGetLocation;
    @Bind(R.id.ib_audio)
    ImageButton ibAudio;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tvAudioHint)
    TextView tvAudioHint;
    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    @Bind(R.id.ll_audio_parent)
    LinearLayout llAudioParent;
    /**
     * Its callbacks are set only once RECORD_AUDIO is granted; until then audioPath stays null.
     */
    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Path of the one current recording, or null when there is none. The recorder's onStop sets it
     * and deleteAudio clears it.
     */
    private String audioPath;
    /**
     * The recording dialog that is open now. Both its button listeners and the recorder's onUpdate
     * reach its views through this field.
     */
    private NormalAlertDialog dialog;
    /**
     * Animation of the most recently added recording row. playMedia starts it and the player's
     * completion listener stops it.
     */
    private AnimationDrawable audioPlayAnim;
    private MediaPlayer mPlayer;
    private String userId;
    LocationThread locationThread;
    /**
     * These three stay null until the first location event arrives; save then sends empty strings
     * in their place.
     */
    private String longitude;
    private String latitude;
    private String address;
    /**
     * 图片选择
     */
    private NinePicturesAdapter ninePicturesAdapter;
    private int REQUEST_CODE = 120;
    /**
     * Kept in step with the adapter. onActivityResult adds picks to both, and the adapter's delete
     * callback removes the entry at the same position here.
     */
    List<String> imgPathList = new ArrayList<>();
    /**
     * Rebuilt on every save and passed to the delete call once the upload ends.
     */
    List<File> imgFilePress;// 压缩后的图片
    /**
     * 图片加载框架
     */
    private ImageLoader loader = (context, path, imageView) -> ImageLoaderUtils.display(context, imageView, path);
    /**
     * Kept as a field so the Sure and Cancel handlers can dismiss it.
     */
    private PopupWindow window;


    @Override
    public void initView() {
        initMainTilte("上报线索");
        // The default is "", so accountId goes out empty when no user id is stored.
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        /**
         * 上传图片按钮
         */
        ninePicturesAdapter = new NinePicturesAdapter(this, 5, position -> choosePhoto(), position -> imgPathList.remove(position));
        gridview.setAdapter(ninePicturesAdapter);

        // Creates the recorder before the permission request, because a RECORD_AUDIO grant sets
        // callbacks on it.
        setAudioControl();
        /**
         * 启动定位线程获取地址
         */
        locationThread = new LocationThread(this);
        // Interrupted in onStop when it is still alive.
        locationThread.start();

        // The first non-null point sets the address and coordinates that save sends, and then asks
        // the thread to stop locating.
        mRxManager.on(AppConstant.BUS_THREAD_LOCATION, o -> {
            LocationPoint point = (LocationPoint) o;
            if(point != null){
                tvLocation.setText(point.getAddress());
                longitude = String.valueOf(point.getLongitude());
                latitude = String.valueOf(point.getLatitude());
                address = point.getAddress();
                locationThread.stopLocation();
            }
        });

        UserBehaviorUtils.fetchUserBehavior(mRxManager,"clueType：13",0,1);
    }

    @OnClick({R.id.bt_choose_type, R.id.tv_save, R.id.ivAddPhoto, R.id.btn_left, R.id.ib_audio, R.id.tv_get_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_location:
                // Copies the last located address into the detail field. Before the first location
                // event, address is still null.
                etClueMsg.setText(address);
                break;
            case R.id.ib_audio:
                audioDialog();
                break;
            case R.id.ivAddPhoto:
                choosePhoto();
                break;
            case R.id.bt_choose_type:
                multiCheck();
                break;
            case R.id.tv_save:
                MobclickAgent.onEvent(this,"publishClue");
                String clueMsg = etClueMsg.getText().toString();
                String content = etContent.getText().toString();

                // Removes only spaces. For example, "   " is rejected here, but "\n\t" gets
                // through to the next check.
                boolean isTrim = TextUtils.isEmpty(content.replace(" ",""));

                if(isTrim){
                    ToastUitl.showShort("请填写线索详情");
                    return;
                }

                if(!TextUtils.isEmpty(content)) {
                    // The pattern strips every whitespace run, so "\n\t" becomes "" and is
                    // rejected, while "a b" becomes "ab" and passes.
                    boolean isContent = TextUtils.isEmpty(pattern.matcher(content).replaceAll(""));
                    if(isContent){
                        ToastUitl.showShort("请填写线索详情");
                        return;
                    }
                }

                /**
                 * 图片上传
                 */
                imgFilePress = new ArrayList<>();
                if (imgPathList != null && imgPathList.size() > 0) {
                    for (int i = 0; i < imgPathList.size(); i++) {
                        String paths = imgPathList.get(i);
                        // For example, "/sdcard/DCIM/a.jpg" at index 0 gives the temp dir plus
                        // "/0_a.jpg". The index prefix keeps two picks with the same file name
                        // from overwriting each other's copy.
                        String imageName = paths.substring(paths.lastIndexOf("/") + 1, paths.length());
                        String name = FileUtils.createTempDir() + "/" + i + "_" + imageName;
                        // Writes a copy at quality 70 into the temp dir under the same file name,
                        // prefixed with its index. That copy is what gets uploaded.
                        String picPath;
                        try {
                            picPath = PictureUtil.compressImage(paths, name, 70);
                        } catch (RuntimeException e) {
                            ToastUitl.showShort("图片压缩失败");
                            // A single failed compression aborts the whole save, so nothing is
                            // sent.
                            return;
                        }
                        File file = new File(picPath);
                        imgFilePress.add(file);
                    }
                    UserBehaviorUtils.fetchUserBehavior(mRxManager,"添加了图片,数量："+imgPathList.size(),1,1);
                }
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // Empty location values are sent as "" rather than left out, so every text part is
                // always present.
                builder.addFormDataPart("clueType", String.valueOf(AppConstant.CLUE_TYPE_XIAO_FANG_YIN_HUAN))
                        .addFormDataPart("accountId", userId)
                        .addFormDataPart("longitude", longitude == null ? "" : longitude)
                        .addFormDataPart("latitude", latitude == null ? "" : latitude)
                        .addFormDataPart("clueAddress", address == null ? "" : address)
                        .addFormDataPart("content", content)
                        .addFormDataPart("detailAddress", clueMsg);
                if (imgFilePress.size() > 0) {
                    for (File file : imgFilePress) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        // Every photo part uses the same name "url", so several photos arrive as
                        // one repeated field with one file each.
                        builder.addFormDataPart("url", file.getName(), requestBody);
                    }
                }
                // Attached only while a recording exists that has not been deleted.
                if (!TextUtils.isEmpty(audioPath)) {
                    File fileA = new File(audioPath);
                    RequestBody requestBodyA = RequestBody.create(MediaType.parse("audio/*"), fileA);
                    builder.addFormDataPart("voice", fileA.getName(), requestBodyA);
                    UserBehaviorUtils.fetchUserBehavior(mRxManager,"添加了录音",1,1);
                }
                builder.setType(MultipartBody.FORM);
                uploadClue(builder.build());
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    public void setAudioControl() {
        mAudioRecoderUtils = new AudioRecoderUtils();
        requestPermissions();
    }

    /**
     * 提交隐患信息
     */
    private void uploadClue(MultipartBody multipartBody) {
        // The progress dialog opens on start and closes on both outcomes. The temp photo copies
        // are deleted on both outcomes too. Success closes the screen; failure keeps the form
        // filled in so the user can retry.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadClueWithPartMap(multipartBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        UserBehaviorUtils.fetchUserBehavior(mRxManager,response.result,1,1);
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            ToastUitl.showShort("提交成功");
                            finish();
                        } else {
                            ToastUitl.showShort(response.message);
                        }
                        PictureUtil.delImageFiles(imgFilePress, mContext); // 删除临时文件
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        PictureUtil.delImageFiles(imgFilePress, mContext); // 删除临时文件
                        ToastUitl.showShort(message);
                    }
                }));
    }


    /**
     * The right button toggles between start and stop, and the left button cancels. The start
     * time, stop time and running flag live in one-element arrays because the anonymous listener
     * can only capture effectively final locals but still has to change them.
     */
    private void audioDialog() {
        final long[] startTime = {0};
        final long[] stopTime = {0};
        final boolean[] isStart = {false};
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(mContext);
        builder.setContentText("00:00")
                .setCanceledOnTouchOutside(false)
                .setContentTextSize(16)
                .setRightButtonText("开始")
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View v) {
                        dialog.dismiss();
                        ibAudio.setClickable(true);

                        // Cancelling during a recording stops it and then discards the file
                        // through deleteAudio.
                        if (isStart[0]) {
                            mAudioRecoderUtils.stopRecord();
                            deleteAudio();
                        }
                    }

                    @Override
                    public void clickRightButton(View v) {
                        // The mic stays disabled after a successful recording, and only
                        // deleteAudio turns it back on, so there is at most one recording.
                        ibAudio.setClickable(false);

                        if (!isStart[0]) {
                            startTime[0] = System.currentTimeMillis();
                            isStart[0] = true;
                            dialog.mRightBtn.setText("结束");
                            mAudioRecoderUtils.startRecord();
                        } else {
                            isStart[0] = false;
                            stopTime[0] = System.currentTimeMillis();
                            mAudioRecoderUtils.stopRecord();
                            dialog.dismiss();
                            // Duration is measured by wall clock. For example, a start at 1000 ms
                            // and a stop at 6500 ms give 5500 ms. When no file was recorded, no
                            // row is added and the mic button is enabled again.
                            if (audioPath != null) {
                                newLuYinInit(stopTime[0] - startTime[0]);
                            } else {
                                deleteAudio();
                            }
                        }
                    }
                });
        dialog = new NormalAlertDialog(builder);
        dialog.show();
    }

    /**
     * The row's tag holds the duration in ms. The hint is hidden while the row exists.
     */
    private void newLuYinInit(long recordTime) {
        LuYin audioView = new LuYin(HiddenDangerActivity.this);
        audioView.setTag(recordTime);
        audioView.setTvTime(TimeUtils.long2String(recordTime));
        // Only the newest row's animation is kept, and playMedia animates that one.
        audioPlayAnim = (AnimationDrawable) audioView.getAnim().getDrawable();
        llAudioParent.addView(audioView);

        tvAudioHint.setVisibility(View.GONE);

        audioView.onLuYinClickListener(new LuYin.LuYinClickListener() {
            @Override
            public void onPlayListener(View view) {
                playMedia();
            }

            @Override
            public void onDeleteListener(View view) {
                // Deletes the file and clears audioPath first, then removes the row itself.
                deleteAudio();
                llAudioParent.removeView(view);
            }
        });
    }


    /**
     * Returns the screen to its no-recording state: the file is gone, the path is null, the mic is
     * enabled and the hint is back.
     */
    private void deleteAudio() {
        if (audioPath != null) {
            File file = new File(audioPath);
            file.delete();
        }

        audioPath = null;
        ibAudio.setClickable(true);
        tvAudioHint.setVisibility(View.VISIBLE);
        tvAudioHint.setText("点击麦克风即可录音");
    }

    private void playMedia() {
        // Releases any earlier player so repeated taps do not leave several players alive.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(player -> {
            audioPlayAnim.stop();
        });
        try {
            mPlayer.setDataSource(audioPath);
            // prepare blocks until the file is ready. If it fails, the player is released and
            // nulled, and the animation is not started.
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
            return;
        }
        mPlayer.start();
        audioPlayAnim.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that does not match this request code, is not OK, or has no data is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> picks = data.getStringArrayListExtra("result");
            // Appends to the list, so picks from several picker sessions add up in both the list
            // and the grid.
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(picks);
            }
        }
    }

    public void startAudioButtonListener() {
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Writes the elapsed time into the open dialog, which relies on dialog being set
                // while recording runs.
                dialog.mContent.setText(TimeUtils.long2String(time));
            }

            @Override
            public void onStop(String filePath) {
                // This is the only place audioPath gets a value.
                audioPath = filePath;
            }
        });
    }

    private void requestPermissions() {
        RxPermissions mRxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per name. Only a RECORD_AUDIO grant acts; a denial
        // changes nothing, and recording then never sets audioPath.
        mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                startAudioButtonListener();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，但没有选中『不再询问』（Never ask again）,这种情况下，下次再次请求权限时，还会继续弹出权限请求框

                        } else {
                            // 用户拒绝权限请求，并选中『不再询问』（Never ask again）
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VOICE_REQUEST_CODE) {//Request code
            startAudioButtonListener();
        }
    }

    /**
     * 选择图片方法
     */
    private void choosePhoto() {
        // 自由配置选项
        ImgSelConfig config = null;
        boolean multiSel = true;
        config = new ImgSelConfig.Builder(loader)
                .multiSelect(multiSel)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                .maxNum(5 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onStop() {
        // The player is stopped but kept until onDestroy releases it. The location thread is
        // interrupted and its reference dropped only if it is still alive.
        super.onStop();
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if (locationThread != null) {
            if (locationThread.isAlive()) {
                locationThread.interrupt();
                locationThread = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and nulls it, so no native player outlives the screen.
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    //匹配器                  换行  制表符   空格
    private static Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");

    @Override
    public int getLayoutId() {
        return R.layout.act_clue_hidden_danger;
    }

    // 多选
    private void multiCheck() {
        // Opens a centered, focusable popup, dims this window to 0.5 and restores it to 1 on
        // dismiss. The restore covers Sure, Cancel and an outside touch alike.
        View view = LayoutInflater.from(this).inflate(R.layout.clue_multi_check_type, null);
        window = new PopupWindow(view, RadioGroup.LayoutParams.WRAP_CONTENT
                , RadioGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.center_pop_anim);
        window.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
        darkenBackground(0.5f);
        setViewOnClick(view);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    private void setViewOnClick(View view) {
        List<CheckBox> checkBoxList = new ArrayList<>();
        checkBoxList.add((CheckBox) view.findViewById(R.id.cb_1));
        checkBoxList.add((CheckBox) view.findViewById(R.id.cb_2));
        checkBoxList.add((CheckBox) view.findViewById(R.id.cb_3));
        checkBoxList.add((CheckBox) view.findViewById(R.id.cb_4));
        checkBoxList.add((CheckBox) view.findViewById(R.id.cb_5));
        checkBoxList.add((CheckBox) view.findViewById(R.id.cb_6));
        checkBoxList.add((CheckBox) view.findViewById(R.id.cb_7));

        // For example, with cb_2 and cb_5 checked, etContent becomes their labels, each followed
        // by "\n". This replaces whatever was typed, and with nothing checked it clears the field.
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            window.dismiss();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < checkBoxList.size(); i++) {
                if (checkBoxList.get(i).isChecked()) {
                    stringBuilder.append(checkBoxList.get(i).getText().toString());
                    stringBuilder.append("\n");
                }
            }
            etContent.setText(stringBuilder.toString());
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            window.dismiss();
        });
    }

    /**
     * Changes the alpha of this activity's own window: 0.5f while the popup is up and 1f after.
     * FLAG_DIM_BEHIND is added on every call and never cleared.
     */
    private void darkenBackground(Float bgcolor) {
        final WindowManager.LayoutParams wlAlpha = getWindow().getAttributes();
        wlAlpha.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(wlAlpha);
    }
}
