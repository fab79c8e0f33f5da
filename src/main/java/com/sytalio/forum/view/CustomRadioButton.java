/*
 * TextView styled as a toggle chip. Its selected state, not a checked state, decides the look:
 * when selected it shows white text on the check background, otherwise black text on the normal
 * background. initMyButton sets an 80 dp minimum width, centred text and density-scaled padding.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;

public class CustomRadioButton extends TextView {

    private Context context;

    public CustomRadioButton(Context context) {
        super(context);
        this.context = context;
        initMyButton();
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMyButton();
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initMyButton();
    }

    /**
     * 重写此方法,根据选中状态切换文字颜色和背景
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable-state change, so calling setSelected is enough to restyle the
        // view.
        if (isSelected()) {
            setTextColor(getResources().getColor(R.color.white));
            setBackgroundResource(R.drawable.bg_radiobutton_check);
        } else {
            setTextColor(getResources().getColor(R.color.black));
            setBackgroundResource(R.drawable.bg_radiobutton_nomal);
        }
    }

    /**
     * 初始化自定义按钮
     */
    private void initMyButton() {
        setMinimumWidth(GMViewUtil.dip2px(getContext(), 80));
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.black));
        // Converts 5 dp to pixels, rounding to the nearest pixel: density 2.0 gives 10 px, so
        // horizontal padding is 20 px and vertical is 10 px.
        int dp5 = (int) (getResources().getDisplayMetrics().density * 5 + 0.5);
        setPadding(dp5 * 2, dp5, dp5 * 2, dp5);
        setBackgroundResource(R.drawable.bg_radiobutton_nomal);
    }
}
