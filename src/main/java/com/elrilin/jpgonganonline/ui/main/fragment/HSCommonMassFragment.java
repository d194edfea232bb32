/*
 * Shows a home screen fragment with an image banner and a set of tappable entries. Each entry
 * either opens an activity, dials 110 or shows a short toast. initView runs initBanner, which
 * needs the banner field already bound by the view binder. Every tap arrives at onClick, and the
 * id of the tapped view selects the branch.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity;
import com.elrilin.jpgonganonline.ui.help.activity.EditHelpActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyGuardActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SignInActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TaskListActivity;
import com.elrilin.jpgonganonline.ui.patrol.activity.PatrolActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class HSCommonMassFragment extends BaseFragment {

    /**
     * Filled in by the view binder and set to null on unbind, so it must not be used after unbind.
     */
    @Bind(R.id.banner)
    Banner banner;

    public HSCommonMassFragment() {

    }

    @Override
    protected int getLayoutResource() {
        // Layout id handed to BaseFragment. It must contain banner and all fourteen clickable ids,
        // or binding fails.
        return R.layout.frg_hs_common_mass;
    }

    @Override
    protected void initView() {
        initBanner();
    }

    private void initBanner() {
        //设置图片加载器

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each entry in the image list is cast to int here, so the images must be drawable
                // resource ids boxed as Integer. A URL string would throw ClassCastException.
                imageView.setImageResource((int) path);
            }
        });
        //设置轮播间隔
        banner.setDelayTime(3000);
        //设置图片集合
        Integer[] bannerPics = { R.drawable.zhuyefengmian};
        // Arrays.asList gives a fixed-size list backed by bannerPics with one drawable, so the
        // banner shows a single image. The 3000 ms delay, three seconds per slide, only matters
        // once more ids are added.
        List<Integer> assetsArrayList = Arrays.asList(bannerPics);
        banner.setImages(assetsArrayList);
        // The loader, delay and images are all set before start, which builds the slides from
        // them.
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every banner position gives the same toast, and the position argument is not
                // used.
                ToastUitl.showShort("暂未开通");
            }
        });
    }

    @OnClick({R.id.tv_teBieGuanZhu, R.id.tv_baoxiu, R.id.tv_zuji, R.id.tv_gongzi, R.id.tv_canyu,
            R.id.tv_caiji, R.id.tv_xunluo, R.id.tv_xianyiren, R.id.tvxianyiche, R.id.xianyidi,
            R.id.tv_seekHelp, R.id.tv_call110, R.id.tv_publishClue, R.id.tv_wodeshouhu})
    public void onClick(View v) {
        // The ids match those the binder wires. An id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.tv_teBieGuanZhu:
                // Each navigation starts a new activity from the host activity returned by
                // getActivity(). No extras are put in the intent.
                startActivity(new Intent(getActivity(), TaskListActivity.class));
                break;
            case R.id.tv_baoxiu:
                ToastUitl.showShort("暂未开通");
                break;
            case R.id.tv_zuji:
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
            case R.id.tv_gongzi:
                break;
            case R.id.tv_canyu:
                break;
            case R.id.tv_publishClue:
                startActivity(new Intent(getActivity(),ClueActivity.class));
                break;
            case R.id.tv_xunluo:
                startActivity(new Intent(getActivity(), PatrolActivity.class));
                break;
            // Three ids fall through to one toast, the same one the banner shows.
            case R.id.tv_xianyiren:
            case R.id.tvxianyiche:
            case R.id.xianyidi:
                ToastUitl.showShort("暂未开通");
                break;
            case R.id.tv_seekHelp:
                //寻找帮助
                startActivity(new Intent(getActivity(), EditHelpActivity.class));
                break;
            case R.id.tv_call110:
                // ACTION_CALL with the URI "tel:110" asks the system to place the call at once
                // instead of opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "110"));
                startActivity(intent);
                break;
                //我的守护人
            case R.id.tv_wodeshouhu:
                startActivity(new Intent(getActivity(), MyGuardActivity.class));

                break;
        }
    }


}
