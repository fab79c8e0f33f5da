package com.gm.photo.choose.bean;

/**
 * 选图页面共用的数据
 */
public class SelectedData {
    /**
     * 本次最多可选的数量
     */
    public static int sLimitCount = 9;
}
