/*
 * Receives parsed floor-page actions from the hybrid web layer and forwards them to subscribers as
 * PostFloorClickEvent.
 */
package com.sytalio.forum.ui.petmark.h5;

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
    public boolean onGMParamHandle(PostFloorEventModel eventModel) {
        // A null model or blank action is logged and rejected with false instead of being posted.
        if (eventModel==null||StringUtils.isEmpty(eventModel.action)) {
            LogUtil.i("post detail event is error");
            return false;
        }
        EventBus.getDefault().post(new PostFloorClickEvent(eventModel));

        return true;
    }

    /**
     * Claims the same "post" host as PostHandler.
     */
    @Override
    public String getHandledUrlHost() {
        return "post";
    }


}
