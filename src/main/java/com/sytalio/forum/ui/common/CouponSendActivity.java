/*
 * Coupon popup screen built on the coupon_send layout, with a cover image, a CouponWindowView
 * scene, a "use" image, a failure image and a close button. initViews wires the clicks. Tapping
 * the cover hides it and asks rl_scene to refresh from the static socketMessage, but only if the
 * login check passes. "Use" opens MyCouponActivity and closes this screen, and close just
 * finishes. setVisiblityOfRlScene switches the screen between a success state and a failure state.
 */
package com.sytalio.forum.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.common.views.CouponWindowView;
import com.sytalio.forum.ui.coupon.MyCouponActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.coupon_send)
public class CouponSendActivity extends GMBaseActivity {

    @ViewById
    CouponWindowView rl_scene;

    @ViewById
    ImageView coupon_cover ,coupon_use,iv_close,coupon_fail;
    @ViewById
    RelativeLayout relative_bottom,coupon_list;
    @ViewById
    TextView title_bar;

    public int id;
    public boolean status;
    /**
     * Static, so one value is shared by every instance; rl_scene.refresh receives whatever it
     * holds at the moment the cover is tapped.
     */
    public static String socketMessage;

    public static void launch(Context context) {
        // Starts CouponSendActivity_, which binds the @ViewById fields and then calls initViews; a
        // plain CouponSendActivity would start with those fields null.
        ActivityUtil.startActivity(context, CouponSendActivity_.class);
    }

    @AfterViews
    void initViews() {

        coupon_list = v(R.id.coupon_list);
        coupon_use = v(R.id.coupon_use);
        coupon_cover = v(R.id.coupon_cover);
        coupon_fail = v(R.id.coupon_fail);
        // Kept because inside the anonymous listener "this" is the listener, while refresh needs
        // the activity.
        final CouponSendActivity myContext = this;
        coupon_cover.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            // When checkLogin returns false, the cover stays visible and the scene is not
            // refreshed.
            if (LoginUtil.checkLogin(mContext)) {
                coupon_cover.setVisibility(View.GONE);
                rl_scene.refresh(CouponSendActivity.socketMessage, myContext);
            }

            }
        });
        coupon_use.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MyCouponActivity.launch(mContext);
                CouponSendActivity.this.finish();
            }
        });

        iv_close = v(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    ///////////////setVisiblityOfRlScene////////////////////////
    public void setVisiblityOfRlScene(boolean isSended,int mode)
    {
        iv_close.setVisibility(View.VISIBLE);
        if(mode==1){
            // The height is in pixels and changes only for mode 1; other modes keep whatever
            // height the layout already has.
            coupon_list.getLayoutParams().height=500;
        }
        if(!isSended)
        {
             // Failure state: only the failure image and the close button stay visible, and the
             // two container backgrounds are made fully transparent (alpha 0).
             coupon_fail.setVisibility(View.VISIBLE);
             coupon_cover.setVisibility(View.GONE);
            rl_scene.setVisibility(View.GONE);
              title_bar.setVisibility(View.GONE);
              relative_bottom.getBackground().setAlpha(0);
               coupon_use.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            coupon_list.getBackground().setAlpha(0);
        }
       else {
            // Success state: shows the scene, title and use image; coupon_list gets a fully opaque
            // background (255), while relative_bottom stays transparent.
            coupon_fail.setVisibility(View.GONE);
            coupon_cover.setVisibility(View.GONE);
            rl_scene.setVisibility(View.VISIBLE);
            title_bar.setVisibility(View.VISIBLE);
            relative_bottom.getBackground().setAlpha(0);
            coupon_list.getBackground().setAlpha(255);
            coupon_use.setVisibility(View.VISIBLE);
        }
    }

}
