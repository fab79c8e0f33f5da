/*
 * A centred, padded TextView styled as a selectable chip. Every constructor applies the same
 * gravity, selector background, 14 sp text and 3 dp padding. drawableStateChanged then sets the
 * text white when the view is selected and dark when it is not.
 */
package com.sytalio.forum.views;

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

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change, so setSelected is enough to recolour the text.
        if (isSelected()) {
            setTextColor(getResources().getColor(R.color.white));
        } else {
            setTextColor(getResources().getColor(R.color.app_common_txt_deep_2));
        }
    }

    private void initMyButton() {
        this.setGravity(Gravity.CENTER);
        // Replaced by one of the two colours in drawableStateChanged on the next state change.
        this.setTextColor(getResources().getColor(R.color.text_color_common_to_white));
        this.setBackgroundResource(R.drawable.selector_select_theme);
        // The int overload of setTextSize takes sp.
        this.setTextSize(14);
        // Converts 3 dp to pixels for each of the four sides.
        this.setPadding(GMViewUtil.dip2px(getContext(), 3), GMViewUtil.dip2px(
                getContext(), 3), GMViewUtil.dip2px(getContext(), 3),
                GMViewUtil.dip2px(getContext(), 3));
    }

}
