/*
 * Loads the bundled province, city and district list from a raw JSON resource, and checks whether
 * a chosen place name appears in a list of deliverable names.
 */
package com.sytalio.forum.ui.goods_detail.util;

import android.content.Context;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.AddressModel;

import java.util.ArrayList;

/**
 * 省市区的显示
 */

public class AddressUtil {
    /**
     * 解析省市区
     *
     * @param context
     * @return 解析出的地址列表，读取失败时为null
     */
    public static ArrayList<AddressModel> parserAddress(Context context) {
        // The raw resource is decoded as UTF-8. A null result means the read failed, and the
        // method returns null instead of parsing.
        String json = GMFileUtil.readRawByName(context, R.raw.adressjson, "utf-8");

        if (json != null) {
            ArrayList<AddressModel> list = JsonUtil.getInstance().jsonStr2ModelList(json, AddressModel.class);
            LogUtil.d("------list-------- %s", list.toString());
            return list;
        }
        return null;
    }

    /**
     * 判断选中的地址是否在给定的地址列表内
     * @param context  上下文
     * @param name  选中的地址
     * @param goodsInfo  可配送的地址列表
     * @return 在列表内时为true
     */
    public static boolean isAvaiable(Context context, String name, ArrayList<String> goodsInfo) {
        // Uses exact, case-sensitive matching. A null list gives false, and name must be non-null
        // once the list has items.
        if (goodsInfo != null) {
            for (String selectItem : goodsInfo) {
                if (name.equals(selectItem)) {
                    return true;
                }

            }
        }
        return false;
    }


}
