/*
 * Audio duration bar for question rows. It shows the length in seconds followed by a quote mark
 * and widens a frame in proportion to that length, between a minimum and a maximum width. It can
 * also show or hide a listen tag.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.recommend_audio_view)
public class HomeRecommendAudioPlayView extends LinearLayout {

    Context mContext;

    @ViewById
    TextView tv_duration;

    @ViewById
    TextView tv_listen_tag;

    @ViewById
    FrameLayout fl_audio_length;

    public int minW;
    public int maxW;
    public int percentW;

    public HomeRecommendAudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public HomeRecommendAudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HomeRecommendAudioPlayView(Context context) {
        this(context, null);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        maxW = GMViewUtil.dip2px(mContext, 250);
        minW = GMViewUtil.dip2px(mContext, 100);
        // percentW is the pixel growth per 10 seconds: the 150 dp span split into 20 steps, so the
        // bar reaches maxW at about 200 seconds, a little later because of integer division.
        percentW = (maxW - minW) / 20;


    }

    public void setData(long second) {
        tv_duration.setText(second + "\"");

        ViewGroup.LayoutParams layoutParams = fl_audio_length.getLayoutParams();
        // Example at density 1: minW is 100, maxW is 250 and percentW is 7. 30 seconds gives
        // 30*7/10+100 = 121 px, and 300 seconds gives 310, which is capped to 250.
        int lw = (int) second * percentW / 10 + minW;
        layoutParams.width = Math.min(lw,maxW);
        fl_audio_length.setLayoutParams(layoutParams);

    }

    public void isShowListenerTag(boolean flag){
        // GONE rather than INVISIBLE, so a hidden tag takes no space in the row.
        if (flag){
            tv_listen_tag.setVisibility(View.VISIBLE);
        }else {
            tv_listen_tag.setVisibility(View.GONE);
        }
    }

}
