/*
 * Holds one advertising slot for the cart and turns it into navigation: launch converts the string
 * app_type into the inherited type code, picks a URL and hands both to the inherited launch
 * overload.
 */
package com.sytalio.forum.entity.cart;

import android.content.Context;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.homepage.BaseTypeModel;

/**
 * 购物车跳转广告位
 */
public class AdResp extends BaseTypeModel {
    public String title;

    public String app_type;

    public String app_url;

    public String pc_url;

    public String wxmini_url;

    public boolean launch(Context context) {

        // 先对下面几种app_type做处理
        // 1 ---0
        // 2 ---12
        // 3 (或有小程序地址) ---55

        int type = Integer.parseInt(app_type) ;
        // A null or non-numeric app_type makes the parse above throw NumberFormatException; the
        // alias writes the chosen code into this object's own type field, which stays unchanged
        // for unmatched values.
        BaseTypeModel baseTypeModel = this;

        String url = app_url ;

        if (type == 1 ) {
            baseTypeModel.type = 0;
        }else if (type == 2){
            baseTypeModel.type = 12;
        }else if (type == 3||!StringUtils.isEmpty(wxmini_url)){
            baseTypeModel.type = 55;
            url = wxmini_url ;
        }

        return launch(context, url, title );
    }

    @Override
    public String toString() {
        return "AdResp{" +
                "title='" + title + '\'' +
                ", app_type='" + app_type + '\'' +
                ", app_url='" + app_url + '\'' +
                ", pc_url='" + pc_url + '\'' +
                ", wxmini_url='" + wxmini_url + '\'' +
                '}';
    }
}
