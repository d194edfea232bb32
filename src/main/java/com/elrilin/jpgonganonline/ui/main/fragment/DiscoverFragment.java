/*
 * Discover tab: a grid of entries, each starting a different activity from one click handler keyed
 * on the view id. It also reads a scan result in onActivityResult. A result ending in "Friend"
 * opens the add-friend screen with that string. A result ending in "Groups" opens the group-join
 * screen with a group id taken from the string.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.help.activity.HelpHallActivity;
import com.elrilin.jpgonganonline.ui.main.activity.CityServiceActivity;
import com.elrilin.jpgonganonline.ui.main.activity.GameActivity;
import com.elrilin.jpgonganonline.ui.main.activity.KinerLotteryActivity;
import com.elrilin.jpgonganonline.ui.main.activity.RankListActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TogetherBuildActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TreasureBoxActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.AddFriendActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.QRJoinGroupActivity;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment {

    /**
     * Only results that come back with this request code are treated as scan results. The code
     * must match the one used when the scanning screen is started for a result.
     */
    private static final int REQUEST_CODE = 188;    //二维码请求码

    @Override
    protected void initView() {

    }

    /**
     * Each id listed here must also be wired in the binder for its clicks to arrive. An id without
     * a case falls to default and does nothing.
     */
    @OnClick({R.id.rcv_jiFenBang, R.id.rcv_yingxiao, R.id.rcv_jianshe, R.id.rcv_cityService, R.id.rcv_helpHall, R.id.rcv_game, R.id.rcv_baibaoxiang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rcv_jiFenBang:
                Intent intent = new Intent(getActivity(), RankListActivity.class);
                // The rank screen receives a "rongyu" marker and rank type 1.
                intent.putExtra("rongyu", "rongyu");
                intent.putExtra("rankType", 1);
                startActivity(intent);
                break;
            case R.id.rcv_yingxiao:
                startActivity(new Intent(getActivity(), KinerLotteryActivity.class));
                break;
            case R.id.rcv_jianshe:
                startActivity(new Intent(getActivity(), TogetherBuildActivity.class));
                break;
            case R.id.rcv_cityService:
                startActivity(new Intent(getActivity(), CityServiceActivity.class));
                break;
            case R.id.rcv_helpHall:
                startActivity(new Intent(getActivity(), HelpHallActivity.class));
                break;
            case R.id.rcv_game:
                startActivity(new Intent(getActivity(), GameActivity.class));
                break;
            case R.id.rcv_baibaoxiang:
                startActivity(new Intent(getActivity(), TreasureBoxActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    return;
                }

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }

                String scanResult = bundle.getString("result");
                if (scanResult != null) {
                    if (scanResult.endsWith("Friend")) {
                        //获取扫码用户的手机号
                        Intent intentAddFriend = new Intent(getActivity(), AddFriendActivity.class);
                        // The whole scanned string, suffix included, is passed as "friendPhone".
                        intentAddFriend.putExtra("friendPhone", scanResult);
                        startActivity(intentAddFriend);
                    } else if (scanResult.endsWith("Groups")) {
                        //获取扫码组id
                        Intent intentJoinGroup = new Intent(getActivity(), QRJoinGroupActivity.class);
                        // Example: "123requestGroups" becomes "123". replace removes every
                        // occurrence, so "abcGroups" passes through unchanged. A string ending in
                        // neither suffix is ignored.
                        intentJoinGroup.putExtra("groupId", scanResult.replace("requestGroups", ""));
                        startActivity(intentJoinGroup);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_discover;
    }
}
