/*
 * Screen for reporting a clue, where the clueType extra from the launching intent decides which
 * inputs are shown. The form collects text, an optional plate number typed on a custom keyboard,
 * up to five photos, one voice recording and an optional location. initView wires everything up,
 * starts a location thread whose bus event fills in the address and coordinates, and requests
 * permissions. Granting microphone access is what registers the recorder callback that sets
 * audioPath. On save, onClick validates the text, builds a multipart form with type-specific
 * fields, compresses any photos off the main thread and calls uploadClue. uploadClue finishes the
 * screen on success and deletes the compressed files whatever the response.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.inputmethodservice.Keyboard;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.LocationPoint;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.activity.ChooseCommunityActivity;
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
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.xkeyboardview.XKeyboardView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

import top.zibin.luban.Luban;

public class ClueActivity extends BaseActivity {

    @Bind(R.id.tv_head)
    TextView tvHead;
    @Bind(R.id.tv_clue_msg)
    TextView tvClueMsg;
    @Bind(R.id.et_clue_msg)
    EditText etClueMsg;
    @Bind(R.id.tv_shequ_address)
    TextView tvShequAddress;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_get_location)
    TextView tvGetLocation;
    @Bind(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;
    @Bind(R.id.view_keyboard)
    XKeyboardView viewKeyboard;
    @Bind(R.id.ib_video)
    ImageButton ibVideo;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.ib_audio)
    ImageButton ibAudio;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tvAudioHint)
    TextView tvAudioHint;
    @Bind(R.id.tvVideoHint)
    TextView tvVideoHint;
    @Bind(R.id.gridview)
    NoScrollGridView gridView;

    /**
     * Paths of the picked photos, kept in the same order as the grid adapter. onActivityResult
     * appends to both, and the adapter's delete callback removes from this list at the same
     * position.
     */
    List<String> imgPathList = new ArrayList<>();
    @Bind(R.id.cb_position)
    CheckBox cbPosition;
    private String userId;
    /**
     * Replaced by the compression result on save, then passed to PictureUtil.delImageFiles once
     * the upload responds. It stays an empty list when no photos were chosen.
     */
    List<File> imgFilePress = new ArrayList<>();
    @Bind(R.id.ll_audio_parent)
    LinearLayout llAudioParent;
    @Bind(R.id.ll_jiufen)
    LinearLayout llJiuFen;
    @Bind(R.id.tv_type_1)
    TextView tvType1;
    @Bind(R.id.tv_type_2)
    TextView tvType2;

    private NinePicturesAdapter ninePicturesAdapter;

    private MediaPlayer mPlayer; // 播放录音的MediaPlayer实例
    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Set by the recorder's onStop callback and cleared by deleteAudio. A non-empty value at save
     * time adds the "voice" part to the form.
     */
    private String audioPath;
    /**
     * Animation of the most recently added recording row. playMedia starts it and the player's
     * completion listener stops it.
     */
    private AnimationDrawable audioPlayAnim;

    private final static String TAG = "ClueActivity";
    /**
     * Read in initTextView from the "clueType" extra, defaulting to 0. It selects both the visible
     * inputs and the extra form field sent on save.
     */
    private int clueType;
    /**
     * Set only when the plate grid reports a finished input, so a partly typed plate is never
     * stored. On save an empty value is replaced with placeholder text, which then stays in this
     * field.
     */
    private String carNum;
    private List<TextView> list;
    /**
     * Index, 0 or 1, of the selected dispute-status button in list. It is sent as "disputeStatus"
     * for the dispute clue type.
     */
    private int jiufenStatus;

    /**
     * Launching without a clueType extra leaves initTextView reading the default 0.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ClueActivity.class));
    }

    public static void startAction(Activity activity, int clueType) {
        Intent intent = new Intent(activity, ClueActivity.class);
        intent.putExtra("clueType", clueType);
        activity.startActivity(intent);
    }

    public static void startAction(Context context, int clueType) {
        Intent intent = new Intent(context, ClueActivity.class);
        intent.putExtra("clueType", clueType);
        context.startActivity(intent);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ClueActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_clue;
    }

    @Override
    public void initView() {

//      初始化
        initMainTilte("上报线索");
        // Falls back to an empty string when no id is stored; the value is sent unchanged as
        // "accountId".
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // Hidden by default; initTextView makes the plate grid visible again only for the traffic
        // clue type.
        gpvPlateNumber.setVisibility(View.GONE);
        initTextView();
        initEditTextWatch();
        testPlateNumberInput();
        // The adapter is limited to 5 photos. Its add callback opens the picker, and its delete
        // callback removes the same position from imgPathList so both lists stay aligned.
        ninePicturesAdapter = new NinePicturesAdapter(this, 5, (position) -> {
            choosePhoto();
        }, (position) -> {
            String remove = imgPathList.remove(position);
        });
        gridView.setAdapter(ninePicturesAdapter);
        mAudioRecoderUtils = new AudioRecoderUtils();
        requestPermissions();
        locationThread = new LocationThread(ClueActivity.this);
        locationThread.start();
        // The first non-null point fills in the location label, the coordinate strings and
        // address. Location updates are then stopped, so later points do not overwrite what the
        // user saw.
        mRxManager.on(AppConstant.BUS_THREAD_LOCATION, (t) -> {
            LocationPoint lp = (LocationPoint) t;
            if (lp != null) {
                tvLocation.setText(lp.getAddress());
                longitude = String.valueOf(lp.getLongitude());
                latitude = String.valueOf(lp.getLatitude());
                address = lp.getAddress();
                locationThread.stopLocation();
            }
        });

        // A community name posted under this key is shown in tvShequAddress. Tapping that label
        // opens ChooseCommunityActivity with isClueUsed set to true.
        mRxManager.on("bus_get_data_clue_address", new Action1<String>() {
            @Override
            public void call(String s) {
                tvShequAddress.setText(s);
            }
        });
        UserBehaviorUtils.fetchUserBehavior(mRxManager, "clueType：" + String.valueOf(clueType), 0, 1);
    }


    //区分各个类目线索的内容
    private void initTextView() {

        // Types not matched by any case keep the layout's default visibility and texts. Three of
        // the cases use the literal values 4, 8 and 16 rather than constants.
        clueType = getIntent().getIntExtra("clueType", 0);
        switch (clueType) {
            case 4:
                tvClueMsg.setVisibility(View.GONE);
                llRoot.setVisibility(View.GONE);
                tvHead.setText("可疑事情均可通过文字图片语音进行汇报");
                break;
            case AppConstant.CLUE_TYPE_WEI_ZHANG_CHE_LIANG://交通违法
                etClueMsg.setVisibility(View.GONE);
                gpvPlateNumber.setVisibility(View.VISIBLE);
                tvHead.setText("违章停车、套牌车、车辆事故均可上报");
                tvClueMsg.setText("请输入车牌号");
                break;
            case AppConstant.CLUE_TYPE_CHENG_SHI_WEI_XIU://市政监管
                tvGetLocation.setVisibility(View.VISIBLE);
                tvHead.setText("相关城市故障、维修均可上报");
                tvClueMsg.setText("请输入位置信息");
                break;
            case AppConstant.CLUE_TYPE_SHE_QU_JI_FEN:
                tvHead.setText("好人好事均可在此处进行汇报");
                tvClueMsg.setText("请填写社区信息");
                tvShequAddress.setVisibility(View.VISIBLE);
                etClueMsg.setVisibility(View.GONE);
                break;
            case 8://社会治安
                tvClueMsg.setVisibility(View.GONE);
                llRoot.setVisibility(View.GONE);
                tvHead.setText("噪声扰民、乱扔垃圾等不文明现象曝光");
                break;
            case AppConstant.CLUE_TYPE_JIU_FEN_XIE_TIAO://纠纷调解记录
                tvHead.setText("纠纷调解记录");
                tvClueMsg.setText("目前状态");
                llRoot.setVisibility(View.GONE);
                llJiuFen.setVisibility(View.VISIBLE);
                setJiufenStatus(0);
                break;
            case 16:
                tvClueMsg.setVisibility(View.GONE);
                llRoot.setVisibility(View.GONE);
                tvHead.setText("禁赌禁毒");
                break;
        }
    }

    /**
     * Highlights button i and resets the previously selected one. For example, with jiufenStatus
     * 0, calling it with 1 turns tvType2 white on et_bg_sel, turns tvType1 black on et_bg, and
     * stores 1. The first call, with 0, only highlights, because the old and new index are equal.
     */
    private void setJiufenStatus(int i) {
        if (list == null) {
            list = new ArrayList<>();
            list.add(tvType1);
            list.add(tvType2);
        }
        list.get(i).setTextColor(Color.WHITE);
        list.get(i).setBackgroundResource(R.drawable.et_bg_sel);
        if (jiufenStatus != i) {
            list.get(jiufenStatus).setTextColor(getResources().getColor(R.color.text_black_color));
            list.get(jiufenStatus).setBackgroundResource(R.drawable.et_bg);
        }
        jiufenStatus = i;
    }

    //车牌号的字母数字输入
    private void testPlateNumberInput() {
        // Keys from the custom keyboard are fed straight into the plate grid, so the grid never
        // receives text from the system keyboard here.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                gpvPlateNumber.appendPassword(text);
            }

            @Override
            public void onDeleteKeyEvent() {
                gpvPlateNumber.deletePassword();
            }
        });

        gpvPlateNumber.togglePasswordVisibility();
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public boolean beforeInput(int currentIndex) {
                // The cell index picks the keyboard layout. Indices 0 to 6 show a layout and
                // return true; any other index hides the keyboard and returns false.
                if (currentIndex == 0) {
                    //第0个格子为省份简称
                    viewKeyboard.setKeyboard(new Keyboard(ClueActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if (currentIndex >= 1 && currentIndex < 2) {
                    //第1个格子为城市简称
                    viewKeyboard.setKeyboard(new Keyboard(ClueActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if (currentIndex >= 2 && currentIndex < 6) {
                    //第2-5个格子为字母或数字
                    viewKeyboard.setKeyboard(new Keyboard(ClueActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if (currentIndex >= 6 && currentIndex < 7) {
                    //第6个格子为字母或数字或汉字
                    viewKeyboard.setKeyboard(new Keyboard(ClueActivity.this, R.xml.qwerty));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onTextChanged(String text) {
                Log.e(TAG, "onTextChanged：" + text);
            }

            @Override
            public void onInputFinish(String text) {
                Log.e(TAG, "onInputFinish：" + text);
                // This is the only place carNum is assigned from the grid.
                carNum = text;
            }
        });
    }

    private String address;
    private String longitude;
    private String latitude;
    static final int VOICE_REQUEST_CODE = 66;
    LocationThread locationThread;

    /**
     * All listed ids arrive here. ib_video and iv_video are listed, but the switch below has no
     * case for them.
     */
    @OnClick({R.id.tv_get_location, R.id.ivAddPhoto, R.id.ib_audio, R.id.tv_save,
            R.id.btn_left, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_shequ_address,
            R.id.ib_video, R.id.iv_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shequ_address:
                //选择社区
                Intent intent = new Intent(this, ChooseCommunityActivity.class);
                intent.putExtra("isClueUsed", true);
                startActivity(intent);
                break;
            case R.id.tv_get_location:
                // Copies the last located address into the message field. Before any location fix,
                // address is still null.
                etClueMsg.setText(address);
                break;
            case R.id.ivAddPhoto:
                //点击添加图片
                MobclickAgent.onEvent(this,"clueClickChoosePhoto");
                choosePhoto();
                break;
            case R.id.ib_audio:
                //点击开始录音
                MobclickAgent.onEvent(this,"clueClickAudio");
                    audioDialog();
                break;
            case R.id.tv_save:
                //保存并上传数据
                MobclickAgent.onEvent(this,"publishClue");
                String clueMsg = etClueMsg.getText().toString();
                String content = etContent.getText().toString();
                // The first check strips only ASCII spaces. Text made only of spaces is rejected
                // here.
                if (TextUtils.isEmpty(etContent.getText().toString().replace(" ", ""))) {
                    ToastUitl.showShort("请填写线索详情");
                    return;
                }
                // The pattern strips every whitespace character. For example, content "\n\t\n"
                // passes the first check but becomes empty here, so it is rejected too.
                Matcher m = pattern.matcher(etContent.getText().toString());
                if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(m.replaceAll(""))) {
                    ToastUitl.showShort("请填写线索详情");
                    return;
                }
                // Unticking the position box blanks the coordinates only. clueAddress is still
                // sent with the located address.
                if (!cbPosition.isChecked()) {
                    longitude = "";
                    latitude = "";
                }
                MultipartBody.Builder partHashMap = new MultipartBody.Builder();
                // The null guards send empty strings when no location fix has arrived yet.
                partHashMap.addFormDataPart("clueType", String.valueOf(clueType))
                        .addFormDataPart("accountId", userId)
                        .addFormDataPart("longitude", longitude == null ? "" : longitude)
                        .addFormDataPart("latitude", latitude == null ? "" : latitude)
                        .addFormDataPart("clueAddress", address == null ? "" : address)
                        .addFormDataPart("content", content);
                // Only one type-specific field is added. City repair and community clues send the
                // message text as "detailAddress", and other types add nothing extra.
                if (clueType == AppConstant.CLUE_TYPE_WEI_ZHANG_CHE_LIANG) {
                    //交通违法
                    if (TextUtils.isEmpty(carNum)) {
                        carNum = "车牌号未知";
                    }
                    partHashMap.addFormDataPart("licencePlate", carNum);
                } else if (clueType == AppConstant.CLUE_TYPE_CHENG_SHI_WEI_XIU || clueType == AppConstant.CLUE_TYPE_SHE_QU_JI_FEN) {
                    partHashMap.addFormDataPart("detailAddress", clueMsg);
                } else if (clueType == AppConstant.CLUE_TYPE_JIU_FEN_XIE_TIAO) {
                    //纠纷调解记录
                    partHashMap.addFormDataPart("disputeStatus", String.valueOf(jiufenStatus));
                }
                if (!TextUtils.isEmpty(audioPath)) {
                    File file = new File(audioPath);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("audio/*"), file);
                    partHashMap.addFormDataPart("voice", file.getName(),
                            fileBody);
                    UserBehaviorUtils.fetchUserBehavior(mRxManager, "添加了录音", 1, 1);
                }
                if (imgPathList != null && imgPathList.size() > 0) {
                    //压缩图片
                    startProgressDialog();
                    // The first observeOn moves the Luban compression in map onto the io
                    // scheduler. The second brings the file list back to the main thread before
                    // the form is built and uploaded.
                    Flowable.just(imgPathList)
                            .observeOn(Schedulers.io())
                            .map(new Function<List<String>, List<File>>() {

                                @Override
                                public List<File> apply(@NonNull List<String> list) throws Exception {
                                    return Luban.with(ClueActivity.this).load(list).get();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(@NonNull List<File> imgFilePress) throws Exception {
                                    // Kept in the field so that uploadClue's callbacks can delete
                                    // the compressed copies afterwards.
                                    ClueActivity.this.imgFilePress = imgFilePress;
                                    for (File imgFile :
                                            imgFilePress) {
                                        RequestBody imgFileBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
                                        // Each compressed image becomes its own part named "url",
                                        // added in the order compression returned them.
                                        partHashMap.addFormDataPart("url", imgFile.getName(), imgFileBody);
                                    }
                                    UserBehaviorUtils.fetchUserBehavior(mRxManager, "添加了图片,数量：" + imgFilePress.size(), 1, 1);
                                    partHashMap.setType(MultipartBody.FORM);
                                    MultipartBody multipartBody = partHashMap.build();
                                    uploadClue(multipartBody);
                                }
                            }, throwable -> {
                                stopProgressDialog();
                                ToastUitl.showShort("图片压缩失败");
                            });
                } else {
                    // Without photos the form is sent at once. imgFilePress still holds its
                    // previous value, which uploadClue then deletes.
                    partHashMap.setType(MultipartBody.FORM);
                    MultipartBody multipartBody = partHashMap.build();
                    startProgressDialog();
                    uploadClue(multipartBody);
                }
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_type_1:
                setJiufenStatus(0);
                break;
            case R.id.tv_type_2:
                setJiufenStatus(1);
                break;
        }
    }

    /**
     * Sends the form through the main host and handles the response on the main thread. A
     * successful response closes the screen, a failed one shows the server's message, and the
     * compressed images are deleted in both cases.
     */
    private void uploadClue(MultipartBody multipartBody) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadClueWithPartMap(multipartBody).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<RopResponse>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            protected void _onNext(RopResponse ropResponse) {
                stopProgressDialog();
                UserBehaviorUtils.fetchUserBehavior(mRxManager, ropResponse.result, 1, 1);
                if (ropResponse.isSuccessful()) {
                    ToastUitl.showShort("提交成功");
                    finish();
                } else {
                    ToastUitl.showShort(ropResponse.message);
                }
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

    private NormalAlertDialog dialog;

    /**
     * The one-element arrays let the anonymous listener change the start time, stop time and
     * recording flag, which plain local variables cannot do.
     */
    private void audioDialog() {
        long[] startTime = {0};
        long[] stopTime = {0};
        boolean[] isStart = {false};
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(mContext);
        builder.setContentText("00:00")
                .setCanceledOnTouchOutside(false)
                .setContentTextSize(16)
                .setRightButtonText("开始")
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        // Cancel closes the dialog and re-enables the mic button. A recording in
                        // progress is stopped and its file removed through deleteAudio.
                        dialog.dismiss();
                        ibAudio.setClickable(true);
                        if (isStart[0]) {
                            mAudioRecoderUtils.stopRecord();
                            deleteAudio();
                        }
                    }

                    @Override
                    public void clickRightButton(View view) {
                        // The mic button stays disabled while the dialog is in use. Cancel,
                        // deleteAudio or a later delete on the row enables it again.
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
                            // The duration is measured here in milliseconds. For example, a start
                            // at 10000 and a stop at 12500 give 2500, which is passed on to
                            // newLuYinInit. When no file was recorded, no row is added and the
                            // mic button is enabled again.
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
     * Adds one playable row for the current recording. The duration in milliseconds is kept as the
     * row's tag and shown formatted by TimeUtils.long2String.
     */
    private void newLuYinInit(long parseLong) {
        LuYin v = new LuYin(ClueActivity.this);
        v.setTag(parseLong);
        v.setTvTime(TimeUtils.long2String(parseLong));
        // Each new row replaces audioPlayAnim, so playback always animates the newest row.
        audioPlayAnim = (AnimationDrawable) v.getAnim().getDrawable();
        llAudioParent.addView(v);
        tvAudioHint.setVisibility(View.GONE);
        v.onLuYinClickListener(new LuYin.LuYinClickListener() {
            @Override
            public void onPlayListener(View v) {
                playMedia();
            }

            @Override
            public void onDeleteListener(View v) {
                // Deleting removes the file and clears audioPath before the row leaves the layout,
                // so a later save sends no voice part.
                deleteAudio();
                llAudioParent.removeView(v);
            }
        });
    }

    //删除录音
    private void deleteAudio() {
        // Besides deleting the file, this restores the mic button and the hint text. It is
        // therefore also the reset path when a recording was stopped without producing a file.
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
        // Any earlier player is released before a new one is made, so repeated taps never leave
        // two players holding the file.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            audioPlayAnim.stop();
        });

        try {
            mPlayer.setDataSource(audioPath);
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
        // Only results from the photo picker are handled. The returned paths are appended to both
        // imgPathList and the adapter so their positions match.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            //选择完的图片回来
            List<String> picks = data.getStringArrayListExtra("result");
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(picks);
            }
        }
    }

    /**
     * Runs only once the microphone permission has been granted. onUpdate writes the elapsed time
     * into the open dialog, and onStop supplies the path that the dialog's stop branch checks.
     */
    public void startAudioButtonListener() {
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            /**
             * 录音中....db为声音分贝，time为录音时长
             * @param db
             * @param time
             */
            @Override
            public void onUpdate(double db, long time) {
                dialog.mContent.setText(TimeUtils.long2String(time));
            }

            /**
             * 录音结束，filePath为保存路径
             * @param filePath
             */
            @Override
            public void onStop(String filePath) {
                audioPath = filePath;
            }
        });
    }

    /**
     * requestEach reports each permission separately. Only a granted RECORD_AUDIO changes
     * behaviour; every other outcome is just logged.
     */
    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                startAudioButtonListener();
                            }
                            Log.d(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

    private void choosePhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(ClueActivity.this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(ClueActivity.this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                .maxNum(5 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(ClueActivity.this, config, REQUEST_CODE);
    }

    /**
     * Request code passed to the photo picker and checked again in onActivityResult.
     */
    private int REQUEST_CODE = 120;
    // 自定义图片加载器
    private ImageLoader loader = (context, path, imageView) -> ImageLoaderUtils.display(context, imageView, path);

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the screen leaves the foreground; the player itself is only released
        // in onDestroy.
        if (mPlayer != null) {
            mPlayer.stop();
        }
        // The location thread is interrupted and dropped here and is not created again when the
        // screen returns.
        if (locationThread != null && locationThread.isAlive()) {
            locationThread.interrupt();
            locationThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * The \s* branch matches runs of any whitespace, including empty runs, so replaceAll removes
     * all whitespace from the text.
     */
    private static Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");

    private void initEditTextWatch() {
        etClueMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The warning fires only when the length is exactly 50. Typing past 50 or pasting
                // over it shows no further warning.
                if (s.length() == 50) {
                    ToastUitl.showShort("最多输入50字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Starting to type in the content field hides the plate keyboard so it does not
                // cover the field.
                if (viewKeyboard.isShown()) {
                    viewKeyboard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 200) {
                    ToastUitl.showShort("最多输入200字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //返回键隐藏车牌键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open plate keyboard and consumes the key. Only a second press
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
