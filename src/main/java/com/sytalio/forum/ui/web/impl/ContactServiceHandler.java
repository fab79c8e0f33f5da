/*
 * Bridge handler answering to the contactService host that passes the activity to
 * UserOrderDoUtil.contactService and reports success.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.ui.order.UserOrderDoUtil;

public class ContactServiceHandler extends GMH5BaseHandler<ResultModel> {


    public ContactServiceHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel model) {
        // The parsed ResultModel is ignored; this call takes no parameters to check.
        UserOrderDoUtil.contactService(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "contactService";
    }


}
