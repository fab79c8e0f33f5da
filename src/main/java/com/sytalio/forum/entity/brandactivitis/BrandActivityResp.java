/*
 * Brand activity reply: name, banner image, start and end values, brand logo, name, description
 * and share link. It can also turn itself into share parameters through BaseShareModel.
 */
package com.sytalio.forum.entity.brandactivitis;

import com.gm.share.ShareParamModel;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;

/**
 * Description: 品牌活动
 */
public class BrandActivityResp implements Serializable {
    public String name = ""; //名称
    public String image = ""; //活动品牌图

    public int start_date; //开始时间
    public int end_date; //结束时间

    public String logo = ""; //品牌logo
    public String brand_name = ""; //品牌名称
    public String desc = ""; //品牌增创
    public String share = ""; //分享连接

    /**
     * Fills a BaseShareModel with type 2, the activity name as title, the banner image and the
     * share URL, then returns the ShareParamModel that getShare builds from them.
     */
    private ShareParamModel showShare() {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.type = 2;
        shareModel.title = name;
        shareModel.imageUrl = image;
        shareModel.shareUrl = share;
        return shareModel.getShare();
    }

    @Override
    public String toString() {
        return "BrandActivityResp{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", logo='" + logo + '\'' +
                ", desc='" + desc + '\'' +
                ", share='" + share + '\'' +
                '}';
    }
}
