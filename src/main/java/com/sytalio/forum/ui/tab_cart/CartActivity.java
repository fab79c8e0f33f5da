/*
 * Hosts the cart screen: once views exist it puts a CartFragment with its back button enabled into
 * fl_container, and launch opens the activity for logged-in users while ignoring rapid repeat
 * calls.
 */
package com.sytalio.forum.ui.tab_cart;

import android.content.Context;
import android.content.Intent;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.cart_activity)
public class CartActivity extends GMBaseActivity {

    @AfterViews
    void initViews() {
        FragmentUtil.addFragmentIntoActivity(this, CartFragment.getInstance(true), R.id.fl_container);
    }

    public static void launch(Context context) {
        long temp = System.currentTimeMillis();
        if (temp - interTime > 1000) {
            if (LoginUtil.checkLogin(context)) {
                CartActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
            }
        } else {
            LogUtil.i("open too fast,please wait");
        }
        // Updated even on rejected calls, so taps at t, t+800 and t+1600 ms open the screen only
        // once.
        interTime = temp;
    }

    public static long interTime = 0;
}
