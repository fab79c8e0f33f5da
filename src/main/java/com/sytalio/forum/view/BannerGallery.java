/*
 * Banner widget: a GuideGallery filling the width, with a row of small dot RadioButtons pinned to
 * the bottom-right corner. setIndicator(size) rebuilds the dots and hooks the gallery's selection
 * listener, so selecting item p checks dot p % size. Call setIndicator with a size above zero
 * before the gallery reports selections, because countNum is the divisor and indicatePoint needs
 * an index inside the row.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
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

import com.common.utils.GMDipHelper;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;

public class BannerGallery extends RelativeLayout {
    public GuideGallery mGallery;

    public RadioGroup radioGroup;

    Context mcontext;

    /**
     * Number of dots; the selection listener divides by it.
     */
    public int countNum;

    private static final int BASE_BACKGROUND_COLOR = 0x33000000; // 20%

    public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupContentView(context);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupContentView(context);
    }

    public BannerGallery(Context context) {
        super(context);
        setupContentView(context);
    }

    private void setupContentView(Context context) {
        mcontext = context;
        this.setStaticTransformationsEnabled(true);
        mGallery = new GuideGallery(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mGallery, params);

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // The dot row is 15 dp tall and sits 20 dp from the right edge and 10 dp from the bottom.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, GMViewUtil.dip2px(mcontext, 15));
        param.addRule(ALIGN_PARENT_BOTTOM);
        param.addRule(ALIGN_PARENT_RIGHT);
        param.setMargins(0, 0, GMViewUtil.dip2px(mcontext, 20), GMViewUtil.dip2px(mcontext, 10));
        addView(radioGroup, param);
    }

    public void setIndicator(final int size) {
        countNum = size;
        // Clearing first makes repeated calls replace the dots instead of appending more.
        radioGroup.removeAllViews();
        int w = GMDipHelper.dip2px(mcontext, 6);
        for (int i = 0; i < size; i++) {
            RadioButton point = new RadioButton(mcontext);
            point.setBackgroundResource(R.drawable.btn_dot);
            // An empty StateListDrawable hides the radio circle, so only the btn_dot background
            // shows the checked state.
            point.setButtonDrawable(new StateListDrawable());
            point.setPadding(0, 0, 0, 0);
            // Disabled so taps cannot change the dot; only indicatePoint checks one.
            point.setEnabled(false);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(w, w);
            // The 6 dp dot size is converted to pixels, but this 15 margin is in raw pixels.
            layoutParams.leftMargin = 15;

            radioGroup.addView(point, layoutParams);
        }

        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The modulo maps adapter positions beyond the dot count back into range: with 3
                // dots, position 7 checks dot 1.
                indicatePoint(position % countNum);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Looks up a child by its index among the gallery's current child views; the null check covers
     * an index with no child.
     */
    private void imageViewInAniamtion(int position) {
        ImageView img = (ImageView) mGallery.getChildAt(position);
        if (img != null) {
            img.startAnimation(getTranslateAnimation());
        }
    }

    /** 位移动画 */
    private Animation getTranslateAnimation() {
        AnimationSet as = new AnimationSet(true);
        // Slides from x = 0 to one full parent width to the left, with y unchanged, over 500 ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        ta.setDuration(500);
        as.addAnimation(ta);
        return as;
    }

    public void indicatePoint(int position) {
        // getChildAt returns null for an index outside 0..countNum-1, and setChecked would then
        // throw. RadioGroup unchecks the previously checked dot.
        RadioButton btn = (RadioButton) radioGroup.getChildAt(position);
        btn.setChecked(true);
    }

}
