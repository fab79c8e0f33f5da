/*
 * Holds an ad's image and target addresses and turns them into a jump through
 * BaseTypeModel.launch.
 */
package com.sytalio.forum.entity.goods;

import android.content.Context;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.homepage.BaseTypeModel;

/**
 * 广告
 */
public class GoodsAdResp extends BaseTypeModel {

    /**
     * image : 图片
     * app_type : app广告位跳转页面类型：（1：活动URL地址、2：原生页面，3：小程序页面）
     * app_url : app跳转的URL地址或小程序跳转地址
     * pc_url : pc跳转地址 PC版可不填
     * wxmini_url :小程序路径
     */

    public String image;
    public int app_type;
    public String app_url;
    public String pc_url;
    public String wxmini_url;

    /**
     * 按广告类型跳转
     */
    public boolean launch(Context context) {
        // Branches are tested in order. app_type 1 needs a non-empty app_url. app_type 2 wins
        // regardless of the URLs. The third branch fires for app_type 3 or for any non-empty
        // wxmini_url, and switches the target to wxmini_url. For example, app_type 1 with an empty
        // app_url but a wxmini_url set lands in the third branch. If no branch matches, the new
        // model's own starting type is passed on with app_url.
        BaseTypeModel typeModel = new BaseTypeModel();

        String url = app_url;
        if (app_type == 1 && !StringUtils.isEmpty(app_url)) { // h5
            typeModel.type = 0;
        } else if (app_type == 2) { // 原生页面
            typeModel.type = 12;
        } else if (app_type == 3 || !StringUtils.isEmpty(wxmini_url)) { // 小程序
            typeModel.type = 55;
            url = wxmini_url;
        }
        return BaseTypeModel.launch(typeModel.type, context, url, image);

    }

    @Override
    public String toString() {
        return "GoodsAdResp{" +
                "image='" + image + '\'' +
                ", app_type='" + app_type + '\'' +
                ", app_url='" + app_url + '\'' +
                ", pc_url='" + pc_url + '\'' +
                ", wxmini_url='" + wxmini_url + '\'' +
                '}';
    }
}
