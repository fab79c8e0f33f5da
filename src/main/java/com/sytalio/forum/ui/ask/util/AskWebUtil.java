/*
 * Builds URLs for the question web pages and opens them in WebviewActivity with a fixed title.
 * Each getter adds a page path to the shared ASK_H5_HOST prefix. It then passes optional query
 * parameters through buildClientUrl, which adds client=1 before Lollipop and otherwise returns a
 * URL without parameters as it is. buildUrl joins the parameters in map order and places them
 * after the URL's path and any query it already has. setHost replaces the prefix for every later
 * call.
 */
package com.sytalio.forum.ui.ask.util;

import android.content.Context;

import com.gm.common.utils.StringUtils;
import com.gm.common.utils.VersionCompatUtils;
import com.sytalio.forum.ui.ask.detail.ChargeAskDetailActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AskWebUtil {

    /**
     * This shared prefix ends with a slash, so page paths such as ask-detail/ are added directly
     * after it.
     */
    private static String ASK_H5_HOST = "";
    public static boolean isSmall=true;

    static {
        if (VersionCompatUtils.hasLollipop()) {
            ASK_H5_HOST = "http://ask.app.example/";
        } else {
            ASK_H5_HOST = "http://ask.app.example/";
        }
    }

    public static void setHost(String host) {
        ASK_H5_HOST = "http://" + host + ".app.example/";
    }

    /**
     * 问题详情，web页面
     */
    public static String getFreeAskDetailUrl(String qst_id) {
        // For id 100 on Lollipop or later this returns ASK_H5_HOST + "ask-detail/100" unchanged.
        // On older versions it gets ?client=1 added.
        String url = ASK_H5_HOST + "ask-detail/" + qst_id;
        return buildClientUrl(url, null);
    }

    public static void launchFreeAskDetailUrl(Context context, String qst_id) {
        String url = getFreeAskDetailUrl(qst_id);
        WebviewActivity.launch(context, "问题详情", url);
    }

    /**
     * 免费问题反馈页面
     */
    public static String getFreeAskResult(String qst_id, int type) {
        String url = ASK_H5_HOST + "free-feedback";
        // LinkedHashMap keeps insertion order, so the query reads qst_id, page, type. buildUrl
        // accepts it because LinkedHashMap extends HashMap.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("qst_id", qst_id);
        params.put("page", "isFreeApp");
        params.put("type", "" + type);
        return buildClientUrl(url, params);
    }

    /**
     * From Lollipop on, a null map returns url as it is and a non-null map is added unchanged. On
     * older versions client=1 is put last in the map, which is changed in place or created when
     * null, so every pre-Lollipop URL carries it.
     */
    public static String buildClientUrl(String url, LinkedHashMap<String, String> params) {
        if (VersionCompatUtils.hasLollipop()) {
            if (params == null) {
                return url;
            }
        } else {
            if (params == null) {
                params = new LinkedHashMap<>();
            }
            params.put("client", "1");
        }
        return AskWebUtil.buildUrl(url, params);
    }

    public static void launchFreeAskResult(Context context, String qst_id, int type) {
        String url = getFreeAskResult(qst_id, type);
        WebviewActivity.launch(context, "免费问题反馈页", url);
    }

    /**
     * 付费问题反馈页面
     */
    public static String getChargeAskResult(String qst_id, int type) {
        // Uses the same free-feedback path as the free page. Only the page value differs: isFeeApp
        // here, isFreeApp there.
        String url = ASK_H5_HOST + "free-feedback";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("qst_id", qst_id);
        params.put("page", "isFeeApp");
        params.put("type", "" + type);
        return buildClientUrl(url, params);
    }

    public static void launchChargeAskResult(Context context, String qst_id, int type) {
        String url = getChargeAskResult(qst_id, type);
        WebviewActivity.launch(context, "付费问题反馈页", url);

    }

    public static void launchChargeAskDetail(Context context, int qst_id) {
        // A charge question's detail opens a native activity with an int id rather than a web
        // page.
        ChargeAskDetailActivity.launch(context, qst_id);
    }

    /**
     * 相似问题
     */
    public static String getSimilarAsk(String qst_id) {
        String url = ASK_H5_HOST + "similar-problem";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("qst_id", qst_id);
        return buildClientUrl(url, params);
    }

    public static void launchSimilarAsk(Context context, String qst_id) {
        String url = getSimilarAsk(qst_id);
        WebviewActivity.launch(context, "相似问题", url);
    }


    /**
     * 热心榜
     */
    public static String getZealousList() {
        String url = ASK_H5_HOST + "zealous-list";
        return buildClientUrl(url, null);
    }

    public static void launchZealousList(Context context) {
        String url = getZealousList();
        WebviewActivity.launch(context, "热心榜", url);
    }

    /**
     * 问题规则页
     */
    public static String getQustionRules() {
        String url = ASK_H5_HOST + "question-rules";
        return buildClientUrl(url, null);
    }

    /**
     * Joins key and value with "=" and encodes neither one.
     */
    public static StringBuilder buildParams(String key, String args) {
        return new StringBuilder().append(key).append("=").append(args);
    }

    /**
     * Prints the same four sample URLs for id 100 twice, setting isSmall to false between the two
     * passes.
     */
    public static void main(String[] args) {
        String s1 = getFreeAskDetailUrl("100");
        System.out.println(s1);
        String s2 = getFreeAskResult("100", 2);
        System.out.println(s2);
        String s3 = getChargeAskResult("100", 3);
        System.out.println(s3);
        String s4 = getZealousList();
        System.out.println(s4);

        isSmall=false;
        String s5 = getFreeAskDetailUrl("100");
        System.out.println(s5);
        String s6 = getFreeAskResult("100", 2);
        System.out.println(s6);
        String s7 = getChargeAskResult("100", 3);
        System.out.println(s7);
        String s8 = getZealousList();
        System.out.println(s8);
    }


    public static String buildUrl(String url, HashMap<String, String> params) {

        try {
            URL simple = new URL(url);
            String path = simple.getPath();
            String query = simple.getQuery();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            ArrayList<String> arrayList = new ArrayList();
            for (Map.Entry<String, String> entry : entries) {
                arrayList.add(buildParams(entry.getKey(), entry.getValue()).toString());
            }

            StringBuilder concat = new StringBuilder();
            for (String s : arrayList) {
                if (concat.length() > 0) {
                    concat.append("&");
                }
                concat.append(s);
            }
            // The old query is added to path so the replace below swaps out path and query
            // together. New parameters then follow with "&" instead of "?".
            if (!StringUtils.isEmpty(query)) {
                path += "?" + query;
            }
            StringBuilder newPath = new StringBuilder();
            newPath.append(path);
            if (StringUtils.isEmpty(query)) {
                if (concat.length() > 0) {
                    newPath.append("?");
                    newPath.append(concat);
                }
            } else {
                if (concat.length() > 0) {
                    newPath.append("&");
                    newPath.append(concat);
                }
            }
            // String.replace rewrites every place where the path text appears in url, not only the
            // part after the host.
            url = url.replace(path, newPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
