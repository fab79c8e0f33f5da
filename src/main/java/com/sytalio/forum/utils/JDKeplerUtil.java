/*
 * Wraps KeplerApiManager: it starts the Kepler SDK asynchronously with the app key and secret, and
 * opens links or item detail pages either through the app path or in the SDK web view. launchSku
 * chooses between the two paths. The app variants fall back to the web variants when the SDK call
 * throws. A skuId of zero or less opens the plain URL instead of an item page.
 */
package com.sytalio.forum.utils;

import android.app.Application;
import android.content.Context;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.data.JDKepler;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;

public class JDKeplerUtil {

    /**
     * 初始化开普勒
     */
    public static void init(Application application) {
        // The call returns at once. The listener only logs success or failure, and nothing here
        // waits for it.
        KeplerApiManager.asyncInitSdk(application, JDKepler.APP_KEY, JDKepler.APP_SECRET,
                new AsyncInitListener() {

                    @Override
                    public void onSuccess() {
                        // kepler sdk 初始化成功
                        LogUtil.w("initdJDKepler %s", "onSuccess");
                    }

                    @Override
                    public void onFailure() {
                        // kepler sdk 初始化失败
                        LogUtil.w("initdJDKepler %s", "onFailure");
                    }
                });
    }

    /**
     * Performs the same initialisation with the same logging as init.
     */
    public static void inidJDKepler(Application application) {
        KeplerApiManager.asyncInitSdk(application, JDKepler.APP_KEY, JDKepler.APP_SECRET,
                new AsyncInitListener() {

                    @Override
                    public void onSuccess() {
                        // kepler sdk 初始化成功
                        LogUtil.w("initdJDKepler %s", "onSuccess");
                    }

                    @Override
                    public void onFailure() {
                        // kepler sdk 初始化失败
                        LogUtil.w("initdJDKepler %s", "onFailure");
                    }
                });

    }

    /**
     * invoke this method when u want to jump to h5 page
     */
    public static void launchURLByApp(String url, Context ctx) {

        try {
            // The status callback ignores every code it gets, so only a thrown exception triggers
            // the web fallback.
            KeplerApiManager.getWebViewService().openJDUrlPage(url, "", ctx, new OpenAppAction() {
                @Override
                public void onStatus(int i) {
                }

            }, 2000);

        } catch (Exception e) {
            launchURLByWeb(url);
            LogUtil.e("launchURLByApp Exception %s", e.getMessage());
        }
    }

    public static void launchURLByWeb(String url) {
        try {
            // Exceptions from the web view path are only logged; there is no further fallback.
            KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url, "");

        } catch (Exception e) {
            LogUtil.e("launchURLByWeb Exception %s", e.getMessage());
        }
    }

    /**
     * invoke this method when u want to jump to sku detail page
     */
    public static void launchSkuByApp(long skuId, String url, Context ctx) {
        // Example: a skuId of 0 skips the item page and sends url to launchURLByApp, which can in
        // turn fall back to the web view.
        if (skuId > 0) {
            try {
                // The numeric id is turned into its decimal string, e.g. 12345 becomes "12345".
                KeplerApiManager.getWebViewService().openItemDetailsPage("" + skuId, "", ctx, new OpenAppAction() {

                    @Override
                    public void onStatus(int i) {
                    }

                }, 3000);

            } catch (Exception e) {
                // The web path gets the same skuId, which is known to be positive here, so it
                // opens the item detail web view rather than the URL.
                launchSkuByWeb(skuId, url);
            }
        } else {
            launchURLByApp(url, ctx);
        }
    }

    public static void launchSkuByWeb(long skuId, String url) {
        if (skuId > 0) {
            try {
                KeplerApiManager.getWebViewService().openItemDetailsWebViewPage("" + skuId, "");
            } catch (Exception e) {
                // Unlike the URL path, a failure here is only printed and does not fall back to
                // url.
                e.printStackTrace();
            }
        } else {
            launchURLByWeb(url);
        }
    }

    /**
     * isByApp picks the path. Both paths still check skuId > 0 themselves.
     */
    public static void launchSku(long skuId, String url, Context ctx, boolean isByApp) {
        if (isByApp) {
            launchSkuByApp(skuId, url, ctx);
        } else {
            launchSkuByWeb(skuId, url);
        }
    }
}
