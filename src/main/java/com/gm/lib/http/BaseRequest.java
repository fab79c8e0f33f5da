package com.gm.lib.http;

import com.gm.lib.net.AbsGMRequest;

/**
 * 通过 RequestManager 发出的请求的基类，子类实现 getUrl() 和 getJsonObject()
 */
public abstract class BaseRequest extends AbsGMRequest {
}
