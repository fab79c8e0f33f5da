/*
 * Extends the password login request with a country dialling code. The body gains a country_code
 * field, while the URL, response type and no-cache mode all come from LoginReq.
 */
package com.gm.login.entity.login;

import android.content.Context;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AbroadLoginReq extends LoginReq {
    //86 区号
    public String country_code = "86";

    @Override
    public JSONObject getJsonObject() {
        // Starting from the parent's JSON keeps phone_username and password in the body; only
        // country_code is added on top.
        JSONObject jsonObject = super.getJsonObject();
        try {
            jsonObject.put("country_code", country_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void httpData(Context context, GMApiHandler<LoginResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
