/*
 * Describes the advertisement of an activity style: its link, image, status and type. isValid
 * checks that ad_img names an existing file and logs a warning when it does not. launch opens
 * ad_link through a BaseTypeModel carrying ad_type, with an empty title. getJson writes the four
 * fields back under the same keys, which StyleVersionResp uses when it serializes ad_info.
 */
package com.sytalio.forum.entity.style;

import android.content.Context;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.entity.homepage.BaseTypeModel;

import java.io.Serializable;

import org.json.JSONObject;

public class StyleADModel implements Serializable {
    public String ad_link = "";//"link",
    public String ad_img = "";//"http://qqqq.com.png",
    public int ad_status;//1,
    public int ad_type;// 1

    public boolean isValid() {
        if (GMFileUtil.isFileExists(ad_img)) {
            return true;
        }

        LogUtil.w("StyleADModel ad_img %s 被删除无效", ad_img + "");
        return false;
    }

    /**
     * Only a status of exactly 1 counts as shown; 0 or any other value gives false.
     */
    public boolean isShow() {
        return ad_status == 1;
    }

    public void launch(Context context) {
        BaseTypeModel baseTypeModel = new BaseTypeModel();
        baseTypeModel.type = ad_type;
        baseTypeModel.launch(context, ad_link, "");
    }

    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", ad_type);
            jsonObject.put("ad_link", ad_link);
            jsonObject.put("ad_img", ad_img);
            jsonObject.put("ad_status", ad_status);
        } catch (Exception e) {

        }
        return jsonObject;
    }


    @Override
    public String toString() {
        return "StyleADModel{" +
                ", ad_type=" + ad_type +
                ", ad_link='" + ad_link + '\'' +
                ", ad_img='" + ad_img + '\'' +
                ", ad_status=" + ad_status +
                '}';
    }
}
