// Stand-in for the JD Kepler SDK (not available here): init fails (no JD server), the JD app is not installed
// and the SDK's own web pages are absent, so nothing opens.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;

public class KeplerApiManager {

    /** 未安装京东 App */
    private static final int STATUS_NOT_INSTALLED = 3;
    private static final WebViewService sWebViewService = new WebViewService();

    public static void asyncInitSdk(Application application, String appKey, String appSecret,
                                    AsyncInitListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    public static WebViewService getWebViewService() {
        return sWebViewService;
    }

    public static class WebViewService {

        public void openJDUrlPage(String url, String keplerCustomerInfo, Context context, OpenAppAction action,
                                  int timeout) {
            action.onStatus(STATUS_NOT_INSTALLED);
        }

        public void openItemDetailsPage(String skuId, String keplerCustomerInfo, Context context,
                                        OpenAppAction action, int timeout) {
            action.onStatus(STATUS_NOT_INSTALLED);
        }

        public void openJDUrlWebViewPage(String url, String keplerCustomerInfo) {
        }

        public void openItemDetailsWebViewPage(String skuId, String keplerCustomerInfo) {
        }
    }
}
