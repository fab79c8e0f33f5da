/*
 * Holds one image with its url, plus a jump kind in info_type and its target in info_id, whose
 * meaning depends on that kind.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

public class ImageModel implements Serializable {

    /**
     * 大图地址
     */
    public String url;

    /**
     * 微信1：没有跳转，2：详情跳转，3：话题跳转，4：URL跳转，5：拨打电话，6：从网络打开URL，7：视频，8：登录
     */
    public int info_type;

    /**
     * 微信1没有跳转不用返回，微信2：帖子 ID，微信3：话题 TAGID，微信4 或者 6：URL，微信5：需要拨打的电话号码
     */
    public String info_id;

    @Override
    public String toString() {
        // info_type is an int but is printed inside quotes.
        return "ImageModel{" +
                "url=" + url +
                ", info_type='" + info_type + '\'' +
                ", info_id=" + info_id +
                '}';
    }
}
