/*
 * Bridge handler answering to the askChargeQst host that opens EditChargeAskActivity with the
 * payload's type, expert and price, plus qst_id when one is given.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5EditChargeAskModel;
import com.sytalio.forum.ui.ask.edit.EditChargeAskActivity;

public class EditChargeAskHandler extends GMH5BaseHandler<H5EditChargeAskModel> {

    public EditChargeAskHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5EditChargeAskModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5EditChargeAskModel model) {
        // Accepted types are 1 to 4; anything else, or a null model, fails through onHandleFail
        // and returns false.
        if (model == null || model.type > 4 || model.type <= 0) {
            LogUtil.w("params is error");
            onHandleFail("数据获取失败");
            return false;
        }
        // Types 1 to 3 open the editor; type 4 passes validation but launches nothing and still
        // returns true.
        if (model.type > 0 && model.type < 4) {
            // A positive qst_id selects the overload that carries the question id, for example
            // qst_id 8 with type 2; zero or below uses the shorter form.
            if (model.qst_id > 0) {
                EditChargeAskActivity.launch(activity, model.type, model.expert, model.price, model.qst_id);
            } else {
                EditChargeAskActivity.launch(activity, model.type, model.expert, model.price);
            }
        }

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "askChargeQst";
    }


}
