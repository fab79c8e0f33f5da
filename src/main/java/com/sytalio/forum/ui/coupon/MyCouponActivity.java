/*
 * Shows the user's coupons in three tabs whose titles carry the unused, used and expired counts
 * from the server. setupViews starts onRequestCount. The first successful response builds the
 * three MyCouponFragment pages and sets isSuccess, and later responses only rewrite the tab
 * titles. isSuccess also decides whether a failure shows a full-screen retry prompt or falls back
 * to the handler's default. An ExchangeCouponSuccessEvent, received while registered between
 * onCreate and onDestroy, requests the counts again.
 */
package com.sytalio.forum.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.MyCouponCountReq;
import com.sytalio.forum.entity.coupon.MyCouponCountResp;
import com.sytalio.forum.event.ExchangeCouponSuccessEvent;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.CommonTabActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * @see 我的优惠卷
 */
public class MyCouponActivity extends CommonTabActivity {

    public static void launch(Context context) {
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, MyCouponActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // With three pages, a limit of 2 on each side keeps every page alive, so switching tabs
        // does not recreate the fragments.
        view_pager.setOffscreenPageLimit(2);
        // fixed tab mode
        tabs.setTabMode(1);
        onRequestCount();
    }

    /**
     * Each count is formatted into its string resource. For example, counts of 3, 1 and 0 produce
     * the titles for tabs 0, 1 and 2 in that order.
     */
    private void setViewPager(MyCouponCountResp resp) {
        String noUseTitle = String.format(ResUtil.getString(R.string.my_coupon_no_use), resp.unused);
        String haveUseTitle =
                String.format(ResUtil.getString(R.string.my_coupon_have_use), resp.used);
        String haveExpireTitle =
                String.format(ResUtil.getString(R.string.my_coupon_have_expire), resp.expire);


        // Once the pages exist, only the titles of tabs 0 to 2 change; adding the fragments again
        // would duplicate the pages.
        if (isSuccess) {
            tabs.getTabAt(0).setText(noUseTitle);
            tabs.getTabAt(1).setText(haveUseTitle);
            tabs.getTabAt(2).setText(haveExpireTitle);
        } else {
            // The page index doubles as the fragment's type: 0 for unused, 1 for used and 2 for
            // expired, matching the title order.
            addFrag(MyCouponFragment.getInstance(0), noUseTitle);
            addFrag(MyCouponFragment.getInstance(1), haveUseTitle);
            addFrag(MyCouponFragment.getInstance(2), haveExpireTitle);
            setupPager();

            // Ends the loading view that onRequestCount showed while isSuccess was false.
            hidLoading();
            isSuccess = true;
        }
    }

    @Override
    public void addFrags() {
        // The pages cannot be added here because their titles need the counts from the server.
        super.addFrags();
        // 在setViewPager中完成
    }

    @Override
    public void initTitle() {
        super.initTitle();
        title_bar.setTitleText(R.string.my_coupon);
        // The right-hand title button opens a web page with the coupon usage notes.
        title_bar.setRightButton("使用说明").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WebviewActivity.launch(mContext, "使用说明",
                        "http://news.example/help-center/coupon_instruction.html");
            }
        });
    }

    /**
     * Stays false until the first count response succeeds. It controls the loading view, the retry
     * prompts, and whether setViewPager creates pages or only renames them.
     */
    boolean isSuccess = false;

    public void onRequestCount() {
        if (!isSuccess) {
            // The loading view is shown only before the first success, so later refreshes do not
            // cover tabs already on screen.
            showLoading(title_bar);
        }
        MyCouponCountReq countReq = new MyCouponCountReq();
        countReq.httpData(mContext, new GMApiHandler<MyCouponCountResp>() {
            @Override
            public void onGMSuccess(MyCouponCountResp result) {
                setViewPager(result);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Before the first success, the failure screen offers a retry that calls
                // onRequestCount again. After that, the handler's default failure handling is
                // used.
                if (!isSuccess)
                    loadGMFail(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            onRequestCount();
                        }
                    });
                else
                    super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel rm) {
                if (!isSuccess)
                    loadNoNet(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            onRequestCount();
                        }
                    });
                else super.onGMFail(rm);
            }
        });
    }

    /**
     * 兑换券成功后要刷新
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        SoftKeyboardUtil.hideInputMethod(this, title_bar);
        super.onPause();
    }

    public void onEvent(ExchangeCouponSuccessEvent event) {
        // A successful exchange changes the counts, so they are fetched again and the tab titles
        // update.
        onRequestCount();
    }
}
