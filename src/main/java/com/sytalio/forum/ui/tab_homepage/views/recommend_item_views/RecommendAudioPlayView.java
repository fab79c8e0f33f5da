/*
 * Shows an audio clip's duration as text with a trailing quote mark and sizes a bar to match. init
 * turns 100 dp and 250 dp into pixels and splits that range into 20 steps; setData then widens the
 * bar past the minimum by one step per ten units of duration, up to the maximum. The child views
 * are not assigned here and must be set before setData or setListenTagVisible runs.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.DensityUtils;

public class RecommendAudioPlayView extends LinearLayout {

    Context context;

    TextView tv_duration;
    TextView tv_listen_tag;
    FrameLayout fl_audio_length;

    public RecommendAudioPlayView(Context context) {
        this(context, null);
    }

    public RecommendAudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RecommendAudioPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        maxWidth = DensityUtils.dpToPx(context, 250.0f);
        minWidth = DensityUtils.dpToPx(context, 100.0f);
        // Integer division; for example, a 300 px range gives a step of 15.
        step = (maxWidth - minWidth) / 20;
    }

    public int maxWidth;
    public int minWidth;
    public int step;

    public void setData(long duration) {

        tv_duration.setText(String.valueOf(duration) + "\"");
        ViewGroup.LayoutParams layoutParams = fl_audio_length.getLayoutParams();
        // bar width grows with the duration, capped at maxWidth
        int width = minWidth + step * (int) duration / 10;
        width = Math.min(width, maxWidth);
        layoutParams.width = width;
        fl_audio_length.setLayoutParams(layoutParams);
    }

    public void setListenTagVisible(boolean visible) {
        if (visible) {
            tv_listen_tag.setVisibility(VISIBLE);
        } else {
            tv_listen_tag.setVisibility(GONE);
        }
    }
}
