/*
 * Describes one API call for GMNetRequest. A subclass supplies the URL and the JSON body, and may
 * override the class Gson maps the response data into and the cache mode. GMNetRequest.post reads
 * the cache mode first and sets the key from it. It then wraps getJsonObject in a GMRequestParams
 * envelope and copies the URL, class, key and mode into the request model that GMApiHandler reads
 * when the reply arrives.
 */
package com.sytalio.lib.net;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.data.SettingPreference;
import com.gm.lib.model.ResultModel;

import org.json.JSONObject;

public abstract class AbsGMRequest {

    /**
     * Cache key. post always overwrites it: it clears the key for NO_CACHE and sets an MD5 of URL
     * plus body for NO_NET_ONLY and CACHE_FIRST. A value set before post does not survive in those
     * modes.
     */
    private String key ;
    public abstract String getUrl();
    public abstract JSONObject getJsonObject();
    /**
     * The class GMApiHandler.handleData parses the data field into. The handler casts the parsed
     * object to its own T, so the two must agree.
     */
    public Class getJsonCls(){
        return ResultModel.class;
    }
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Read once from SettingPreference when the class is first loaded.
     */
    public static String BaseUrl = SettingPreference.getInstance().getBaseUrl();



    /**
     * Relative endpoint paths. Pairs such as DIARYCOMMENT and DIARYCOMMENTSEND differ only by the
     * trailing slash.
     */
    public static class REST{
         public static final String INDEXFORUM = "/indexforum";  //首页信息获取
         public static final String VIDEOINFO = "/video/";
         public static final String VIDEOLIKE = "/videolike";
         public static final String VIDEOCOMMENT = "/videocomment/";
         public static final String VIDEOCOMMENTSEND = "/videocomment";
         public static final String DIARYDETAIL = "/diary/";
         public static final String DIARYCOMMENTSEND = "/diarycomment";
         public static final String DIARYCOMMENT = "/diarycomment/";
         public static final String DIARYLIKE = "/diarylike";
         public static final String COMMENT = "/comment";
         public static final String POST = "/post";
         public static final String SIGNIN = "/signin";
         public static final String SIGNUP = "/signup";
         public static final String ANDROID = "/android";
         public static final String FEEDBACK = "/feedback";
         public static final String THREAD = "/thread";
         public static final String THREADCLASS = "/threadclass";
         public static final String THREADS = "/threads";
         public static final String UPDATEUSER = "/updateuser";
         public static final String USERINFO = "/userinfo";
         public static final String PETUPDATE = "/petupdate";
         public static final String REPLY = "/reply";
         public static final String ADDRESS = "/address";
         public static final String SUBADDRESS = "/subaddress";
         public static final String POSTLIKE = "/postlike";
         public static final String FORUMFOLLOW = "/forumfollow";
         public static final String DOGINFO = "/doginfo";
        public static final String MYINFO = "/myinfo";
        public static final String FORUMS = "/forums";
        public static final String EVENT = "/event";
    }

}
