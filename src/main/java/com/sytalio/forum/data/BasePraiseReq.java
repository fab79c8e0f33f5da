/*
 * Base for like requests: subclasses record the like or unlike choice in setLike. httpData posts
 * the request through the shared GMNetRequest, which delivers an AwardModel to the handler.
 */
package com.sytalio.forum.data;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.award.AwardModel;

/**
 * 点赞请求基类，点赞按钮通过 setLike 切换赞/取消赞
 */
public abstract class BasePraiseReq extends BaseRequest {

    /**
     * @param like true 点赞，false 取消赞
     */
    public abstract void setLike(boolean like);

    public void httpData(Context context, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
