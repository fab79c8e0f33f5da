/*
 * Renders one shop coupon as a card. setCouponResp picks one of four style methods by coupon type.
 * Each style method first sets the colors, tag image, status label and click action from the
 * coupon's status, then writes the coupon's text. The view fields are filled only after the
 * shop_coupon_item layout is inflated into the ShopCouponItemView_ subclass, so an instance must
 * come from getView or ShopCouponItemView_.build before any style method runs. Claim and use
 * clicks are passed to the OnCouponListener given to setOnCouponListener; with no listener set,
 * they do nothing.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.ui.coupon.ICouponStyle;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_coupon_item)
public class ShopCouponItemView extends LinearLayout implements ICouponStyle<CouponResp> {

    /**
     * Each field is bound by its matching layout id in ShopCouponItemView_.onViewChanged and stays
     * null until then, yet every style method dereferences them.
     */
    @ViewById
    TextView tv_coupon_price, tv_coupon_require, tv_coupon_type, tv_coupon_status;
    @ViewById
    View divider;
    @ViewById
    ImageView iv_coupon_tag;
    @ViewById
    LinearLayout ll_root;

    /**
     * Goes through the subclass because the constructors below inflate nothing; a view made with
     * them directly keeps null fields and throws NullPointerException on its first style call.
     */
    public static ShopCouponItemView getView(Context context) {
        return ShopCouponItemView_.build(context);
    }

    /**
     * The constructors only call the LinearLayout ones; layout inflation and field binding happen
     * in ShopCouponItemView_.
     */
    public ShopCouponItemView(Context context) {
        super(context);
    }

    public ShopCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCouponItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Type 0 goes to fullOffStyle, 1 to allCashStyle, 2 to partCashStyle and 3 to partOffStyle.
     * Any other type changes nothing, leaving whatever an earlier coupon set on this view. A null
     * couponResp throws NullPointerException when type is read.
     */
    public void setCouponResp(CouponResp couponResp) {
        switch (couponResp.type){
            case 0:
                fullOffStyle(couponResp);
                break;
            case 1:
                allCashStyle(couponResp);
                break;
            case 2:
                partCashStyle(couponResp);
                break;
            case 3:
                partOffStyle(couponResp);
                break;
        }
    }

    /**
     * Status 1 gets the theme-colored outline and a claim label that calls getCoupon. Statuses 0,
     * 2 and 3 get gray styling plus a tag image, and for this type status 3 shows the owned image
     * with no use action. An unknown status skips the switch, so the colors, tag and click
     * listener from the view's previous coupon remain.
     */
    @Override
    public void fullOffStyle(final CouponResp data) {
        //设置背景
        switch (data.status) {
            case 0:// 不可用
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the label's space in the layout. The claimable branch instead
                // hides the tag image with GONE, which removes its space.
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                // Even states with no action install a listener, because that replaces any claim
                // or use listener left from a coupon this view showed before. Its only action is
                // the VdsAgent.onClick call.
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 1:// 可领取
                // Only the claimable state uses the theme color for the outline, divider and
                // texts.
                ll_root.setBackgroundResource(R.drawable.btn_common_line);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.main_theme));
                divider.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
                iv_coupon_tag.setVisibility(View.GONE);
                tv_coupon_status.setVisibility(VISIBLE);
                tv_coupon_status.setText("领取");
                // The listener captures data, which is why the parameter is final; a click passes
                // that same object to getCoupon.
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getCoupon(data);
                    }
                });
                break;
            case 2:// 已领完
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 3:// 已拥有
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                // Only this type uses the owned image for status 3; the other three types hide the
                // tag and show a use label instead.
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_have);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
        }
        // Text is written after the switch, so it is set for every status, unknown ones included.
        tv_coupon_type.setText("满减");
        // formatNumber drops zero decimals: threshold 100f gives "满100可用", and 99.5f gives
        // "满99.5可用".
        String threshold = formatNumber(data.threshold);
        tv_coupon_require.setText("满" + threshold + "可用");
        String amount = formatNumber(data.price);
        // The symbol string comes first, so index 0 gets the half-size span and index 1 to the end
        // gets bold. With price 20f, the text is the symbol plus "20": the first character shrinks
        // and the next two are bold. This holds only while the money symbol is one character long;
        // otherwise its later characters fall inside the bold range.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(ResUtil.getString(R.string.money_symbol)).append(amount + "");
        style.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 1, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_coupon_price.setText(style);
    }
    /**
     * The ##.## pattern prints the whole integer part without grouping and at most two decimals.
     * It drops trailing zeros and rounds half-even: 10f gives "10", 12.5f gives "12.5", and
     * 1234.567f gives "1234.57". The decimal separator follows the default locale.
     */
    public static String formatNumber(float number){
        DecimalFormat decimalFormat=new DecimalFormat("##.##");
        return decimalFormat.format(number);//format 返回的是字符串
    }

    /**
     * Same as formatNumber but keeps one decimal: 4.25f is exact in binary and rounds half-even to
     * "4.2", while 3.0f gives "3".
     */
    public static String formatOneNumber(float number){
        DecimalFormat decimalFormat=new DecimalFormat("##.#");
        return decimalFormat.format(number);//format 返回的是字符串
    }

    /**
     * Renders price and threshold the same way as fullOffStyle. It differs only at status 3, where
     * the tag is hidden and a use label sends clicks to useCoupon.
     */
    @Override
    public void partOffStyle(final CouponResp data) {
        switch (data.status) {
            case 0:// 不可用
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 1:// 可领取
                ll_root.setBackgroundResource(R.drawable.btn_common_line);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.main_theme));
                divider.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
                iv_coupon_tag.setVisibility(View.GONE);
                tv_coupon_status.setVisibility(VISIBLE);
                tv_coupon_status.setText("领取");
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getCoupon(data);
                    }
                });
                break;
            case 2:// 已领完
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 3:// 已拥有
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.GONE);
                tv_coupon_status.setVisibility(VISIBLE);
                tv_coupon_status.setText("使用");
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        useCoupon(data);
                    }
                });
                break;

        }
        tv_coupon_type.setText("满减");
        String threshold = formatNumber(data.threshold);
        tv_coupon_require.setText("满" + (threshold) + "可用");
        String amount = formatNumber(data.price);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(ResUtil.getString(R.string.money_symbol)).append(amount + "");
        style.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 1, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_coupon_price.setText(style);
    }

    /**
     * Statuses 0 to 3 are styled as in partOffStyle, with status 3 offering use. The text is
     * fixed, and price and threshold are never read.
     */
    @Override
    public void allCashStyle(final CouponResp data) {
        switch (data.status) {
            case 0:// 不可用
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 1:// 可领取
                ll_root.setBackgroundResource(R.drawable.btn_common_line);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.main_theme));
                divider.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
                iv_coupon_tag.setVisibility(View.GONE);
                tv_coupon_status.setVisibility(VISIBLE);
                tv_coupon_status.setText("领取");
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getCoupon(data);
                    }
                });
                break;
            case 2:// 已领完
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 3:// 已拥有
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.GONE);
                tv_coupon_status.setVisibility(VISIBLE);
                tv_coupon_status.setText("使用");
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        useCoupon(data);
                    }
                });
                break;

        }
        // setText with a plain string replaces any spanned price this view held from a
        // threshold-type coupon.
        tv_coupon_price.setText("全额");
        tv_coupon_type.setText("抵现");
        tv_coupon_require.setText("部分商品");
    }

    /**
     * Handles state exactly as allCashStyle does; only the price label differs.
     */
    @Override
    public void partCashStyle(final CouponResp data) {
        switch (data.status) {
            case 0:// 不可用
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 1:// 可领取
                ll_root.setBackgroundResource(R.drawable.btn_common_line);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.main_theme));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.main_theme));
                divider.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
                iv_coupon_tag.setVisibility(View.GONE);
                tv_coupon_status.setVisibility(VISIBLE);
                tv_coupon_status.setText("领取");
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getCoupon(data);
                    }
                });
                break;
            case 2:// 已领完
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.VISIBLE);
                tv_coupon_status.setVisibility(INVISIBLE);
                iv_coupon_tag.setImageResource(R.drawable.shop_coupon_empty);
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                break;
            case 3:// 已拥有
                ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
                tv_coupon_price.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_type.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                tv_coupon_require.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
                divider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                iv_coupon_tag.setVisibility(View.GONE);
                tv_coupon_status.setVisibility(VISIBLE);
                tv_coupon_status.setText("使用");
                ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        useCoupon(data);
                    }
                });
                break;

        }
        tv_coupon_price.setText("部分");
        tv_coupon_type.setText("抵现");
        tv_coupon_require.setText("部分商品");
    }

    /**
     * The null check drops clicks that arrive before a listener is set or after it is cleared with
     * null.
     */
    void getCoupon(CouponResp data) {
        if (onCouponListener == null) {
            return;
        }
        onCouponListener.getCoupon(data);
    }

    void useCoupon(CouponResp data) {
        if (onCouponListener == null) {
            return;
        }
        onCouponListener.useCoupon(data);
    }

    /**
     * Read at click time rather than when a style method runs, so a listener set after
     * setCouponResp still receives clicks.
     */
    OnCouponListener onCouponListener;

    /**
     * Replaces any earlier listener; null turns claim and use clicks into no calls.
     */
    public void setOnCouponListener(OnCouponListener onCouponListener) {
        this.onCouponListener = onCouponListener;
    }

    /**
     * getCoupon is reached only from status 1 cards of any type. useCoupon is reached only from
     * status 3 cards of types 1, 2 and 3.
     */
    public interface OnCouponListener {
        void getCoupon(CouponResp data);

        void useCoupon(CouponResp data);
    }

}
