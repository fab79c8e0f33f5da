package com.gm.hybird.handle;

/**
 * Sent to the page as the code field of handleCallBack replies.
 */
public class H5Code {

    public static final int SUCCESS = 10000;
    // 操作失败无具体描述
    public static final int FAIL_COMMON = 10001;

    public static final int FAIL_LOGIN = 11111;

    // android 内部 无此函数 可能版本太低 等问题
    public static final int ERR_APP_NO_METHOD = 20000;
    // 请实现App端类 getHandleClass
    public static final int ERR_NO_JSON_PARSE = 20001;
    // App解析Json失败
    public static final int ERR_JSON_PARSE_FAIL = 20002;

}
