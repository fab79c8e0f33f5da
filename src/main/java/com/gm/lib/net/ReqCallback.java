package com.gm.lib.net;

import com.gm.lib.http.HttpCallback;

/**
 * 带开始、结束钩子的回调：成功时回调 onSuccess，开始时先把请求交给 onOtherReqPre
 *
 * @param <T> 解析后的数据类型
 */
public class ReqCallback<T> extends HttpCallback<T> {

    @Override
    public void onStart() {
        super.onStart();
        onReqStart();
        onOtherReqPre(gmRequestModel.absGMRequest);
    }

    @Override
    public void onGMSuccess(T t) {
        onSuccess(t);
    }

    public void onSuccess(T data) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        onReqEnd();
        onOtherReqEnd();
    }

    public void onReqStart() {
    }

    public void onReqEnd() {
    }

    protected void onOtherReqPre(AbsGMRequest request) {
    }

    protected void onOtherReqEnd() {
    }
}
