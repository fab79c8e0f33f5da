/*
 * A banner carousel: a GuideGallery spanning the width, with a row of dot indicators pinned to the
 * bottom edge. setIndicator must run before the gallery is used. It records countNum, creates one
 * disabled RadioButton per page, and installs the selection listener that maps the gallery
 * position to a dot using position modulo countNum. indicatePoint resets every dot to the normal
 * size and then enlarges and checks the selected one. normalHeight and selectedHeight are stored
 * in dp and converted to pixels on each call.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;

/**
 * 顶部图片切换
 */
public class BannerGallery extends RelativeLayout {
    public GuideGallery mGallery;
    public RadioGroup radioGroup;
    public int countNum;
    private static final int BASE_BACKGROUND_COLOR = 0x33000000;
    Context mcontext;
    int location = Gravity.CENTER;//显示在下面的位置
	/* default height in dp unit */

    private final int DEFAULT_HEIGHT = 6;
    public int normalHeight;
    public int selectedHeight;

    public BannerGallery(Context context) {
        super(context);
        this.mcontext=context;
        setupContentView(context);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext=context;
        setupContentView(context);
    }

    public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mcontext=context;
        setupContentView(context);
    }

    private void setupContentView(Context context) {
        setStaticTransformationsEnabled(true);
        mGallery = new GuideGallery(context);
        // Alpha 1 keeps items away from the centre fully opaque.
        mGallery.setUnselectedAlpha(1);
        mGallery.setClickable(true);
        LayoutParams galleryParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mGallery, galleryParams);

        LinearLayout mLayoutDot = new LinearLayout(context);
        mLayoutDot.setOrientation(LinearLayout.VERTICAL);
        mLayoutDot.setGravity(location);
        int paddingSize = GMViewUtil.dip2px(mcontext, 10);
        // 10 dp of padding on the right and bottom keeps the dots off the banner's edges.
        mLayoutDot.setPadding(0, 0, paddingSize, paddingSize);
        radioGroup = new RadioGroup(context);//指示点容器
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutDot.addView(radioGroup, lpp);

        // setHeight takes pixels, so this adds an 8-pixel empty row under the dots and lifts them
        // above the bottom edge.
        TextView dummy = new TextView(this.mcontext);
        dummy.setHeight(8);
        mLayoutDot.addView(dummy);

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the indicator strip to the bottom, over the gallery.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mLayoutDot, lp);
    }

    public void setIndicator(int count) {
        setIndicator(count, DEFAULT_HEIGHT, DEFAULT_HEIGHT, R.drawable.goods_detail_dot);
    }


    public void destroy() {
        removeAllViews();
    }

    public void setIndicator(int count, int height1, int height2, int backImg) {
        countNum = count;
        // Clears the dots from any earlier call, so repeated calls do not pile up buttons.
        radioGroup.removeAllViews();
        normalHeight = height1;
        selectedHeight = height2;
        int height = GMViewUtil.dip2px(mcontext, height1);
        // Dots start 5 dp apart (DEFAULT_HEIGHT − 1); indicatePoint and indicatePointNotSelected
        // later reset this to 10 dp.
        int margin = GMViewUtil.dip2px(mcontext, DEFAULT_HEIGHT - 1);
        for (int i = 0; i < count; i++) {
            RadioButton rb = new RadioButton(mcontext);
            rb.setBackgroundResource(backImg);
            // An empty StateListDrawable removes the radio circle, so only the background drawable
            // shows, and its checked state drives the selected look.
            rb.setButtonDrawable(new StateListDrawable());
            rb.setPadding(0,0,0,0);
            // Disabled so that taps on a dot do nothing; the dots only follow the gallery.
            rb.setEnabled(false);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(height, height);
            lp.leftMargin = margin;
            radioGroup.addView(rb, lp);
        }
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // The modulo lets the adapter report positions beyond count; with countNum 4,
                // position 9 selects dot 1. It requires countNum to be above zero.
                indicatePoint(position % countNum);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    private void imageViewInAniamtion(int i) {
        ImageView image = (ImageView) mGallery.getChildAt(i);
        if (image != null) {
            Animation animation = getTranslateAnimation();
            image.startAnimation(animation);
        }
    }

    private Animation getTranslateAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Moves from x = 0 to x = -1 relative to the parent, which is one full parent width to the
        // left, with y unchanged, over 500 ms.
        TranslateAnimation transAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        transAnimation.setDuration(500);
        set.addAnimation(transAnimation);
        return set;
    }

    public void indicatePoint(int position) {
        // Resets every dot first, so only one dot is enlarged at a time.
        indicatePointNotSelected();
        int height = GMViewUtil.dip2px(mcontext, selectedHeight);
        int margin = GMViewUtil.dip2px(mcontext, 10);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(height, height);
        // position must index one of the children added by setIndicator; otherwise getChildAt
        // returns null.
        RadioButton rb = (RadioButton) radioGroup.getChildAt(position);
        lp.leftMargin = margin;
        rb.setLayoutParams(lp);
        rb.setChecked(true);
    }

    public void indicatePointNotSelected() {
        int height = GMViewUtil.dip2px(mcontext, normalHeight);
        int margin = GMViewUtil.dip2px(mcontext, 10);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(height, height);
        // Gives each of the countNum dots the normal size and a 10 dp left margin.
        for (int i = 0; i < countNum; i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            lp.leftMargin = margin;
            rb.setLayoutParams(lp);
        }
    }
}
