/*
 * Shows two tabs, one of usable and one of unusable coupons, built from lists handed to launch.
 * launch serializes both lists into the bundle, getBundleData reads them back, and addFrags turns
 * each list into a fragment whose tab title includes the list's size. addFrags depends on the
 * lists that getBundleData assigns.
 */
package com.sytalio.forum.ui.coupon;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.CommonTabActivity;

import java.util.ArrayList;

/**
 * @see 使用优惠卷
 */
public class UseCouponActivity extends CommonTabActivity {

    /**
     * These start out empty, but getBundleData replaces them with whatever the bundle holds.
     */
    ArrayList<ShopUseCouponResp> validDatas = new ArrayList<>();
    ArrayList<ShopUseCouponResp> invalidDatas = new ArrayList<>();

    public static final String VALID_DATAS_EXTRA = "validDatas";
    public static final String INVALID_DATAS_EXTRA = "invalidDatas";

    public static void launch(Context context, ArrayList<ShopUseCouponResp> validDatas,
                              ArrayList<ShopUseCouponResp> invalidDatas) {
        // Nothing starts when ActivityOnlyOneUtil.isOne() returns false.
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(VALID_DATAS_EXTRA, validDatas);
            bundle.putSerializable(INVALID_DATAS_EXTRA, invalidDatas);
            ActivityUtil.startActivity(context, UseCouponActivity.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing extra leaves the field null rather than an empty list.
        validDatas = (ArrayList<ShopUseCouponResp>) bundle.getSerializable(VALID_DATAS_EXTRA);
        invalidDatas = (ArrayList<ShopUseCouponResp>) bundle.getSerializable(INVALID_DATAS_EXTRA);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The tabs are set up before the tab mode is set to fixed.
        initTab();
        // fixed tab mode
        tabs.setTabMode(1);
    }

    @Override
    public void addFrags() {
        super.addFrags();

        // Each list's size is formatted into its title; for example, 3 usable coupons give the
        // valid-count string with 3.
        String validTab = String.format(ResUtil.getString(R.string.use_coupon_valid_count), validDatas.size());
        String invalidTab = String.format(ResUtil.getString(R.string.use_coupon_invalid_count), invalidDatas.size());

        addFrag(ValidCouponFragment.getInstance(validDatas), validTab);
        // Each fragment receives its list through its own getInstance, so the activity does not
        // keep the two fragments in step afterwards.
        addFrag(InvalidCouponFragment.getInstance(invalidDatas), invalidTab);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        title_bar.setTitleText(R.string.use_coupon_title);
    }
}
