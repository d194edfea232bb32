/*
 * Shows a post's images in a swipeable, zoomable pager with dot indicators, along with the author,
 * the text, thumb-up and comment counts, and a bottom popup for reading and adding comments.
 * startImagePagerActivity packs the image URLs, the start page and the CircleBean into an Intent.
 * initView reads them back, fills the header, asks the server for the thumb state, then builds the
 * pager and the dots, and onPageSelected keeps the dots in step with the page. Clicks arrive in
 * onClick. popUpWindow must run before sendComment or initCommentList, because it creates the
 * adapter and the popup views they write to. Every request is added to mRxManager and delivers its
 * result on the main thread through io_main.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.CircleComment;
import com.elrilin.jpgonganonline.bean.response.CircleThumbUpResponse;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.ShayBeautyDetailAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

//显示大图的界面，可以进行缩放
public class ShayBeautyDetailActivity extends BaseActivity {

    /**
     * Intent extra keys shared by startImagePagerActivity and initView; the CircleBean travels
     * under the literal key "circleBean".
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    /**
     * Filled in by the generated ViewBinder once the layout is set, and nulled by its unbind.
     */
    @Bind(R.id.iv_zan) ImageView ivZan;
    @Bind(R.id.tv_zan) TextView tvZan;
    @Bind(R.id.tv_pinglun) TextView tvPinglun;
    @Bind(R.id.tv_content) TextView tvContent;
    @Bind(R.id.tv_name) TextView tvName;
    /**
     * One dot per image, in URL order, so a dot's index equals the pager page it marks.
     */
    private List<View> guideViewList = new ArrayList<>();
    /**
     * A new popup is created on each iv_pinglun click; the close button dismisses the most recent
     * one.
     */
    private PopupWindow window;
    private TextView tvPingCount;
    private TextView tvNoData;
    /**
     * Assigned only when the send button is tapped, which always happens before sendComment runs,
     * so sendComment can clear it.
     */
    private EditText etCommentContent;
    /**
     * Read once in initView and sent with every request as the user's account.
     */
    private String accountId;
    /**
     * Replaced each time the popup opens; initCommentList fills whichever adapter it is given.
     */
    private ShayBeautyDetailAdapter adapter;
    private CircleBean circleBean;

    /**
     * imgUrls must not be null, because the ArrayList copy constructor throws on null; position is
     * the page shown first.
     */
    public static void startImagePagerActivity(Activity context, List<String> imgUrls, int position, CircleBean circleBean) {
        Intent intent = new Intent(context, ShayBeautyDetailActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra("circleBean",circleBean);
        intent.putExtra(INTENT_POSITION, position);
        // The transition override is called right after startActivity so that it applies to this
        // switch.
        context.startActivity(intent);
        //用于activity切换，实现淡入淡出效果
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            //用于activity切换，实现淡入淡出效果
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Returning true consumes the back key, so the default handling does not finish the
            // activity a second time without the fade.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_shay_beautiful_detail;
    }

    @Override
    public void initView() {
        setTranslanteBar();
        accountId = (String) AppSharePreferenceMgr.get( this ,"sp_user_id", "");
        // The extra must be present, since the next line dereferences it.
        circleBean = getIntent().getParcelableExtra("circleBean");
        String userName = circleBean.getPublishAccount().getUserName();
        tvName.setText(userName);
        // Runs after circleBean is set, because it reads that bean and sends its ids.
        dealPinglunAndThumbCount();
        LinearLayout guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        ArrayList<String> imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // The pager and the dots get the same start position, so the selected dot matches the
        // first page shown.
        initViewPager(position, imgUrls);
        addGuideView(guideGroup, position, imgUrls);
    }

    private void dealPinglunAndThumbCount() {
        tvContent.setText(circleBean.getContent());
        // Shows the count carried in the bean first; a successful reply replaces it with the
        // server's total.
        tvPinglun.setText(String.valueOf(circleBean.getCommentCount()));
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryThumbStaus(circleBean.getCicleId(),accountId,circleBean.getGroupId())
                .compose(RxSchedulers.<RopResponse<CircleThumbUpResponse>>io_main())
                .subscribe(new RxSubscriber<RopResponse<CircleThumbUpResponse>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<CircleThumbUpResponse> ropReponse) {
                        // On failure or error the values from the bean stay as they are, because
                        // _onError does nothing.
                        if (ropReponse.isSuccessful()) {
                            CircleThumbUpResponse data = ropReponse.data;
                            // beautiful_shay_zan_copy is shown while the thumb state is set, and
                            // beautiful_shay_zan otherwise.
                            ivZan.setImageResource(data.isThumbUpStatus() ? R.drawable.beautiful_shay_zan_copy : R.drawable.beautiful_shay_zan);
                            tvZan.setText(String.valueOf(data.getThumbCountAll()));
                            tvPinglun.setText(String.valueOf(data.getCommentCountAll()));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    private void initViewPager(int position, ArrayList<String> imgUrls) {
        ViewPager pager = (ViewPagerFixed) findViewById(R.id.pager);
        ImageAdapter mAdapter = new ImageAdapter(this);
        // A null list is ignored by setDatas, which leaves the pager empty.
        mAdapter.setDatas(imgUrls);
        pager.setAdapter(mAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with three dots and page 2 selected, dots 0 and 1 are deselected
                // and dot 2 is selected; with no images the list is empty and nothing changes.
                for (int i = 0; i < guideViewList.size(); i++) {
                    guideViewList.get(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setCurrentItem(position);
    }

    @OnClick({R.id.iv_pinglun, R.id.iv_back, R.id.iv_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_zan:
                // ivZan stays unclickable while the request is in flight, and both callbacks
                // re-enable it, so repeated taps cannot send overlapping requests.
                ivZan.setClickable(false);
                thumbUp();
                break;
            case R.id.iv_pinglun:
                popUpWindow();
                break;
        }
    }

    private void thumbUp() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).thumbUp(circleBean.getCicleId(),accountId,circleBean.getGroupId())
                .compose(RxSchedulers.<RopResponse<CircleThumbUpResponse>>io_main())
                .subscribe(new RxSubscriber<RopResponse<CircleThumbUpResponse>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<CircleThumbUpResponse> ropReponse) {
                        // ivZan is re-enabled before the status check, so it happens on a success
                        // reply and on a failed one alike.
                        ivZan.setClickable(true);
                        if (ropReponse.isSuccessful()) {
                            CircleThumbUpResponse data = ropReponse.data;
                            ivZan.setImageResource(data.isThumbUpStatus() ? R.drawable.beautiful_shay_zan_copy : R.drawable.beautiful_shay_zan);
                            tvZan.setText(String.valueOf(data.getThumbCountAll()));
                        } else {
                            // A failed reply leaves the icon and the count unchanged and shows the
                            // server's message.
                            ToastUitl.showShort(ropReponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ivZan.setClickable(true);
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 添加导航小点点
     */
    private void addGuideView(LinearLayout guideGroup, int position, ArrayList<String> imgUrls) {
        // With no URLs the method returns before clearing, so no dots are created.
        if (imgUrls == null || imgUrls.size() <= 0) {
            return;
        }
        guideViewList.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.selector_guide_bg);
            // Only the dot at the start position begins selected.
            view.setSelected(i == position ? true : false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.getResources()
                    .getDimensionPixelSize(R.dimen.gudieview_width), this
                    .getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
            // The 10 is in raw pixels, because setMargins takes pixels.
            params.setMargins(10, 0, 0, 0);
            guideGroup.addView(view, params);
            guideViewList.add(view);
        }
    }


    private void popUpWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.shay_beauty_popup_window, null);
        initOthersView(view);
        int androiodScreenProperty = getAndroiodScreenProperty();
        // The height is half the screen height in pixels, so a 1920 px screen gives 960. The final
        // true makes the popup focusable, so the EditText inside it can receive typing.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, androiodScreenProperty / 2, true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.popwindow_anim_style);
        window.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
        // Each opening starts with an empty adapter; initCommentList fills it once the server
        // replies.
        adapter = new ShayBeautyDetailAdapter( this ,new ArrayList<CircleComment>());
        RecyclerView rc = (RecyclerView) view.findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager( this));
        rc.setAdapter(adapter);
        initCommentList(adapter);
    }

    private void initOthersView(final View rootView) {
        tvPingCount = (TextView) rootView.findViewById(R.id.tv_pinglun_count);
        // The count comes from the bean until the loaded list replaces it.
        tvPingCount.setText(circleBean.getCommentCount() + "条评论");
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        window.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etCommentContent = (EditText) rootView.findViewById(R.id.et_comment_content);
                String comment = etCommentContent.getText().toString();
                // TextUtils.isEmpty only rejects zero-length text, so a comment made only of
                // spaces is still sent.
                if(TextUtils.isEmpty(comment)){
                    ToastUitl.showShort("评论内容不能为空");
                    return;
                }
                sendComment(comment);
            }
        });
        tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
    }

    private void sendComment(String comment) {
        String circleId = circleBean.getCicleId();
        CircleComment circleComment = new CircleComment(comment,accountId,circleBean.getGroupId());
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addCirclePub(circleId, circleComment)
                .compose(RxSchedulers.<RopResponse<List<CircleComment>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleComment>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        // onStart runs on subscription, so the dialog appears before the request
                        // goes out.
                        startProgressDialog("正在提交");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleComment>> ropReponse) {
                        // The dialog is closed in both the success path and the error path.
                        stopProgressDialog();
                        if (ropReponse.isSuccessful()) {
                            ToastUitl.showShort("评论成功");
                            etCommentContent.getText().clear();
                            // The whole list is fetched again rather than built from this
                            // response, so the counts come from the fresh list.
                            initCommentList(adapter);
                        } else {
                            ToastUitl.showShort(ropReponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void initCommentList(final ShayBeautyDetailAdapter adapter) {
        String circleId = circleBean.getCicleId();
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getCircleComment(circleId,accountId,1, 100)
                .compose(RxSchedulers.<RopResponse<List<CircleComment>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleComment>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleComment>> ropReponse) {
                        // Only null data counts as a failure here; isSuccessful is not checked.
                        if (ropReponse.data != null ) {
                            List<CircleComment> circleComments = ropReponse.data;
                            adapter.replaceAll(circleComments);
                            // The counts come from the returned list, so 7 comments give "7条评论" in
                            // the popup and "7" in tvPinglun; an empty list shows tvNoData.
                            tvNoData.setVisibility(circleComments.size() == 0 ? View.VISIBLE : View.GONE);
                            tvPingCount.setText(circleComments.size() + "条评论");
                            tvPinglun.setText(String.valueOf(circleComments.size()));
                        }else {
                            ToastUitl.showShort(ropReponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
    /**
     * 获取Android屏幕属性
     */
    public int getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽度（像素）
        int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        float density = dm.density; // 屏幕密度
        int screenDpi = dm.densityDpi; // 屏幕密度dpi
        // Only the height in pixels is returned.
        return screenHeight;
    }

    /**
     * 图片适配器
     */
    private class ImageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        /**
         * Starts empty, so getCount is 0 before setDatas; setDatas keeps the caller's list rather
         * than a copy.
         */
        private List<String> datas = new ArrayList<>();

        ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setDatas(List<String> datas) {
            if (datas != null) {
                this.datas = datas;
            }
        }

        @Override
        public int getCount() {
            if (datas == null) return 0;
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an equals check is
            // enough.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The layout is inflated without attaching and added by hand below, so the root must
            // be a FrameLayout for the spinner cast to work.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            if (imageLayout != null) {
                PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
                // A centred spinner is laid over the PhotoView until Glide reports the outcome.
                final ProgressBar loading = new ProgressBar(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                loading.setLayoutParams(layoutParams);
                ((FrameLayout) imageLayout).addView(loading);

                final String imgUrl = datas.get(position);
                loading.setVisibility(View.VISIBLE);
                // Glide caches both the source and the transformed image, first shows a thumbnail
                // at 10% size, and falls back to ic_empty_picture on failure.
                Glide.with(context).load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存源资源和转换后的资源
                        .error(R.drawable.ic_empty_picture)
                        .thumbnail(0.1f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                // Returning false lets Glide still set the error drawable or the
                                // loaded image on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(photoView);
                // Index 0 places the page beneath any views the container already has.
                view.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so nothing is restored into restoreState.
            return null;
        }
    }

}
