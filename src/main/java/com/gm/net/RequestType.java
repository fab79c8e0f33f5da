/*
 * The two HTTP methods a request can use; AbsRequestClient sends anything that is not GET as POST.
 */
package com.gm.net;

/**
 * 请求方式
 */
public enum RequestType {
    GET, POST
}
