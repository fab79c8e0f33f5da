package com.gm.hybird.base;

import android.net.Uri;

public interface UrlHandler {
    // hybird 协议头
    public static final String HYBRID_SCHEME = "gm";
    public static final String MAILTO = "mailto";
    public static final String SMSTO = "smsto";
    public static final String TEL = "tel";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    // hybird 地址标识
    public String getHandledUrlHost();

    /**
     * 针对hybird 使用
     */
    public boolean handleUrl(Uri uri);

    /**
     * 处理成功的事件 触发
     */
    void onHandleSuccess();

    /**
     * hybird 业务处理失败的
     */
    public void onHandleFail(String failMsg);

}
