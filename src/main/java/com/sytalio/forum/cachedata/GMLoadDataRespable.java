/*
 * Callback through which GMLoadManager hands back a parsed response or an error.
 */
package com.sytalio.forum.cachedata;

import com.sytalio.forum.http.GMError;
import com.sytalio.forum.volley.ResponseParam;

public interface GMLoadDataRespable {
 public void onResponse(ResponseParam response);

 public void onError(GMError error);
}
