/*
 * Rewrites a URL so its host gets a label prefix, e.g. "pre.", taken from shared preferences.
 * setHostPrefix stores the label, and getHostPrefix reads it back with an empty default.
 */
package com.sytalio.forum.utils;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMPrefUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HostUtil {
    public static final String KEY_HOST_PRE = "key_host_pre";

    /**
     * 给url的域名加上保存的前缀（未设置时为 "pre"）
     */
    public static String wrapperHost(String url) {
        String hostPrefix = getHostPrefix();
        if (StringUtils.isEmpty(hostPrefix )) {
            hostPrefix = "pre";
        }
        // If the URL is malformed, the stack trace is printed and the input comes back unchanged.
        try {
            URL mUrl = new URL(url);
            String host = mUrl.getHost();
            url = url.replace(host, hostPrefix + "." + host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static void setHostPrefix(String host) {
        GMPrefUtils.getInstance().saveString(KEY_HOST_PRE, host);
    }

    public static String getHostPrefix() {
        return GMPrefUtils.getInstance().getString(KEY_HOST_PRE, "");
    }
}
