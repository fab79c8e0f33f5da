/*
 * Sends a Requestable as a Volley POST and passes the raw reply text, or a GMError mapped by
 * GMParseError, to a GMResponseable. A RequestParam wrapper supplies both the URL and the JSON
 * body.
 */
package com.sytalio.forum.http;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.Requestable;

public class GMHttpRequest {

    /**
     * Each instance owns its own queue, and Volley.newRequestQueue starts that queue's dispatcher
     * threads before it returns.
     */
    RequestQueue mRequestQueue;

    public GMHttpRequest() {
        mRequestQueue = Volley.newRequestQueue(AppApplication.getAppContext());
    }

    public void request(Requestable request, final GMResponseable gmresponse) {
        RequestParam<Requestable> requestParam = new RequestParam<Requestable>();
        requestParam.setData(request);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(requestParam.getUrl(), requestParam.jsonString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null callback is allowed: the request is still sent and its result is dropped.
                if (gmresponse != null) {
                    gmresponse.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (gmresponse != null) {
                    gmresponse.onError(GMParseError.showErrorDetail(error));
                }
            }
        });

        mRequestQueue.add(volleyRequest);
    }

}
