/*
 * Bridge handler answering to the addPet host that opens PetEditActivity with no arguments and
 * always reports success.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.ui.pet.PetEditActivity;

public class AddPetHandler extends GMH5BaseHandler<ResultModel> {


    public AddPetHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel model) {
        // The model, which may be null, is not read, so any payload opens the editor.
        PetEditActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "addPet";
    }


}
