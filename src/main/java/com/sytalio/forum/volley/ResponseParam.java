/*
 * Reads the first layer of a server reply: seqnum, the integer code and message. The "data" member
 * stays as raw JSON text for the caller to parse further. Parsing happens in the constructor, and
 * the is* methods compare the code with ApiCode constants.
 */
package com.sytalio.forum.volley;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * 主要来解析一层基础字段，剩余数据依然以string的格式向下传递
 */
public class ResponseParam {

    public static final String KEY_SEQNUM = "seqnum";
    public static final String KEY_code = "code";
    public static final String KEY_msg = "message";
    public static final String KEY_data = "data";

    protected String strData;

    // 本层解析字段
    protected String seqnum;
    protected int code;
    protected String message;

    /**
     * 用来解析json的构造函数
     */
    public ResponseParam(String jsonString) {
        parse(jsonString);
    }

    public boolean isReqSuccess() {
        return code == ApiCode.CODE_SUCCESS;
    }

    public boolean isNotData() {
        return code == ApiCode.CODE_NOT_DATA;
    }

    public boolean isNotLogin() {
        return code == ApiCode.CODE_NOT_LOGIN;
    }

    public boolean isTokenExpired() {
        return code == ApiCode.CODE_TOKEN_EXPIRED;
    }


    public String getShowMessage() {
        return message;
    }


    /**
     * 通过字符串获取json
     */
    public String getStrData() {
        return strData;
    }

    public void setStrData(String data) {
        this.strData = data;
    }


    public String getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(String seqnum) {
        this.seqnum = seqnum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 功能说明： 把string转化为json对象
     * <p/>
     *
     * @param jsonString : {
     *                   "seqnum": "string",
     *                   "code": "int",
     *                   "message": "string",
     *                   "data": {
     *                   }
     *                   }
     */
    public void parse(String jsonString) throws JsonSyntaxException, ClassCastException {

        JsonParser jp = new JsonParser();
        // The reply must be a JSON object. Any other top-level value makes this cast throw
        // ClassCastException.
        JsonObject jo = (JsonObject) jp.parse(jsonString);

        this.seqnum = asString(jo.get(ResponseParam.KEY_SEQNUM));
        // The code is read from the element's JSON text, so it must be a bare number. For example,
        // 200 gives "200", but the string "200" gives text with quotes that Integer.valueOf
        // rejects.
        this.code = Integer.valueOf(jo.get(ResponseParam.KEY_code).toString());
        this.message = asString(jo.get(ResponseParam.KEY_msg));
        // Keeps data as JSON text, e.g. {"a":1} becomes the string {"a":1}. A string value keeps
        // its quotes.
        this.strData = jo.get(ResponseParam.KEY_data).toString();
    }

    private static String asString(JsonElement e) {
        // Primitives give their plain value without quotes. Objects, arrays and null give their
        // JSON text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
