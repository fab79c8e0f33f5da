/*
 * Saves privacy switches on the v4 host by sending only those that changed. Callers install the
 * current list with setResultModels, flip switches with setCheck, then call isNeedUpdate with the
 * original statuses before httpData. isNeedUpdate fills result, and getJsonObject serialises only
 * result, so skipping that step sends an empty or stale "privates" array.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;
import android.util.SparseIntArray;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacySettingReq extends AbsGMRequest {

    public ArrayList<PrivacySettingModel> models = new ArrayList<>();

    public void setResultModels(ArrayList<PrivacySettingModel> models) {
        // Keeps the caller's list itself, so setCheck changes the caller's model objects too.
        this.models = models;
    }

    /**
     * Updates only the first model whose type matches; an unknown type changes nothing.
     */
    public void setCheck(int type, boolean checked) {
        for (PrivacySettingModel model : models) {
            if (model.type == type) {
                //选中为0，未选中为1
                model.status = checked ? 0 : 1;
                break;
            }
        }
    }

    public ArrayList<PrivacySettingModel> result = new ArrayList<>();

    /**
     * 收集与原始状态不同的设置项，用于提交到服务器
     */
    public boolean isNeedUpdate(SparseIntArray origin) {
        // result is rebuilt on every call, so it always reflects the latest comparison.
        result.clear();
        for (PrivacySettingModel model : models) {
            // SparseIntArray.get returns 0 for a missing key, so a type absent from origin counts
            // as originally on, e.g. a model with status 1 and no origin entry is added.
            if (model.status != origin.get(model.type)) {
                result.add(model);
            }
        }
        // The return value is whatever CollectionUtil.isListMoreOne reports for result.
        return CollectionUtil.isListMoreOne(result);
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/private";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (PrivacySettingModel model : result) {
                array.put(model.getJsonObject());
            }
            object.put("privates", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, PrivacySettingReq.this, handler);
    }

}
