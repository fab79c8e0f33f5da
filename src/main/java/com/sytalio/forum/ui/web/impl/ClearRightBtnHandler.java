/*
 * Abstract bridge handler answering to the clearTitleRight host; subclasses supply
 * onGMParamHandle.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;

public abstract class ClearRightBtnHandler extends GMH5BaseHandler<ResultModel> {


    public ClearRightBtnHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // Returns null instead of a model class, so no payload type is declared.
        return null;
    }

    @Override
    public String getHandledUrlHost() {
        return "clearTitleRight";
    }

}
