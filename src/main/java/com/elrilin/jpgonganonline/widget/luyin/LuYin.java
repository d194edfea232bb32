/*
 * A compound view for one recorded audio clip. It inflates its layout into itself to show a
 * duration text, a play-animation image and a delete button, and passes taps to a registered
 * LuYinClickListener. Only the one-argument constructor inflates and binds the child views, so the
 * getters and setTvTime depend on it. onLuYinClickListener must be called before the user taps the
 * clip or delete areas.
 */
package com.elrilin.jpgonganonline.widget.luyin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;

public class LuYin extends LinearLayout implements View.OnClickListener {

    View view;

    TextView tvTime;

    RelativeLayout rlAudioRoot;

    ImageView anim;

    ImageView ivAudioDelete;
    LuYinClickListener luYinClickListener = null;

    public TextView getTvTime() {
        return tvTime;
    }

    public void setTvTime(String title) {
        this.tvTime.setText(title);
    }

    public ImageView getAnim() {
        return anim;
    }

    public void setAnim(ImageView anim) {
        this.anim = anim;
    }

    public LuYin(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public LuYin(Context context) {
        super(context);

        // This widget is passed as the attached root, so inflate returns the widget itself; view
        // is the LuYin, not a separate child.
        view = LayoutInflater.from(context).inflate(R.layout.luyinstyle, this);
        tvTime = (TextView) view.findViewById(R.id.tv_audiotime);
        rlAudioRoot = (RelativeLayout) view.findViewById(R.id.rl_audio_root);
        anim = (ImageView) view.findViewById(R.id.iv_audioplayanim);
        ivAudioDelete = (ImageView) view.findViewById(R.id.iv_audiodelete);
        // All three views share onClick. A tap on the widget outside the two areas with ids
        // matches neither branch and does nothing.
        view.setOnClickListener(this);
        rlAudioRoot.setOnClickListener(this);
        ivAudioDelete.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_audio_root) {
            // Play receives the tapped rl_audio_root, while delete below receives view, the whole
            // widget.
            luYinClickListener.onPlayListener(v);

        } else if (v.getId() == R.id.iv_audiodelete) {
            luYinClickListener.onDeleteListener(view);

        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void onLuYinClickListener(LuYinClickListener click) {
        this.luYinClickListener = click;
    }

    public interface LuYinClickListener {
        void onDeleteListener(View view);

        void onPlayListener(View view);
    }

}
