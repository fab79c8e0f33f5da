/*
 * A tab bar with three sort tabs (default, sale and price) whose TextViews subclasses return from
 * the create methods. initTab must run after those views exist: it selects the default tab and
 * wires clicks that deselect all tabs, select the clicked one and report a sort code to
 * OnSortSelectedListener, 0 for default, 2 for sale, 3 for price ascending and 4 for price
 * descending. Price clicks go through priceUpdate, which uses isPriceTab, isPriceDown and
 * priceType to choose the direction and swap the arrow icon. reset clears the selection and the
 * price direction.
 */
package com.sytalio.forum.ui.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.OnSortSelectedListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseGoodListSortMenu extends LinearLayout {

    public BaseGoodListSortMenu(Context context) {
        this(context, null);
    }

    public BaseGoodListSortMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGoodListSortMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 当前是否选中了价格分类
    public boolean isPriceTab = false;
    // 代表当前使用哪个分类
    public int priceType = PRICE_TYPE_NONE;
    /**
     * priceType keeps the last price direction so it can be restored after another tab was
     * clicked.
     */
    public static final int PRICE_TYPE_NONE = 0; // 没点击
    public static final int PRICE_TYPE_UP = 2; // 点击价格正序
    public static final int PRICE_TYPE_DOWN = 3; // 点击价格倒序

    public OnSortSelectedListener onSortSelectedListener;
    /**
     * When true, the next repeated price click sorts descending.
     */
    boolean isPriceDown = false;

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        onSortSelectedListener = listener;
    }

    TextView defaultTab;
    TextView saleTab;
    TextView priceTab;

    public void initTab() {
        defaultTab = createDefault();
        saleTab = createSale();
        priceTab = createPrice();

        setTabStyle(defaultTab, true);

        if (defaultTab != null) {
            defaultTab.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Restyling and the callback both need a listener, but isPriceTab is cleared
                    // either way, so the next price click restores the previous direction instead
                    // of toggling.
                    if (onSortSelectedListener != null) {
                        resetTab();
                        setTabStyle(defaultTab, true);
                        onSortSelectedListener.sort(0);
                    }
                    isPriceTab = false;
                }
            });
        }

        if (saleTab != null) {
            saleTab.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onSortSelectedListener != null) {
                        resetTab();
                        setTabStyle(saleTab, true);
                        onSortSelectedListener.sort(2);
                    }
                    isPriceTab = false;
                }
            });
        }

        if (priceTab != null) {
            priceTab.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The price tab restyles without checking for a listener; the callbacks
                    // reached from priceUpdate check for null. isPriceTab is set only after
                    // priceUpdate, so a price click that follows another tab takes the restore
                    // branch.
                    resetTab();
                    setTabStyle(priceTab, true);    // 设置点击样式
                    priceUpdate();  // 刷新UI
                    isPriceTab = true;
                }
            });
        }

    }

    /**
     * Traced from a fresh state: the first click goes ascending and sets isPriceDown, the second
     * goes descending and clears it, and the third goes ascending again. Clicking sale and then
     * price replays the stored priceType without flipping isPriceDown.
     */
    public void priceUpdate(){
        if (isPriceTab) {  // 以往点过价格
            if (isPriceDown) {  // 倒序
                priceDown();
            } else {    // 正序
                priceUp();
            }
            isPriceDown = !isPriceDown;
        } else {
            if(priceType == PRICE_TYPE_NONE){ // 第一次点击
                priceUp();
                isPriceDown = !isPriceDown;
            }else if(priceType == PRICE_TYPE_UP){ // 点击过正序
                priceUp();
            }else if(priceType == PRICE_TYPE_DOWN){
                priceDown();
            }
        }
    }

    /**
     * Overridable so subclasses can use their own icon; it assumes priceTab is not null.
     */
    public void updatePriceUpView(){
        priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_asc_sort), null);
    }

    public void updatePriceDownView(){
        priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_desc_sort), null);
    }

    public void priceUpCallBack() {
        if (onSortSelectedListener != null) {
            onSortSelectedListener.sort(3);
        }
    }

    public void priceDownCallBack() {
        if (onSortSelectedListener != null) {
            onSortSelectedListener.sort(4);
        }
    }

    /**
     * Updates the icon, records the direction, then reports code 3; priceDown follows the same
     * order with code 4.
     */
    public void priceUp() {
        updatePriceUpView();
        this.priceType = PRICE_TYPE_UP;
        priceUpCallBack();
    }

    public void priceDown() {
        updatePriceDownView();
        this.priceType = PRICE_TYPE_DOWN;
        priceDownCallBack();
    }

    public abstract TextView createDefault();

    public abstract TextView createSale();

    public abstract TextView createPrice();

    /**
     * Besides deselecting, this puts the neutral arrow back on the price tab; setTabStyle skips
     * null tabs.
     */
    private void resetTab() {
        setTabStyle(defaultTab, false);
        setTabStyle(saleTab, false);
        setTabStyle(priceTab, false);

        if (priceTab != null) {
            priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_normal_sort), null);
        }
    }

    public void setTabStyle(TextView tab, boolean selected) {
        if (tab != null) {
            tab.setSelected(selected);
        }
    }

    /**
     * isPriceTab is left unchanged, but with isPriceDown false both branches of priceUpdate start
     * ascending on the next price click.
     */
    public void reset() {
        resetTab();
        isPriceDown = false;
        priceType = PRICE_TYPE_NONE;
    }
}
