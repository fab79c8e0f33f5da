/*
 * One selectable payment-method row made of an icon, a label and a CheckImageView that holds the
 * selected state. Instances come from getView, which returns an inflated PayMethodItemView_.
 * PayMethodView creates one of these rows per payment method.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pay_method_item_view)
public class PayMethodItemView extends LinearLayout {
    @ViewById ImageView iv_pay_method_icon;
    @ViewById TextView tv_pay_method_text;
    @ViewById CheckImageView civ_pay_method;

    public static PayMethodItemView getView(Context context) {
        PayMethodItemView view = PayMethodItemView_.build(context);
        return view;
    }

    public PayMethodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayMethodItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {}

    public void setItem(int imgRes, int textRes) {
        // A negative resource id skips the whole update, so neither the icon nor the label
        // changes.
        if (imgRes < 0 || textRes < 0) {
            return;
        }
        iv_pay_method_icon.setImageResource(imgRes);
        tv_pay_method_text.setText(textRes);
    }

    /**
     * The selection state lives only in the CheckImageView; the row keeps no copy of its own.
     */
    public boolean isChecked() {
        return civ_pay_method.isChecked();
    }

    public void setChecked(boolean isChecked) {
        civ_pay_method.setChecked(isChecked);
    }
}
