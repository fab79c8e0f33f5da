/*
 * Values of the code field in server replies. GMApiHandler treats only CODE_SUCCESS as success and
 * passes every other code to onGMFail.
 */
package com.sytalio.lib.net;

public class ApiCode {

    // 成功
    public static final int CODE_SUCCESS = 10000;

    // 失败
    public static final int CODE_FAILD = 10001;

    // 没有数据
    public static final int CODE_NOT_DATA = 11112 ;

    // 参数错误
    public static final int CODE_PARAMS_ERROR = 11115 ;

    // 没有登录
    public static final int CODE_NOT_LOGIN = 11111 ;

    // token过期
    public static final int CODE_TOKEN_EXPIRED = 11111 ;

    public static final int CODE_14401 = 14401 ;

    public static final int CODE_14501 = 14501 ;

}
