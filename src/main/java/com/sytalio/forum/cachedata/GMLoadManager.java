/*
 * Fetches a request's response from the network or from GMCacheData, depending on the CacheModel.
 * It then unwraps and parses the reply and gives the caller a ResponseParam or a GMError. Every
 * model except CONFIG_CACHE_MODEL_NONE reads the cache first, calls GMHttpRequest only on a miss,
 * and stores the raw reply afterwards.
 */
package com.sytalio.forum.cachedata;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.http.GMError;
import com.sytalio.forum.http.GMHttpRequest;
import com.sytalio.forum.http.GMParseError;
import com.sytalio.forum.http.GMResponseable;
import com.sytalio.forum.volley.Requestable;
import com.sytalio.forum.volley.ResponseParam;

public class GMLoadManager {
	public static final String TAG = "GMLoadManager";
	GMHttpRequest mHttpRequest;
	GMCacheData mCacheData;

	public GMLoadManager() {
		mHttpRequest = new GMHttpRequest();
		mCacheData = new GMCacheData();
	}

	public void loadData(final CacheModel cacheModel, final Requestable request,
			final GMLoadDataRespable loadDataresponse) {
		// getJsonObject() must not return null, because it is dereferenced here and again when the
		// cache key is built.
		Log.i(TAG, request.getUrl() + "\n" + request.getJsonObject().toString());
		if (cacheModel == CacheModel.CONFIG_CACHE_MODEL_NONE) {
			GMResponseable httpResponse = new GMResponseable() {

				@Override
				public void onResponse(String response) {
					try {
						loadDataresponse.onResponse(parseProtocolLayer(response));
					} catch (GMError error) {
						loadDataresponse.onError(error);
					}
				}

				@Override
				public void onError(GMError error) {
					loadDataresponse.onError(error);
				}
			};
			mHttpRequest.request(request, httpResponse);
		} else {
			// The key is the URL followed by the JSON body text, so one URL called with different
			// parameters gets separate cache entries.
			final String cacheKey = request.getUrl() + request.getJsonObject().toString();
			final String data = mCacheData.readCache(cacheKey, cacheModel);
			if (data == null) {
				GMResponseable httpResponse = new GMResponseable() {

					@Override
					public void onResponse(String response) {
						try {
							// Parsing comes first, so a reply that fails the wrapper check throws
							// before writeCache and is never stored. The raw wrapped text is what
							// gets cached, so a cache hit is checked and parsed again.
							ResponseParam param = parseProtocolLayer(response);
							mCacheData.writeCache(cacheKey, response);
							loadDataresponse.onResponse(param);
						} catch (GMError error) {
							loadDataresponse.onError(error);
						}
					}

					@Override
					public void onError(GMError error) {
						loadDataresponse.onError(error);
					}
				};
				mHttpRequest.request(request, httpResponse);
			} else {
				// A cache hit calls back before loadData returns, and no network request is made.
				try {
					loadDataresponse.onResponse(parseProtocolLayer(data));
				} catch (GMError error) {
					loadDataresponse.onError(error);
				}
			}
		}

	}

	private ResponseParam parseProtocolLayer(String jsonString) throws GMError {
		if (!vertifyProtocol(jsonString)) {
			throw GMParseError.getVerifyDataError();
		}
		// Removes the markers, so "for (;;);{...}end;;;" becomes "{...}".
		String s = jsonString.replace("for (;;);", "");
		s = s.replace("end;;;", "");

		Log.i(TAG, s);
		try {
			return new ResponseParam(s);
		} catch (JsonSyntaxException e) {
			throw GMParseError.getVerifyDataError();
		} catch (ClassCastException e) {
			throw GMParseError.getVerifyDataError();
		}
	}
	private boolean vertifyProtocol(String jsonString) {
		// The whole string must start with "for (;;);" and end with "end;;;" plus optional
		// newlines. Since "." does not match line breaks, a body spanning several lines fails, and
		// so does null.
		String regex = "^(for \\(\\;\\;\\)\\;).*(end\\;\\;\\;[\n]*)$";
		// 正则匹配 以for (;;);开始以end;;;\n或end;;;结束
		if (jsonString == null || !jsonString.matches(regex)) {
			return false;
		}
		return true;
	}

}
