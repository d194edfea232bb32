/*
 * Runs the first-launch guide. It marks the guide as seen, pages through the guide adapter with a
 * dot indicator, and waits for a guide_jump event to open the login screen and close itself.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.GuidePagerAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.circleindicator.CircleIndicator;

import rx.functions.Action1;

public class GuideActivity extends BaseActivity {
	@Bind(R.id.viewpager)
	ViewPager viewPager;
	@Bind(R.id.indicator)
	CircleIndicator indicator;

	@Override
	protected void initView() {
		// The first-launch flag is cleared as soon as the guide opens, before any page is viewed.
		AppSharePreferenceMgr.put(GuideActivity.this, "sp_is_first", false);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setPageMargin(0);
		indicator.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		mRxManager.on("guide_jump", new Action1<String>() {
			@Override
			public void call(String string) {
				Intent intent = new Intent(GuideActivity.this, SpeedyLoginActivity.class);
				// Tells the login screen it was reached from the guide.
				intent.putExtra("isFromGuide", true);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_guide;
	}
}
