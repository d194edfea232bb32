/*
 * Runs a client-side prize wheel. A random index picks a prize, an ObjectAnimator rotates the
 * custom WheelView until that prize's sector is at the top, and the result text is set when the
 * animation ends. PRIZES drives both the drawing and the draw, so sector i on screen is PRIZES[i].
 * Separately, one server request fills the records text with the returned lines.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.List;
import java.util.Random;

/**
 * Prize wheel: "抽奖" spins the wheel to a randomly drawn sector and shows that prize; below it
 * the latest winners from the server's lottery list (getMarqueeData).
 */
public class KinerLotteryActivity extends BaseActivity {
    /**
     * Order matters: the wheel draws sector i clockwise from the top, and draw() aims at the
     * sector with the drawn index.
     */
    static final String[] PRIZES = {"10金豆", "谢谢参与", "20金豆", "谢谢参与", "50金豆", "谢谢参与", "100金豆", "谢谢参与"};
    private final Random random = new Random();
    private WheelView wheel;
    private TextView tvResult;
    private View btnDraw;

    @Override
    public int getLayoutId() {
        return R.layout.s_act_lottery;
    }

    @Override
    protected void initView() {
        initMainTilte("幸运抽奖");
        wheel = new WheelView(this);
        ((FrameLayout) findViewById(R.id.s_fl_wheel)).addView(wheel, 0);
        tvResult = (TextView) findViewById(R.id.s_tv_result);
        btnDraw = findViewById(R.id.s_btn_draw);
        btnDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draw();
            }
        });
        loadRecords();
    }

    /** Spins five turns and stops with the drawn sector under the pointer at the top. */
    private void draw() {
        final int index = random.nextInt(PRIZES.length);
        float sector = 360f / PRIZES.length;
        // Taking the rotation modulo 360 keeps the angle from growing with each spin while showing
        // the same wheel position; a previous end of 2047.5 restarts at 247.5.
        float start = wheel.getRotation() % 360;
        // With 8 prizes each sector is 45°. A clockwise turn of 360 − (index + 0.5)·45, plus whole
        // turns, brings the sector's centre from its drawn angle to the top; index 2 gives 2160 −
        // 112.5 = 2047.5. The end is always above 1800 and the start below 360, so every spin
        // covers more than four full turns.
        float end = 360 * 5 + 360 - (index + 0.5f) * sector;
        // The button stays disabled until the animation ends, so a second spin cannot start on top
        // of a running one.
        btnDraw.setEnabled(false);
        tvResult.setText("");
        ObjectAnimator animator = ObjectAnimator.ofFloat(wheel, "rotation", start, end);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btnDraw.setEnabled(true);
                String prize = PRIZES[index];
                // The no-prize entry is shown as it is; every other prize gets the congratulation
                // prefix.
                tvResult.setText("谢谢参与".equals(prize) ? prize : "恭喜抽中：" + prize);
            }
        });
        animator.start();
    }

    private void loadRecords() {
        final TextView tvRecords = (TextView) findViewById(R.id.s_tv_records);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getMarqueeData()
                .compose(RxSchedulers.<RopResponse<List<String>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<String>>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<List<String>> response) {
                        // Only a successful reply with data replaces the records; otherwise the
                        // text stays as it was.
                        if (response.isSuccessful() && response.data != null) {
                            tvRecords.setText(TextUtils.join("\n", response.data));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /** The wheel: one coloured sector per prize, clockwise from the top, with its name. */
    static class WheelView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The wheel is a circle fitted to the view's smaller side and centred, so a view that
            // is not square still gets a round wheel.
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            float sector = 360f / PRIZES.length;
            paint.setTextSize(r / 8);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < PRIZES.length; i++) {
                // Even and odd sectors alternate between the two fills; drawArc with useCenter
                // true fills a wedge that starts at −90° (the top) and runs clockwise.
                paint.setColor(i % 2 == 0 ? Color.parseColor("#FFC107") : Color.parseColor("#FFF3CD"));
                canvas.drawArc(oval, -90 + i * sector, sector, true, paint);
                canvas.save();
                // The canvas is turned to the sector's middle angle, so text drawn straight above
                // the centre lands inside sector i; save and restore undo the turn before the next
                // sector. For example, sector 0 spans −90° to −45° and its label is turned 22.5°.
                canvas.rotate((i + 0.5f) * sector, cx, cy);
                paint.setColor(Color.parseColor("#C62828"));
                canvas.drawText(PRIZES[i], cx, cy - r * 0.65f, paint);
                canvas.restore();
            }
        }
    }
}
