/*
 * Shows the signed-in user's profile page and sends taps on its entries to the matching screens.
 * On each resume it reads the user's stored record by the id saved in preferences, fills score,
 * beans, level, unit and community from it, and fetches the account from the server when no record
 * exists. A successful fetch fills the same views, refreshes the chat library's user cache, posts
 * the company name on the event bus and stores the record, so later resumes read it locally. Name
 * and avatar always come from preferences.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.UserInfoRsp;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.db.UserInfoBean;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.clue.activity.CluesListActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.PersonalDynamicActivity;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyPointActivity;
import com.elrilin.jpgonganonline.ui.main.activity.OperationGuideActivity;
import com.elrilin.jpgonganonline.ui.main.activity.PointMallActivity;
import com.elrilin.jpgonganonline.ui.main.activity.PointRuleActivity;
import com.elrilin.jpgonganonline.ui.main.activity.QRcodeActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SettingActivity;
import com.elrilin.jpgonganonline.ui.main.activity.ShareActivity;
import com.elrilin.jpgonganonline.ui.main.activity.UserInfoActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * View fields are filled by the binder before initView and onResume use them.
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.riv_image)
    ImageView rivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;
    @Bind(R.id.tv_jindou)
    TextView tvJindou;
    @Bind(R.id.tv_danwei_name)
    TextView tvDanweiName;
    @Bind(R.id.tv_shequ_name)
    TextView tvShequName;
    /**
     * Reset on every onResume; null when the store has no record for userId, including right after
     * a network fetch.
     */
    private UserInfoBean userInfoBean;
    /**
     * Read once when the view is created; both the local lookup and the network fetch key on it.
     */
    private String userId;

    @Override
    protected void initView() {
        // The default empty string is returned when the preference key has never been written.
        userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");

    }

    /**
     * The listener is attached to twelve views, and each has a case in the switch below; a view
     * without a case would fall into default and do nothing.
     */
    @OnClick({2131755776, 2131755936, 2131755545, 2131755777, 2131755779, 2131755778, 2131755785, 2131755784,
            2131755780, 2131755781, 2131755782, 2131755783})
    public void onClick(View view) {
        // Dispatches on the tapped view's id, so one method serves every entry on the page.
        switch (view.getId()) {
            case R.id.rl_userinfo:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.iv_erweima:
                showQRcode();
                break;
            case R.id.rcv_userclue:
                startActivity(new Intent(getActivity(), CluesListActivity.class));
                break;
            case R.id.rcv_userqianbao:
                startActivity(new Intent(getActivity(), PointMallActivity.class));
                break;
            case R.id.rcv_userjifen:
                // Hands on the score shown above. The stored record is read again, since a fetch
                // leaves userInfoBean unset.
                UserInfoBean shown = JPUsersInfoManager.getInstance().getUserInfoById(userId);
                // When there is no stored record the extra is 0; with a stored score of 120 the
                // next screen receives 120.
                startActivity(new Intent(getActivity(), MyPointActivity.class)
                        .putExtra("jifenCount", shown == null ? 0 : shown.getScore()));
                break;
            case R.id.rcv_lanbao:
                startActivity(new Intent(getActivity(), MyLanbaoGridActivity.class));
                break;
            case R.id.rcv_me_dynamic:
                Intent intent = new Intent(getActivity(), PersonalDynamicActivity.class);
                // Tells the dynamic screen to list the current user's own posts.
                intent.putExtra("isMine", true);
                startActivity(intent);
                break;
            case R.id.rcv_jifen_rules:
                startActivity(new Intent(getActivity(), PointRuleActivity.class));
                break;
            case R.id.rcv_operation_manual:
                startActivity(new Intent(getActivity(), OperationGuideActivity.class));
                break;
            case R.id.riv_image:
                // The avatar is opened full size as a one-image pager starting at index 0, using
                // the same preference URL as the small avatar.
                String url = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_img", "");
                BigImagePagerActivity.startSinglePagerActivity(getActivity(), url, 0);
                break;
            case R.id.rcv_aboutus:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.rcv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume so changes made on other screens show when the user comes
        // back.
        userInfoBean = JPUsersInfoManager.getInstance().getUserInfoById(userId);
        if (userInfoBean == null) {
            // The views are filled later, when the request returns; until then they keep their
            // layout text.
            fetchUserInfo();
        } else {
            tvJifen.setText("积分 " + userInfoBean.getScore());
            tvJindou.setText("金豆 " + userInfoBean.getGoldenBean());
            // Level, unit and community are set only when non-empty, so an empty value leaves the
            // earlier text in place; a rank code of "3" shows as "LV 3".
            if (!TextUtils.isEmpty(userInfoBean.getUserRankCode())) {
                tvLevel.setText("LV " + userInfoBean.getUserRankCode());
            }

            if (!TextUtils.isEmpty(userInfoBean.getCompanyName())) {
                tvDanweiName.setText(userInfoBean.getCompanyName());
            }
            if (!TextUtils.isEmpty(userInfoBean.getCommunityName())) {
                tvShequName.setText(userInfoBean.getCommunityName());
            }
        }

        // Name and avatar are taken from preferences in both branches, not from the record or the
        // fetch.
        String url = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_img", "");
        String name = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_name", "");

        ImageLoader.getInstance().displayImage(url, rivImage, AppApplication.getOptions());
        tvName.setText(name);
    }

    private void showQRcode() {
        // String.valueOf turns the stored value into text, so a missing key passes along the empty
        // default.
        String phone = String.valueOf(AppSharePreferenceMgr.get(getActivity(), "sp_user_phone", ""));
        Intent intent = new Intent();
        intent.setClass(getActivity(),QRcodeActivity.class);
        intent.putExtra("phone",phone);
        // no local record when the user info came from the network
        intent.putExtra("portrait", userInfoBean == null ? null : userInfoBean.getPortraitUri());
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        // The layout that holds every id bound and handled above.
        return R.layout.frg_mine_extra;
    }

    private void fetchUserInfo() {
        // Added to the fragment's subscription manager, and composed with io_main before
        // subscribing; the callbacks below write directly to the bound text views.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).fetchUserInfo(userId)
                .compose(RxSchedulers.<RopResponse<UserInfoRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<UserInfoRsp>>(getActivity(), false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<UserInfoRsp> response) {

                        // On success the steps run in order: chat cache, bus post, views, then
                        // storage; any other response only shows its message.
                        if (response.isSuccessful()) {
                            JpUserBean jpUser = response.data.getAccount();

                            // Id, name and picture URL of the fetched account replace the chat
                            // library's cached entry, so chat screens show current details.
                            UserInfo userInfo = new UserInfo(jpUser.getId(), jpUser.getUserName(),
                                    Uri.parse(jpUser.getShowUserPic()));

                            RongIM.getInstance().refreshUserInfoCache(userInfo);

                            AccountDetail companyJson = response.data.getAccountDetail();
                            if (companyJson != null) {
                                // 刷新所属单位的名称
                                mRxManager.post("bus_refresh_company", companyJson.getSiName());
                            }
                            // Score, beans and level come from the nested rank object, not from
                            // the top-level account.
                            tvJifen.setText("积分 " + jpUser.getUserRankVo().getScore());
                            tvJindou.setText("金豆 " + jpUser.getUserRankVo().getGoldenBean());

                            if (!TextUtils.isEmpty(jpUser.getUserRankVo().getUserRankCode())) {
                                tvLevel.setText("LV " + jpUser.getUserRankVo().getUserRankCode());
                            }

                            // Storing last means the next onResume finds a local record and skips
                            // the network.
                            JPUsersInfoManager.getInstance().addUserInfoByHttpRsp(response.data);
                        } else {
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Request failures show their message as a toast and leave the views as
                        // they were.
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
