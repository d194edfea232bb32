/*
 * Shows and edits the signed-in user's profile: nickname, avatar, community, company, referrer
 * phone and QR code, plus links to the password screens and the subordinates list. initView fills
 * the rows from shared preferences and from a local user cache keyed by the stored user id. It
 * also asks the server whether community and company may be changed. Taps reach onClick. Each edit
 * either opens another activity, or shows an input dialog that starts an Rx request registered
 * with mRxManager. On success the request updates the row, and depending on the edit also the
 * local cache, shared preferences and the IM user cache. The id field must be read before any
 * request is made, because every request sends it.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.ReferrerBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.db.UserInfoBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.umeng.analytics.MobclickAgent;
import com.wevey.selector.dialog.MDEditDialogForGA;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.utils.FileUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Type codes sent to userDetailCheck. checkIsCanChoose also uses them to decide which
     * permission flag receives the answer.
     */
    private static final int TYPE_COMPANY = 0;
    private static final int TYPE_COMMUNITY = 1;

    /**
     * Request code passed to the image selector. onActivityResult compares against the literal
     * 120, which equals this value.
     */
    private final int REQUEST_CODE = 120;
    private final int REQ_CODE_COMM = 90;
    private final int REQ_CODE_COMP= 91;

    @Bind(R.id.rcv_erweima)
    RowComposeView rcvErweima;
    @Bind(R.id.rcv_username)
    RowComposeView rcvUsername;
    @Bind(R.id.rcv_user_community)
    RowComposeView rcvUserCommunity;
    @Bind(R.id.rcv_user_company)
    RowComposeView rcvUserCompany;
    @Bind(R.id.rcv_user_phone)
    RowComposeView rcvUserPhone;
    @Bind(R.id.rcv_update_password)
    RowComposeView rcvUpdatePwd;
    @Bind(R.id.rcv_recommend)
    RowComposeView rcvReferrer;

    @Bind(R.id.rivHeadImg)
    ImageView rivHeadImg;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.rl_headimg)
    RelativeLayout rlHeadimg;

    private String phone;
    private String userImg;
    private String newName;
    private String id;
    /**
     * Both flags start false and become true only when checkIsCanChoose receives a successful
     * response whose data is true. Until then, tapping community or company shows the once-a-month
     * toast.
     */
    private boolean canChangeComp,canChangeComm;
    /**
     * These are kept as fields so the button callbacks built before construction can dismiss the
     * dialog. Each one is replaced whenever its dialog is shown again.
     */
    private MDEditDialogForGA editDialog = null;
    private MDEditDialogForGA referrerDialog = null;
    private UserInfoBean userInfoBean;
    /**
     * Decides the referrer flow. When true, tapping the row skips the server permission check and
     * updateReferrer is sent a null rdId.
     */
    private boolean isFirstAddRef;

    /**
     * Holds the local path of the cropped image so the upload callback can display it.
     */
    String imgPath;

    @Override
    public int getLayoutId() {
        return R.layout.act_userinfo;
    }

    @Override
    public void initView() {
        initMainTilte("个人信息");
        // The id must be loaded before checkIsCanChoose, because both checks send it to the
        // server.
        id = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // Both checks are asynchronous. The flags keep their false default until the responses
        // arrive, and a failed check leaves them false.
        checkIsCanChoose(TYPE_COMMUNITY);
        checkIsCanChoose(TYPE_COMPANY);
        // The cached record may be null, so every read below is guarded.
        userInfoBean = JPUsersInfoManager.getInstance().getUserInfoById(String.valueOf(id));
        if (userInfoBean!=null&&!TextUtils.isEmpty(userInfoBean.getCompanyName())) {
            rcvUserCompany.setTvContent(userInfoBean.getCompanyName());
        }

        if (userInfoBean!=null&&userInfoBean.getPPhone()!= null) {
            rcvReferrer.setTvContent(userInfoBean.getPPhone());
        }

        if (userInfoBean!=null&&!TextUtils.isEmpty(userInfoBean.getCommunityName())) {
            rcvUserCommunity.setTvContent(userInfoBean.getCommunityName());
        }
        // The test reads the row's displayed text after the cache fill. A missing record, a null
        // phone or an empty phone all leave the row empty and make this the first add.
        if(TextUtils.isEmpty(rcvReferrer.getTvContent().getText().toString())){
            isFirstAddRef=true;
        }

        String userName = (String) AppSharePreferenceMgr.get(this, "sp_user_name", "");
        phone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        userImg = (String) AppSharePreferenceMgr.get(this, "sp_user_img", "");
        // The avatar URL comes from preferences. The upload success path updates that key so the
        // next visit shows the new picture.
        io.rong.imageloader.core.ImageLoader.getInstance().displayImage(userImg, rivHeadImg, AppApplication.getOptions());
        rcvUsername.setTvContent(userName);
        rcvUserPhone.setTvContent(phone);

        //选择公司后
        mRxManager.on("bus_refresh_company", new Action1<String>() {
            @Override
            public void call(String s) {
                rcvUserCompany.setTvContent(s);
                canChangeComp=false;

            }
        });
        //选择社区后
        mRxManager.on("bus_refresh_community", new Action1<String>() {
            @Override
            public void call(String s) {
                rcvUserCommunity.setTvContent(s);
                canChangeComm=false;
            }
        });

    }

    @OnClick({R.id.rl_headimg, R.id.rcv_username, R.id.rcv_user_community, R.id.rcv_user_company
            , R.id.rcv_erweima, R.id.rcv_update_password, R.id.rcv_forget_pwd, R.id.rcv_recommend,R.id.rcv_my_xiaxian})
    public void onClick(View view) {
        // Each case matches an id listed in the @OnClick annotation. Ids not listed there never
        // reach this switch.
        switch (view.getId()) {
            case R.id.rl_headimg:
                setUserHeadImg();
                break;
            case R.id.rcv_username:
                setUserName();
                break;
            //选择社区
            case R.id.rcv_user_community:
                if(canChangeComm){
                    Intent comm = new Intent(this, ChooseCommunityActivity.class);
                    comm.putExtra("isClueUsed",false);
                    startActivity(comm);
                }
                else {
                    ToastUitl.showShort("每个月只允许修改一次");
                }

                break;
            //公司
            case R.id.rcv_user_company:
                if(canChangeComp){
                    startActivity(new Intent(this,ChooseCompanyActivity.class));
                }else {
                    ToastUitl.showShort("每个月只允许修改一次");
                }
                break;
            //修改密码
            case R.id.rcv_update_password:
                startActivity(new Intent(this,UpdatePwdActivity.class));
                break;
            case R.id.rcv_erweima:
                MobclickAgent.onEvent(this,"openMyQR");
                showQRcode();
                break;
            case R.id.rcv_recommend://推荐人
                // A first-time referrer goes straight to the input dialog. Editing an existing
                // referrer needs checkIsRevisable to succeed first.
                if (isFirstAddRef) {
                    dialogReferrer();
                } else {
                    checkIsRevisable();
                }
                break;
            //我的下线
            case  R.id.rcv_my_xiaxian:
                startActivity(new Intent(this,SubordinateActivity.class));
                break;
            case R.id.rcv_forget_pwd:
                startActivity(new Intent(this,ForgotPassActivity.class));
                break;
            default:
                break;
        }
    }

    private void setUserName() {
        // The current name becomes the dialog hint, so the input field itself starts empty.
        String currentName = rcvUsername.getTvContent().getText().toString();
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setTitleText("输入新的名字")
                .setMaxLines(1)
                .setHintText(currentName)
                .setContentTextSize(20)
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View v, String inputString) {
                        editDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View v, String inputString) {
                        if (TextUtils.isEmpty(inputString)) {
                            ToastUitl.showShort("昵称不能为空");
                            return;
                        }
                        // length() counts UTF-16 units, so a nine-character name is rejected while
                        // an eight-character name passes.
                        if (inputString.length()>8){
                            ToastUitl.showShort("昵称不能超过8个字符");
                            return;
                        }

                        // Stored because postUserName's success callback writes this value to the
                        // row instead of the name in the response.
                        newName = inputString;
                        postUserName(inputString);
                        // The dialog closes right away, before the request returns. A server
                        // failure is therefore reported only through a toast.
                        editDialog.dismiss();
                    }
                });
        editDialog = new MDEditDialogForGA(builder);
        editDialog.show();
        // The keyboard request is posted to run 100 ms after show() instead of being called
        // directly.
        new Handler().postDelayed(() -> SoftInputUtils.showSoftInput(UserInfoActivity.this), 100);
    }


    /**
     * Sends the user id and a type code. The result is written to the flag that matches the type:
     * for type 0 (TYPE_COMPANY) canChangeComp takes data, and for type 1 canChangeComm does. An
     * unsuccessful response leaves both flags untouched.
     */
    private void checkIsCanChoose(int type){
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .userDetailCheck(id,type)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<Boolean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    protected void _onNext(RopResponse<Boolean> booleanRopResponse) {
                        if (booleanRopResponse.isSuccessful()) {
                            if (type==TYPE_COMPANY){
                                canChangeComp = booleanRopResponse.data;
                            }else if (type==TYPE_COMMUNITY){
                                canChangeComm = booleanRopResponse.data;
                            }
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * 检查后台推荐人再次编辑，权限接口
     */
    private void checkIsRevisable() {
        // A successful response opens the referrer dialog. Otherwise the server's message is
        // shown, and the progress dialog is closed on both paths.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).checkIsRevisable(id)
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse rsp) {
                        stopProgressDialog();
                        if (rsp.isSuccessful()) {
                            dialogReferrer();
                        } else {
                            ToastUitl.showShort(rsp.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 添加推荐人
     * @param phone 电话号码
     * @param rdId 首次添加时，relationRecommendDetailId 可为空 其余两个不为空
     */
    private void updateReferrer(String phone, final String rdId) {
        // On success the cache record gets the new phone and rdId from the response and is saved
        // again. The row shows the returned phone, and isFirstAddRef becomes false so later edits
        // go through checkIsRevisable and send rdId.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).updateReferrer(id, phone,rdId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<ReferrerBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse<ReferrerBean> rsp) {
                        stopProgressDialog();
                        if (rsp.isSuccessful()) {
                            ToastUitl.showShort(rsp.message);
                            if (userInfoBean != null) {
                                userInfoBean.setPPhone(rsp.data.getPPhone());
                                userInfoBean.setRdId(rsp.data.getRdId());
                                JPUsersInfoManager.getInstance().addUserInfo(userInfoBean);
                            }
                            // The row shows the phone the server returned, not the typed input.
                            rcvReferrer.setTvContent(rsp.data.getPPhone());
                            isFirstAddRef = false;
                        } else {
                            ToastUitl.showShort(rsp.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 添加或编辑推荐人弹框
     */
    private void dialogReferrer() {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setTitleText("请输入推荐人手机号码")
                .setMaxLines(1)
                .setHintText("")
                .setContentTextSize(20)
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View v, String inputString) {
                        referrerDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View v, String inputString) {
                        if (TextUtils.isEmpty(inputString)) {
                            ToastUitl.showShort("手机号码不能为空");
                            return;
                        }
                        // The input is checked for emptiness and then for mobile format before any
                        // request is made.
                        if (!AMUtils.isMobile(inputString)) {
                            ToastUitl.showShort("手机号非法");
                            return;
                        }
                        // A first add sends no rdId. An edit sends the cached rdId, or null when
                        // there is no cached record.
                        if (isFirstAddRef) {
                            updateReferrer(inputString, null);
                        } else {
                            updateReferrer(inputString, userInfoBean != null ? userInfoBean.getRdId() : null);
                        }
                        referrerDialog.dismiss();
                    }
                });
        referrerDialog = new MDEditDialogForGA(builder);
        referrerDialog.show();
        new Handler().postDelayed(() -> SoftInputUtils.showSoftInput(UserInfoActivity.this), 100);
    }

    private void postUserName(String nickname) {
        // The request body carries only the id and the new nickname.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).updateUserInfo(id, new JpUserBean(id, nickname)).
                compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<JpUserBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在上传...");
                    }

                    @Override
                    protected void _onNext(RopResponse<JpUserBean> rsp) {
                        stopProgressDialog();
                        if (rsp.isSuccessful()) {
                            rcvUsername.setTvContent(newName);
                            JpUserBean data = rsp.data;
                            // The IM cache entry is rebuilt from the response. The numeric id is
                            // turned into a string by concatenation with an empty string.
                            UserInfo userInfo = new UserInfo("" + data.getId(), data.getUserName(), Uri.parse(data.getShowUserPic()));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            // The preference gets the server's userName, while the row above shows
                            // the locally entered newName.
                            AppSharePreferenceMgr.put(UserInfoActivity.this,"sp_user_name", userInfo.getName());
                            ToastUitl.showShort("修改成功");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Opens the picker for a single image, with the camera allowed and a 1:1 crop at 200×200. The
     * chosen path comes back through onActivityResult under REQUEST_CODE.
     */
    private void setUserHeadImg() {
        ImageLoader loader = (context, path, imageView) -> ImageLoaderUtils.display(context, imageView, path);
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(loader)
                .btnBgColor(Color.TRANSPARENT)
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .multiSelect(false)
                .needCamera(true)
                .title("图片")
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .build(), REQUEST_CODE, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == RESULT_OK && data != null) {
            // The picker returns paths under the "result" extra. Only the first is used, since
            // multiSelect is off.
            List<String> pathList = data.getStringArrayListExtra("result");
             imgPath = pathList.get(0); //图片地址
            getUploadPicUrl(imgPath);

        }
    }

    private void getUploadPicUrl(String cropImagePath) {
        // The part after the last slash becomes the temp file name. For example, "/a/b/crop.jpg"
        // gives "crop.jpg", compressed at quality 70 into the temp directory.
        String path = cropImagePath.substring(cropImagePath.lastIndexOf("/") + 1, cropImagePath.length());
        String newCompImgPath = PictureUtil.compressImage(cropImagePath, FileUtils.createTempDir() + "/" + path, 70);
        //压缩后的文件
        final File file = new File(newCompImgPath);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form has two parts: "url" holding the image file and "id" holding the user id.
        builder.addFormDataPart("url", file.getName(), requestBody);
        builder.addFormDataPart("id", id);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadPic(multipartBody).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<JpUserBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在上传...");
                    }

                    @Override
                    protected void _onNext(RopResponse<JpUserBean> user) {
                        stopProgressDialog();
                        if (user.isSuccessful()) {
                            // The local cropped file is displayed, not the server's copy.
                            rivHeadImg.setImageURI(Uri.parse(imgPath));
                            UserInfo userInfo = user.data.getUserInfo();
                            //更新用户信息
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            // The stored URL is the server's pic, which the next initView loads.
                            // The userImg field is not updated here.
                            AppSharePreferenceMgr.put(UserInfoActivity.this, "sp_user_img", user.data.getPic());
                        }
                        // The message is shown whether or not the upload succeeded.
                        ToastUitl.showShort(user.message);
                        // The compressed temp file is deleted on success, on failure and on error.
                        PictureUtil.delImageFile(file, mContext);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        stopProgressDialog();
                        PictureUtil.delImageFile(file, mContext);
                    }
                }));
    }

    /**
     * phone and userImg are the values read in initView. An avatar uploaded during this visit is
     * not passed to the QR screen.
     */
    private void showQRcode() {
        Intent intent = new Intent();
        intent.setClass(UserInfoActivity.this, QRcodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("portrait", userImg);
        startActivity(intent);
    }
}
