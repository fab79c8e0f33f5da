package com.gm.lib.http;

import com.gm.lib.net.GMApiHandler;

/**
 * 通过 RequestManager 发出的请求的回调，用法同 GMApiHandler
 *
 * @param <T> 解析后的数据类型
 */
public abstract class HttpCallback<T> extends GMApiHandler<T> {
}
