/*
 * Shows a list of image URLs full screen in a ViewPager, one zoomable PhotoView per page, loaded
 * through the image loader. The static starters put the URLs and the start index into the Intent,
 * and initView reads them back, clamps the index and keeps a page-count label in step with the
 * pager. The adapter creates a view for each page the pager asks for and removes it when the pager
 * drops that page.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen, zoomable pager over the given picture URLs, opened at the given index. The label at
 * the bottom shows "page/count"; tapping a picture closes the screen.
 */
public class BigImagePagerActivity extends BaseActivity {
    /**
     * Extra keys shared by the starters and initView.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";

    private List<String> imgUrls;
    private TextView tvIndicator;

    public static void startImagePagerActivity(Activity context, List<String> imgUrls, int position) {
        Intent intent = new Intent(context, BigImagePagerActivity.class);
        // The list is copied into an ArrayList because the Intent extra needs that type, whatever
        // List the caller passed.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        context.startActivity(intent);
    }

    /** One picture, e.g. an avatar. */
    public static void startSinglePagerActivity(Activity context, String url, int position) {
        // The list has one element, so any position other than 0 falls back to the first page in
        // initView.
        startImagePagerActivity(context, Collections.singletonList(url), position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.s_act_big_image_pager;
    }

    @Override
    protected void initView() {
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra becomes an empty list, so the adapter shows no pages instead of failing
        // on null.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        tvIndicator = (TextView) findViewById(R.id.s_tv_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.s_pager);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Only an index inside the list is applied. With 3 URLs, index 1 opens on the second
        // picture showing "2/3", while 5 or −1 stays on the first picture showing "1/3".
        if (position >= 0 && position < imgUrls.size()) {
            pager.setCurrentItem(position);
        } else {
            position = 0;
        }
        // The label is set directly because staying on page 0 fires no page-change callback.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // With one picture, or none, the label is hidden, but its text is still set.
        tvIndicator.setVisibility(imgUrls.size() > 1 ? View.VISIBLE : View.GONE);
        tvIndicator.setText((position + 1) + "/" + imgUrls.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // A single tap on a picture closes the whole screen.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(imgUrls.get(position), photoView,
                    AppApplication.getImageOptions());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the pages the pager currently holds stay attached to the container.
            container.removeView((View) object);
        }
    }
}
