/*
 * Integer result codes: CODE_SUCCESS is matched against the code field of a response, and
 * CODE_PARSE_ERROR is produced locally when a response cannot be read.
 */
package com.gm.lib.net;

/**
 * 一些网络请求的code , 用于内部库处理,如token过期等等...
 */

public class ApiCode {
    /**
     * 接口请求成功
     */
    public static final int CODE_SUCCESS = 10000;
    /***
     * 接口请求解析异常
     */
    public static final int CODE_PARSE_ERROR = 8989;
    /***
     * 请求失败
     */
    public static final int CODE_FAILD = 10001;
    /**
     * 用户未登陆(token过期)
     */
    public static final int CODE_NOT_LOGIN = 11111;
    /**
     * Same value as CODE_NOT_LOGIN, so both cannot be case labels in one switch.
     */
    public static final int CODE_TOKEN_EXPIRED = 11111;
    /**
     * 接口返回无数据
     */
    public static final int CODE_NOT_DATA = 11112;
    /***
     * 接口返回参数错误
     */
    public static final int CODE_PARAMS_ERROR = 11115;
    /**
     * 无网络
     */
    public static final int CODE_NO_NET = 404;
    /**
     * h5 code ，返回键 code=14401
     * mall 模块返回键code=14501
     * ebaby 模块返回键code=14304
     */
    public static final int CODE_14401 = 14401;
    public static final int CODE_14501 = 14501;
    public static final int CODE_14304 = 14304;

}
