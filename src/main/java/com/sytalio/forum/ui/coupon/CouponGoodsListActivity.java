/*
 * A screen that lists the goods a coupon can be used on, hosting a CouponGoodsListTabFragment in
 * fl_find_container. The launch helpers start the generated subclass CouponGoodsListActivity_ with
 * a request type and either a coupon id or a whole CouponResp. getBundleData reads whichever was
 * supplied, and a CouponResp's coupon_id takes precedence over any id. After the views are bound,
 * initViews shows the cart icon and adds the fragment. The header offers back, a jump to goods
 * search, and the cart, which opens only after a login check.
 */
package com.sytalio.forum.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.ui.goods_search.GoodsSearchActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.find_best_fragment)
public class CouponGoodsListActivity extends GMBaseActivity {
    public static final String KEY_ID = "KEY_ID";

    /**
     * The request type is passed down to the child fragments: TYPE_SHOP sends the id as
     * cp_coupon_id and TYPE_ALL sends it as coupon_id.
     */
    public static final int TYPE_SHOP=1;
    public static final int TYPE_ALL=2;
    private String title = "";


    /** 跳转请求id */
    private int couponId;


    public int type;

    public static final String KEY_REQ_TYPE = "KEY_REQ_TYPE";

    public static final String KEY_COUPON = "KEY_COUPON";
    private CouponResp couponResp;

    /**
     * Id-only launch: KEY_COUPON is absent, so couponResp stays null and the fragment is built
     * from the id.
     */
    public static void launch(Context context,int type, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putInt(KEY_REQ_TYPE, type);
        ActivityUtil.startActivity(context, CouponGoodsListActivity_.class, bundle);
    }

    /**
     * Full-coupon launch: KEY_ID is absent, so getInt yields 0 until getBundleData replaces it
     * with resp.coupon_id.
     */
    public static void launch(Context context,int type, CouponResp resp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COUPON,resp);
        bundle.putInt(KEY_REQ_TYPE, type);
        ActivityUtil.startActivity(context, CouponGoodsListActivity_.class, bundle);
    }

    @ViewById
    ImageView iv_back_category;
    @ViewById
    LinearLayout ll_back_search;
    @ViewById
    TextView so_search_keyword;
    @ViewById
    ImageView iv_cart;

    /**
     * Called by CouponGoodsListActivity_ once the layout's views are bound; the cart icon and
     * fragment container must exist by then.
     */
    @AfterViews
    void initViews() {
        initTitle();
        initFragment();
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // getInt returns 0 for a missing key, so an absent id reads as 0.
        couponId = bundle.getInt(KEY_ID);
        type = bundle.getInt(KEY_REQ_TYPE);
        couponResp= (CouponResp) bundle.getSerializable(KEY_COUPON);
        if (couponResp!=null){
            couponId=couponResp.coupon_id;
        }
    }

    private void initFragment() {
        // Passing the CouponResp when there is one lets the child lists build a coupon description
        // header; the id path gives them no header.
        if (couponResp==null){
            FragmentUtil.addFragmentIntoActivity(this, CouponGoodsListTabFragment.getInstance(type, couponId), R.id.fl_find_container);
        } else {
            FragmentUtil.addFragmentIntoActivity(this, CouponGoodsListTabFragment.getInstance(type, couponResp), R.id.fl_find_container);
        }
    }

    private void initTitle() {
        iv_cart.setVisibility(View.VISIBLE);
    }

    @Click
    void iv_back_category() {
        finish();
    }

    @Click
    void ll_back_search() {
        GoodsSearchActivity.launch(mContext);
    }

    @Click
    void iv_cart() {
        // The cart opens only when checkLogin succeeds; otherwise nothing further happens here.
        if(LoginUtil.checkLogin(mContext)){
            CartActivity.launch(mContext);
        }
    }
}
