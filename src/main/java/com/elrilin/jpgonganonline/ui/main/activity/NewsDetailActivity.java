/*
 * Shows one news article whose post id, and optionally a summary, come from the launching intent.
 * The article is requested from the news host, and a map step rewrites image placeholders in the
 * body. The subscriber then closes the loading dialog, sets the title and source line, and
 * schedules the HTML body to render 500 ms later, hiding the progress bar afterwards. A gesture
 * listener on the scroll view opens the grid screen on a left swipe when summary data is present.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.NewsDetail;
import com.elrilin.jpgonganonline.bean.entity.NewsSummary;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;
import com.elrilin.jpgonganonline.widget.GestureListener;
import com.elrilin.jpgonganonline.widget.URLImageGetter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class NewsDetailActivity extends BaseActivity {

	@Bind(R.id.sv_news)
	ScrollView svNews;
	@Bind(R.id.news_detail_from_tv)
	TextView newsDetailFromTv;
	@Bind(R.id.news_detail_body_tv)
	TextView newsDetailBodyTv;
	@Bind(R.id.progress_bar)
	ProgressBar progressBar;

	/**
	 * Used both as the request parameter and as the key for the article in the response map.
	 */
	private String postId;
	/**
	 * Null when the activity was started through the id-only overload, which
	 * MyGestureListener.left checks before reading it.
	 */
	private NewsSummary newsSummary;


	public static void startAction(Context context, NewsSummary newsSummary) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("news_post_id", newsSummary.getDocid());
		intent.putExtra("newsSummary", newsSummary);
		context.startActivity(intent);
	}

	public static void startAction(Context context, String postId) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("news_post_id", postId);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		newsSummary = (NewsSummary) getIntent().getParcelableExtra("newsSummary");
		postId = getIntent().getStringExtra("news_post_id");
		initDetailData();
		svNews.setLongClickable(true);
		svNews.setOnTouchListener(new MyGestureListener(this));

	}

	private void initDetailData() {
		mRxManager.add(Api.getDefault(Api.HOST_NEWS).getNewDetail(Api.getCacheControl(), postId)
				.map(new Func1<Map<String, NewsDetail>, NewsDetail>() {
					@Override
					public NewsDetail call(Map<String, NewsDetail> stringNewsDetailMap) {
						// The response is a map keyed by post id, so the article is fetched with
						// the same id that was sent in the request.
						NewsDetail newsDetail = stringNewsDetailMap.get(postId);
						// Placeholder rewriting happens here, before the result reaches the
						// subscriber, so _onNext already gets the rewritten body.
						changeNewsDetail(newsDetail);
						return newsDetail;
					}
				})
				.compose(RxSchedulers.<NewsDetail>io_main())
				.subscribe(new RxSubscriber<NewsDetail>(mContext,false) {
					@Override
					public void onStart() {
						super.onStart();
						startProgressDialog("正在努力加载中...");
					}

					@Override
					protected void _onNext(NewsDetail newsDetail) {
						stopProgressDialog();
						initMainTilte(newsDetail.getTitle());
						String newsSource = newsDetail.getSource();
						String newsTime = TimeUtil.formatDate(newsDetail.getPtime());
						String body = newsDetail.getBody();
						// news_from is a format string filled with the source and the formatted
						// publish time.
						newsDetailFromTv.setText(getString(R.string.news_from, newsSource, newsTime));
						setNewsDetailBodyTv(newsDetail, body);
					}

					@Override
					protected void _onError(String message) {
						stopProgressDialog();
					}
				}));
	}

	private void changeNewsDetail(NewsDetail newsDetail) {
		List<NewsDetail.ImgBean> imgBeanList = newsDetail.getImg();
		// The body is rewritten only when there are at least two images; with zero or one image
		// the placeholders stay as they are.
		if (isChange(imgBeanList)) {
			String newsBody = changeNewsBody(imgBeanList, newsDetail.getBody());
			newsDetail.setBody(newsBody);
		}
	}

	private boolean isChange(List<NewsDetail.ImgBean> imgBeanList) {
		return imgBeanList != null && imgBeanList.size() >= 2;
	}

	private String changeNewsBody(List<NewsDetail.ImgBean> imgBeanList, String newsBody) {
		// Every occurrence of each <!--IMG#i--> placeholder is replaced. With three images, IMG#0
		// becomes empty text, and IMG#1 and IMG#2 become img tags for the second and third
		// sources, so the first image never appears inline.
		for (int i = 0; i < imgBeanList.size(); i++) {
			String ref = "<!--IMG#" + i + "-->";
			String imgHtml = i == 0 ? "" : "<img src=\"" + imgBeanList.get(i).getSrc() + "\" />";
			newsBody = newsBody.replace(ref, imgHtml);
		}
		return newsBody;
	}

	private void setNewsDetailBodyTv(final NewsDetail newsDetail, final String newsBody) {
		//延时500毫秒后再设置正文
		mRxManager.add(Observable.timer(500, TimeUnit.MILLISECONDS).compose(RxSchedulers.<Long>io_main())
				.subscribe(new Subscriber<Long>() {
					@Override
					public void onCompleted() {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onError(Throwable e) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onNext(Long aLong) {
						setBody(newsDetail, newsBody);
					}
				}));
	}

	private void setBody(NewsDetail newsDetail, String newsBody) {
		List<NewsDetail.ImgBean> imgBeanList = newsDetail.getImg();
		// A null image list counts as zero images, which sends the body down the plain rendering
		// branch.
		int imgSize = imgBeanList == null ? 0 : imgBeanList.size();
		// This uses the same two-image threshold as isChange, so the image getter is used only for
		// bodies that changeNewsBody may have given img tags.
		if (isShowBody(newsBody, imgSize)) {
			URLImageGetter imgGetter = new URLImageGetter(newsDetailBodyTv, newsBody, imgSize);
			newsDetailBodyTv.setText(Html.fromHtml(newsBody, imgGetter, null));
		} else {
			// Without an image getter, fromHtml does not fetch pictures for any img tags.
			newsDetailBodyTv.setText(Html.fromHtml(newsBody));
		}
	}

	private boolean isShowBody(String newsBody, int imgSize) {
		return imgSize >= 2 && newsBody != null;
	}


	@Override
	public int getLayoutId() {
		return R.layout.act_news_detail;
	}

	/**
	 * Turns swipes on the article's scroll view into actions: a left swipe opens the grid screen,
	 * and a right swipe only logs.
	 */
	private class MyGestureListener extends GestureListener {
		public MyGestureListener(Context cxt) {
			super(cxt);
		}

		@Override
		public boolean left() {
			// 仅凭新闻id启动时没有摘要数据
			if (newsSummary == null) {
				return super.left();
			}
			// Passes the summary's id, image source, title and digest as separate extras along
			// with the whole summary parcel, tagged with the news type constant.
			Intent intent = new Intent(NewsDetailActivity.this, MyLanbaoGridActivity.class);
			intent.putExtra("lanbaoType", AppConstant.LANBAO_NEWS);
			intent.putExtra("postId", newsSummary.getDocid());
			intent.putExtra("newsImgSrc", newsSummary.getImgsrc());
			intent.putExtra("newsTitle", newsSummary.getTitle());
			intent.putExtra("digest", newsSummary.getDigest());
			intent.putExtra("newsSummary", newsSummary);
			startActivity(intent);
			return super.left();

		}

		@Override
		public boolean right() {
			Log.e("test", "向右滑");
			return super.right();
		}
	}

}
