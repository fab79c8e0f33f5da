/*
 * Lets a web page pick a pet. onGMParamHandle starts PetAPI's selection using the model id. The
 * owning screen must pass its activity result to onSelectResult, which forwards it to the same
 * PetAPI instance. The listener registered in the constructor then sends the chosen dog_id back to
 * the page.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.data.pet.OnSelectListener;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.entity.pet.PetResp;

public class SelectPetHandler extends GMH5BaseHandler<H5CommonItemModel>{

    /**
     * One instance per handler, so the listener set below receives the results that onSelectResult
     * forwards.
     */
    PetAPI petAPI = new PetAPI();

    public SelectPetHandler(Activity activity, WebView webView) {
        super(activity, webView);

        petAPI.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(PetResp petResp) {
                // The reply is the text {id:<dog_id>}, so a dog_id of 42 gives {id:42} with an
                // unquoted key.
                SelectPetHandler.this.handleCallBack("{id:" + petResp.dog_id + "}");
            }
        });
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel model) {
        PetAPI.selectPet(activity, model.id);
        return false;
    }

    public void onSelectResult(int requestCode, int resultCode, Intent data) {
        if (petAPI != null) {
            petAPI.onSelectResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getHandledUrlHost() {
        return "selectPet";
    }
}
