/*
 * Keeps the client-side cart state and sends add and edit requests. The add overloads each wrap
 * their input into a list and post a CartReq, but only for a logged-in user. On success they mark
 * the cart as changed, update the persisted item count and post CartEvent.AddSuccess on the
 * EventBus. edit posts the same request type without the login check and without touching the
 * count. setCartList stores a fetched cart and rebuilds the set of sku ids that add uses to tell
 * new items from ones already present.
 */
package com.sytalio.forum.ui.tab_cart.util;

import android.content.Context;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.PathUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.AddCartGoodsModel;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.cart.CartReq;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.event.CartEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车数据中间层
 */
public class CartAPI {
    /**
     * Set to true at init and after each successful add or edit; nothing in this class sets it
     * back to false.
     */
    public static boolean sIsChanged = true;
    public static final String CART_LOCAL_FILE_NAME = "gm_act.cart";
    /**
     * Evaluated once when the class loads, using whatever context GlobalContext returns at that
     * moment.
     */
    public static final String CART_LOCAL_FILE_PATH = PathUtil.getDiskCacheDir(GlobalContext.getContext(), "cart")
            + File.separator + CART_LOCAL_FILE_NAME;
    static ArrayList<MycartResp> sCartList = new ArrayList<>();
    /**
     * Used as a set: each key maps to itself, and only membership is checked.
     */
    static HashMap<String, String> sSkuIdMaps = new HashMap<>();
    public static final String KEY_CART_NUM = "key_cart_num";

    public static void init() {
        // Marks the cart as stale without clearing the stored list, the sku set or the count.
        sIsChanged = true;
    }

    public static void add(final Context context, String goods_id, final int quantity, final String sku_id) {

        AddCartGoodsModel cartGoodsModel = new AddCartGoodsModel();
        cartGoodsModel.goods_id = goods_id;
        cartGoodsModel.quantity = quantity;
        cartGoodsModel.sku_id = sku_id;

        add(context, cartGoodsModel);

    }

    public static void add(final Context context, AddCartGoodsModel cartGoodsModel) {
        final ArrayList<AddCartGoodsModel> list = new ArrayList<>();
        list.add(cartGoodsModel);

        add(context, list);
    }

    public static void add(final Context context, final ArrayList<AddCartGoodsModel> list) {
        // When the user is not logged in, the method returns silently, with no request, toast or
        // event.
        boolean isLogin = LoginUtil.checkLogin(context);
        if (isLogin) {
            CartReq req = new CartReq();
            req.items = list;

            GMNetRequest.getInstance().post(context, req, new GMApiHandler<ResultModel>() {
                @Override
                public void onGMSuccess(ResultModel result) {
                    GMToastUtil.showToast(R.string.cart_add_success);
                    sIsChanged = true;

                    // sku ids already in the cart don't raise the count
                    int num = getCartNum() + list.size();
                    for (AddCartGoodsModel model : list) {
                        if (sSkuIdMaps.containsKey(model.sku_id)) {
                            num--;
                        } else {
                            sSkuIdMaps.put(model.sku_id, model.sku_id);
                        }
                    }

                    // The count is kept in preferences and so survives restarts, while sSkuIdMaps
                    // is rebuilt only by setCartList.
                    saveCartNum(num);

                    EventBus.getDefault().post(new CartEvent.AddSuccess());
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    super.onGMFail(resultModel);
                }
            });
        }
    }

    /**
     * Unlike add, no login check runs and neither the count nor the sku set changes; listeners get
     * the same AddSuccess event as for an add.
     */
    public static void edit(final Context context, ArrayList<AddCartGoodsModel> items) {
        CartReq req = new CartReq();
        req.items = items;

        GMNetRequest.getInstance().post(context, req, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                GMToastUtil.showToast(R.string.cart_edit_success);
                sIsChanged = true;

                EventBus.getDefault().post(new CartEvent.AddSuccess());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }
        });
    }

    public static void saveCartNum(int num) {
        GMPrefUtils.getInstance().saveInt(KEY_CART_NUM, num);
    }

    public static int getCartNum() {
        return GMPrefUtils.getInstance().getInt(KEY_CART_NUM);
    }

    public static void setCartList(ArrayList<MycartResp> list) {
        // The list is kept by reference; the sku set is cleared and then refilled from every goods
        // entry of every response.
        sCartList = list;
        sSkuIdMaps.clear();
        // When isListMoreOne rejects the list, the sku set stays empty.
        if (CollectionUtil.isListMoreOne(sCartList)) {
            for (MycartResp mycartResp : sCartList) {
                for (CartGoodsModel model : mycartResp.goods_info) {
                    sSkuIdMaps.put(model.sku_id, model.sku_id);
                }
            }
        }
    }

    public static ArrayList<MycartResp> getCartList() {
        // Whenever isListMoreOne rejects the stored list, it is replaced with a new empty list, so
        // this method never returns null.
        if (!CollectionUtil.isListMoreOne(sCartList)) {
            sCartList = new ArrayList<>();
        }
        return sCartList;
    }
}
