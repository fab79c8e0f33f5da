/*
 * A button that adds the current goods to the cart after checking the SKU choice, stock, quantity,
 * delivery availability and login. The host calls init first with the goods and the mode, then
 * supplies state through setIsAvailable and through setSelectedSku or cancelSelectedSku. A click
 * routes by mode: either to the host's listener, to choose among several SKUs, or straight to
 * addGoods2Cart. Promotional SKUs launch their own flow instead of calling CartAPI.add.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.ui.tab_cart.util.CartAPI;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddCartView extends Button {
    private GoodsDetailResp goods;
    private boolean isSkuAddButton;
    /**
     * Starts false, so the button refuses every add with a toast until setIsAvailable(true) is
     * called.
     */
    private boolean isAvailable = false;
    Context mContext;
    private SkuModel selectedSku;

    /**
     * Stays 0 until setSelectedSku or cancelSelectedSku runs, so before either call addGoods2Cart
     * rejects the quantity.
     */
    private int buyCount;

    public AddCartView(Context context) {
        super(context);
        initContext(context);
    }

    public AddCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public AddCartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        mContext = context;
    }

    /**
     * @param goods
     * @param isSkuAddButton true:规格弹出框添加,false:详情页面添加
     */
    public void init(GoodsDetailResp goods, boolean isSkuAddButton) {
        this.goods = goods;
        this.isSkuAddButton = isSkuAddButton;
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                addCart();
            }
        });
    }

    /**
     * 判断是否配送
     * @param isAvailable
     */
    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
        judgeAddBtn();
    }

    public void setSelectedSku(SkuModel selectedSku, int buyCount) {
        this.selectedSku = selectedSku;
        this.buyCount = buyCount;
    }

    public void cancelSelectedSku() {
        selectedSku = null;
        buyCount = 1;
    }

    /**
     * The selected state with deep-grey text marks goods that cannot be added: the address is not
     * deliverable, or goods is null, or total_stock is 0 or less. Only when both checks pass does
     * the button become unselected with white text. This runs only from setIsAvailable, so a later
     * init with new goods does not restyle the button.
     */
    private void judgeAddBtn() {
        if (!isAvailable) {
            setSelected(true);
            setTextColor(ResUtil.getColor(R.color.common_txt_deep_3));
        } else if (goods == null || goods.total_stock <= 0) {
            setSelected(true);
            setTextColor(ResUtil.getColor(R.color.common_txt_deep_3));
        } else {
            setSelected(false);
            setTextColor(ResUtil.getColor(R.color.white));
        }
    }
    /**
     * 外面Activity实现该事件处理
     */
    public interface OnAddCartClickListener{
        /**弹出sku窗口*/
        void addClick();
    }

    OnAddCartClickListener addCartClickListener;

    public void setOnAddCartClickListener(OnAddCartClickListener addCartClickListener){
        this.addCartClickListener = addCartClickListener;
    }
    /** 标题中的购物车按钮 */
    private void skuAddBtn() {
        // With no SKU list, or an empty one, a click does nothing. With more than one SKU the
        // host's listener is asked to show the picker, and a single SKU is added directly.
        if (goods == null || goods.goods_sku == null || goods.goods_sku.size() <= 0) {// 默认不显示购物车按钮
            return;
        }
        if (goods != null && goods.goods_sku.size() > 1) {// 弹出加入购物车规格
            if(addCartClickListener != null){
                addCartClickListener.addClick();
            }
        } else {// 单规格：一件
            addGoods2Cart();
        }
    }

    public void addGoods2Cart() {
        // Checks run in this order: SKU chosen, SKU stock above 0, quantity above 0, address
        // deliverable, then login. The first failure shows a toast and stops. Example: a chosen
        // SKU with stock 3 but buyCount 0 stops at the quantity toast.
        if (selectedSku == null) {
            GMToastUtil.showToast(ResUtil.getString(R.string.choose_sku_error));
            return;
        }
        if (goods == null || selectedSku.getStock() <= 0) {// 加入购物车的按钮是否可用
            GMToastUtil.showToast(ResUtil.getString(R.string.add_cart_error));
            return;
        }
        if (buyCount <= 0) {// 购买数量小于0
            GMToastUtil.showToast("商品数量不能为0!");
            return;
        }
        if(!isAvailable){//不在配送范围
            GMToastUtil.showToast("地址不可配送!");
            return;
        }
        // Nothing is added when checkLogin returns false.
        if (LoginUtil.checkLogin(mContext)) {// 跳转登录窗口
            if (selectedSku.isPromote()) {
                selectedSku.launchPromote(mContext);
            } else {
                CartAPI.add(mContext, String.valueOf(goods.goods_id), buyCount, String.valueOf(selectedSku.id));
            }
        }
    }

    /** 弹出窗口的按钮加入购物车 */
    private void skuWindowBtn() {
        addGoods2Cart();
    }

    private void addCart() {
        if(isSkuAddButton){
             skuAddBtn();
        }else {
            skuWindowBtn();
        }
    }


}
