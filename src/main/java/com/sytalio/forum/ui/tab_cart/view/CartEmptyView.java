/*
 * Empty-cart placeholder whose button opens the shop home screen and, when setIsCanBack(true) has
 * been called, also finishes the hosting activity.
 */
package com.sytalio.forum.ui.tab_cart.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_shop.ShopHomeFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.cart_empty_view)
public class CartEmptyView extends LinearLayout {

    Context mContext;

    public static CartEmptyView getView(Context context) {
        return CartEmptyView_.build(context);
    }

    public CartEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CartEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartEmptyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Children are stacked vertically and centred horizontally.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * False by default, so the button only launches the shop screen unless told otherwise.
     */
    private boolean mIsCanBack;

    public void setIsCanBack(boolean isCanBack) {
        this.mIsCanBack = isCanBack;
    }

    @Click
    void btn_buy_buy_buy() {
        // Both branches open the shop home screen. With mIsCanBack set, mContext is also cast to
        // Activity and finished, so it must be an Activity in that case.
        if (mIsCanBack) {
            ShopHomeFragment.launch(mContext);
            ((Activity) mContext).finish();
        } else {
            ShopHomeFragment.launch(mContext);
        }
    }
}
