/*
 * Lets the user find another user by an 11-digit phone number, either typed in or passed by
 * intent, show the match, and send a friend request with a short greeting. A successful search
 * stores the match's id in targetId and makes the result row open the greeting dialog, which calls
 * addFriendReq. A failed search clears targetId. initView reads the login phone and user id from
 * shared preferences; these are used for the self-check and as the requester id. Both network
 * calls are added to mRxManager and report progress through the base activity's progress dialog.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.activity.QRcodeActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.MDEditDialogForGA;

import io.rong.imageloader.core.ImageLoader;

public class AddFriendActivity extends BaseActivity {
    @Bind(R.id.et_userphone)
    EditText etPhone;
    @Bind(R.id.ll_result)
    LinearLayout llResult;
    @Bind(R.id.ll_else)
    LinearLayout llElse;
    @Bind(R.id.iv_image)
    ImageView imageView;
    @Bind(R.id.tv_name)
    TextView name;
    @Bind(R.id.llIsNotRegister)
    LinearLayout llIsNotRegister;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_invite)
    Button btnInvite;

    /**
     * Compared against every searched number to stop self-adding; also passed to the QR code
     * screen.
     */
    private String loginPhone;
    private String userId;
    private MDEditDialogForGA dialog;
    /**
     * Set by a successful search and cleared by a failed one; addFriendReq sends it as the request
     * target.
     */
    private String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.act_addfriend;
    }

    @Override
    public void initView() {
        initMainTilte("添加好友");
        // Both values fall back to an empty string when nothing is stored.
        loginPhone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");

        String friendPhone = getIntent().getStringExtra("friendPhone");
        String localPhone1 = getIntent().getStringExtra("localPhone");

        String localPhone = "";
        if (!TextUtils.isEmpty(friendPhone)) {
            // Only the first 11 characters are used, so friendPhone must be at least 11 characters
            // long here.
            localPhone = friendPhone.substring(0, 11);
            searchByQrCode(localPhone);
        } else if (!TextUtils.isEmpty(localPhone1)) {
            localPhone = localPhone1;
            searchByQrCode(localPhone);
        }

        // The number goes into the hint, not the text; the watcher is attached only afterwards and
        // a hint never changes the text, so no second search starts.
        etPhone.setHint(localPhone);
        searchFriendListener();
    }


    @OnClick({R.id.btn_invite, R.id.ll_myQR, R.id.rcv_phone_contacts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                sendInvitation();
                break;
            case R.id.rcv_phone_contacts:
                startActivity(new Intent(this, PhoneContactsActivity.class));
                break;
            case R.id.ll_myQR:
                Intent qrIntent = new Intent(AddFriendActivity.this, QRcodeActivity.class);
                qrIntent.putExtra("phone", loginPhone);
                startActivity(qrIntent);
                break;
        }
    }

    private void sendInvitation() {
        // Marks the invite as sent on the button and blocks further taps; the watcher restores
        // "邀请" once the typed length changes.
        btnInvite.setText("已邀请");
        btnInvite.setClickable(false);
    }


    private void searchFriendListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search starts each time the text is exactly 11 characters long. Any other
                // length hides the result, resets the invite button and hides the not-registered
                // row.
                if (s.length() == 11) {
                    searchByQrCode(s.toString());
                } else {
                    llResult.setVisibility(View.GONE);
                    btnInvite.setText("邀请");
                    btnInvite.setClickable(true);
                    llIsNotRegister.setVisibility(View.GONE);
                    etPhone.setHint("输入手机号查找朋友");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void searchByQrCode(String phone) {
        // The self-check runs before any network call, so the user's own number never reaches the
        // search API.
        if (phone.equals(loginPhone)) {
            ToastUitl.showLong("自己不能添加自己为好友");
            return;
        }
        JpUserBean user = new JpUserBean();
        user.setPhone(phone);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getSearchResult(userId, user)
                .compose(RxSchedulers.<RopResponse<JpUserBean>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JpUserBean>>(mContext) {
                    @Override
                    public void onStart() {
                        startProgressDialog("正在查询");
                    }

                    @Override
                    protected void _onNext(RopResponse<JpUserBean> response) {
                        stopProgressDialog();
                        // A match needs both a successful flag and non-null data; anything else
                        // goes to the not-registered branch.
                        if (response.isSuccessful() && response.data != null) {
                            llResult.setVisibility(View.VISIBLE);
                            // The image loads only when getPic is non-empty, but the address
                            // passed to ImageLoader comes from getShowUserPic.
                            if (!TextUtils.isEmpty(response.data.getPic())) {
                                ImageLoader.getInstance().displayImage(
                                        response.data.getShowUserPic(), imageView, AppApplication.getOptions());// 加载图片
                            }

                            // The result row shows the found user's phone, not a display name.
                            name.setText(response.data.getPhone());
                            targetId = response.data.getId();


                            // The listener is replaced on every successful search, so tapping the
                            // row always targets the latest match.
                            llResult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogAddFriend();
                                }
                            });

                        } else {
                            llResult.setVisibility(View.GONE);
                            // Clearing targetId means a stale id from an earlier match is not kept
                            // after a failed search.
                            targetId = null;
                            llIsNotRegister.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }




    private void dialogAddFriend() {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setHintText("加好友信息").setTitleText("加为好友").setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
            @Override
            public void clickLeftButton(View view, String message) {
                dialog.dismiss();
            }

            @Override
            public void clickRightButton(View view, String message) {
                // Messages of 10 or more characters are refused: 9 characters pass, 10 do not. The
                // return comes before dismiss, so the dialog stays open for editing.
                if (message.length() >= 10) {
                    ToastUitl.showShort("建议10个字以内");
                    return;
                } else if (TextUtils.isEmpty(message)) {
                    String userName = (String) AppSharePreferenceMgr.get(mContext, "sp_user_name", "");
                    message = "我是 " + userName;
                }
                addFriendReq(message);
                dialog.dismiss();
            }
        });
        // The dialog field must be assigned before the buttons can be pressed, because both
        // listener callbacks dismiss through it.
        dialog = new MDEditDialogForGA(builder);
        dialog.show();
    }

    private void addFriendReq(String message) {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addFriends(userId, targetId, "Request", message)
                .compose(RxSchedulers.<RopResponse<String>>io_main())
                .subscribe(new RxSubscriber<RopResponse<String>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse<String> stringRopResponse) {
                        stopProgressDialog();
                        if (stringRopResponse.isSuccessful()) {
                            // The activity closes only on success, but the server's message is
                            // shown as a toast in either case.
                            finish();
                        }
                        ToastUitl.showShort(stringRopResponse.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

}
