/*
 * Bridge handler answering to the commentSuccess host: once a page reports a posted comment, it
 * posts the matching AddCommentsEvent subtype on the EventBus, carrying info_id so the matching
 * native screen can refresh. Invalid payloads are swallowed rather than failed.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommentSuccessModel;
import com.sytalio.forum.event.AddCommentsEvent;

import de.greenrobot.event.EventBus;

public class CommentSuccessHandler extends GMH5BaseHandler<H5CommentSuccessModel> {

    public CommentSuccessHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommentSuccessModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommentSuccessModel model) {
        //防空指针
        if (model == null) {
            // Every early exit returns true, so bad input is treated as handled and the page never
            // sees a failure.
            return true;
        }
        //防数据异常
        if (model.info_id <= 0) {
            return true;
        }
        //防刷新多余信息
        if (model.type > 5 || model.type <= 0) {
            return true;
        }

        // The is* checks pick the event subtype; a type in range that none of them matches posts
        // nothing.
        if (model.isPost()) {
            //刷新俱乐部帖子
            EventBus.getDefault().post(new AddCommentsEvent.Post(model.info_id));
        } else if (model.isVideo()) {
            //刷新视频
            EventBus.getDefault().post(new AddCommentsEvent.Video(model.info_id));
        } else if (model.isMeng()) {
            //刷新萌宠播报
            EventBus.getDefault().post(new AddCommentsEvent.Diary(model.info_id));
        } else if (model.isPostFloor()) {
            //刷新帖子楼层
            EventBus.getDefault().post(new AddCommentsEvent.PostFloor(model.info_id));
        } else if (model.isAsk()) {
            //刷新医生问答详情
            EventBus.getDefault().post(new AddCommentsEvent.Ask(model.info_id));
        }

        // True whether or not an event was posted.
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "commentSuccess";
    }


}
