/*
 * Shows the amount rows of an order summary: goods total, shipping fee, discount and amount
 * payable. The layout is inflated and the six TextView fields are bound by MoneyView_, so
 * instances should come from getView or MoneyView_.build, and setValue only works after that
 * binding. Callers pass raw float prices; setValue derives the payable amount and writes each row
 * as a currency symbol from resources plus a MoneyUtil-formatted value.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.MoneyUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 购物流程中，合计类页面对应的金额View
 */
@EViewGroup(R.layout.money_view)
public class MoneyView extends LinearLayout {
    /**
     * Goes through MoneyView_.build, so the returned view is already inflated and its fields are
     * bound; the plain constructors leave those fields null.
     */
    public static MoneyView getView(Context context) {
        return MoneyView_.build(context);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @ViewById TextView tv_goods_total_price;
    @ViewById TextView tv_money_express;
    @ViewById TextView tv_money_discount;
    @ViewById TextView tv_money_all;
    @ViewById TextView tv_ship_key;
    @ViewById TextView tv_all_key;

    /**
     * priceNoExpress is the amount after discount but before shipping; a negative value is raised
     * to 0, so the payable row never drops below the shipping fee. Example: priceAll 100,
     * priceExpress 10, priceDiscount 120 and priceNoExpress -20 give a payable amount of 0 + 10 =
     * 10.
     */
    public void setValue(float priceAll, float priceExpress, float priceDiscount, float priceNoExpress) {
        priceNoExpress = priceNoExpress < 0 ? 0 : priceNoExpress;

        float priceAllWithExpress = priceNoExpress + priceExpress;

        String priceSymbol = ResUtil.getString(R.string.money_symbol);

        tv_goods_total_price.setText(priceSymbol + getValue(priceAll));
        tv_money_express.setText(priceSymbol + getValue(priceExpress));
        // The shown discount is capped at priceAll, so in the example above this row reads minus
        // 100, not minus 120.
        tv_money_discount.setText("-" + priceSymbol + getValue(Math.min(priceAll, priceDiscount)));
        tv_money_all.setText(priceSymbol + getValue(priceAllWithExpress));
    }

    /**
     * Derives the pre-shipping amount as priceAll minus priceDiscount, e.g. 80 - 15 = 65, then
     * lets the four-argument overload clamp and display it.
     */
    public void setValue(float priceAll, float priceExpress, float priceDiscount) {
        float priceNoExpress = priceAll - priceDiscount;

        setValue(priceAll, priceExpress, priceDiscount, priceNoExpress);
    }

    private String getValue(float money) {
        return MoneyUtil.getFormatMoney(money);
    }

    /**
     * Returns tv_ship_key, not tv_money_express, which is the view that holds the shipping amount.
     */
    public TextView getExpressView() {
        return tv_ship_key;
    }

    public TextView getPriceAllView() {
        return tv_money_all;
    }

    public TextView getPriceAllKeyView() {
        return tv_all_key;
    }
}
