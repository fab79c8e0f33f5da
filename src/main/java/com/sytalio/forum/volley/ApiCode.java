/*
 * Integer status codes the server puts in a reply's code field, which ResponseParam compares its
 * parsed code against. The token-expired and not-logged-in constants hold the same value, so
 * isTokenExpired and isNotLogin are always true together.
 */
package com.sytalio.forum.volley;

/**
 * 服务端返回的状态码
 */
public class ApiCode {

    /**
     * 程序执行正常
     */
    public static final int CODE_SUCCESS = 10000;

    /**
     * 请求失败
     */
    public static final int CODE_FAILD = 10001;

    /**
     * token过期
     */
    public static final int CODE_TOKEN_EXPIRED = 11111;

    /**
     * 无数据返回
     */
    public static final int CODE_NOT_DATA = 11112;

    /**
     * 用户没有登录
     */
    public static final int CODE_NOT_LOGIN = 11111;

    /**
     * 参数错误
     */
    public static final int CODE_PARAMS_ERROR = 11115;

    public static final int CODE_14401 = 14401;

    public static final int CODE_14501 = 14501;

}
