/*
 * Startup image reply: the image URL, an is_link flag where 1 marks an advertisement picture, and
 * the focus data that goes with it.
 */
package com.sytalio.forum.entity.boot;

import com.sytalio.forum.entity.homepage.FocusResp;

import java.io.Serializable;

/**
 * Description: 启动图片
 */
public class StartChartResp implements Serializable {
    public String image = ""; //图片URL 地址，含域名
    public int is_link;  // 启动图是否是正常图片 还是广告图片  1: 广告图片
    public FocusResp pic_datas;

    /**
     * Only the value 1 means an ad picture; 0 or any other value means a normal picture.
     */
    public boolean isLink() {
        return is_link == 1;
    }

    @Override
    public String toString() {
        return "StartChartResp{" +
                "image='" + image + '\'' +
                ", is_link=" + is_link +
                ", pic_datas=" + pic_datas +
                '}';
    }
}
