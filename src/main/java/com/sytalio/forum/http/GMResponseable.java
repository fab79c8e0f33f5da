/*
 * Callback pair for a data request: raw reply text, or GMError.
 */
package com.sytalio.forum.http;

/** 用于接收 数据接口的 请求结果 */
public interface GMResponseable {

    public void onResponse(String response);

    public void onError(GMError error);
}
