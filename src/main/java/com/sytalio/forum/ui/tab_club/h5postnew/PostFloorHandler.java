/*
 * Takes parsed PostFloorEventModel parameters and rebroadcasts each valid one on the default
 * EventBus as a PostFloorClickEvent. The base class receives the host "post" from
 * getHandledUrlHost and the model type from getHandleClass.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;

import de.greenrobot.event.EventBus;

public class PostFloorHandler extends GMH5BaseHandler<PostFloorEventModel> {

    public PostFloorHandler(Activity mContext, WebView webView) {
        super(mContext, webView);
    }

    @Override
    public boolean onGMParamHandle(PostFloorEventModel postModel) {
        // A null model or empty action is logged and rejected with false, and no event is posted;
        // otherwise the event is posted and true returned.
        if (postModel == null || StringUtils.isEmpty(postModel.action)) {
            LogUtil.i("post detail event is error");
            return false;
        }
        EventBus.getDefault().post(new PostFloorClickEvent(postModel));
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "post";
    }

    @Override
    public Class getHandleClass() {
        return PostFloorEventModel.class;
    }
}
