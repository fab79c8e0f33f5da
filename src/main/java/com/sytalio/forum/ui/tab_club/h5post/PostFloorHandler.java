/*
 * Receives floor-page actions sent to the "post" URL host, already parsed into a
 * PostFloorEventModel. Each one with a non-empty action is forwarded to the default EventBus as a
 * PostFloorClickEvent. A null model or an empty action is logged and rejected by returning false.
 * Unlike PostHandler, it attaches no page key.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;

import de.greenrobot.event.EventBus;

public class PostFloorHandler extends GMH5BaseHandler<PostFloorEventModel> {

    public PostFloorHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return PostFloorEventModel.class;
    }

    @Override
    public boolean onGMParamHandle(PostFloorEventModel paramsEntity) {
        if (paramsEntity == null || StringUtils.isEmpty(paramsEntity.action)) {
            LogUtil.i("post detail event is error");
            return false;
        }
        EventBus.getDefault().post(new PostFloorClickEvent(paramsEntity));
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "post";
    }
}
