/*
 * Pages of a guide ViewPager. Each page is a view_guide_show view with one guide picture and a
 * jump text. Tapping the jump text posts "guide_jump" with an empty string on RxBus, for a
 * subscriber elsewhere to act on. Each page view is added to the container on instantiate and
 * removed on destroy, and serves as its own key object, which isViewFromObject compares by
 * identity.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.baserx.RxBus;

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Indexed by page position, so pages 0, 1 and 2 show the three pictures in order.
     */
    private int[] guidePics = {R.drawable.act_guide1, R.drawable.act_guide2, R.drawable.act_guide3};
    private int mSize;

    /**
     * The page count is taken as given; each page looks up guidePics by its position.
     */
    public GuidePagerAdapter(int size) {
        mSize = size;
    }

    /**
     * The context is not read here, and the count is fixed at 3 to match the three entries in
     * guidePics.
     */
    public GuidePagerAdapter(Context context) {
        mSize = 3;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = ((LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_guide_show, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_guide);
        imageView.setImageResource(guidePics[position]);
        TextView jumpView = (TextView) v.findViewById(R.id.tv_jump);
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转
                RxBus.getInstance().post("guide_jump", "");
            }
        });
        // The page fills the container in both directions, and the inflated view itself is
        // returned as the page's key object.
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }
}
