/*
 * Draws a level badge as a TextView on the integral_level background in one of two styles: a plain
 * label string at 11sp, or a compact "Lv" plus number at 9sp.
 */
package com.sytalio.forum.views.level;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.sytalio.forum.R;

/**
 * 用户等级
 */
public class LevelView extends TextView {

    public static LevelView getView(Context mContext) {
        return new LevelView(mContext);
    }

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置等级文字  */
    public void setLevel(String level) {
        setBackgroundResource(R.drawable.integral_level);
        setTextColor(getResources().getColor(R.color.level_bg));
        setTextSize(11);
        setGravity(Gravity.CENTER);
        this.setText(level);
    }

    /** 设置当前等级  */
    public void setLevel(int level) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder("Lv" + level);

        setBackgroundResource(R.drawable.integral_level);

        setTextColor(getResources().getColor(R.color.level_avatar_bg));
        setTextSize(9);
        setGravity(Gravity.CENTER);

        // Only the first character, the "L", is scaled 1.3 times, so it renders near 11.7sp while
        // "v" and the digits stay at 9sp.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        setText(spannableString);
    }
}
