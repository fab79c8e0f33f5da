/*
 * An Application that registers itself with GlobalContext.
 */
package com.gm.base.app;

import android.app.Application;
import android.content.Context;

import com.gm.common.context.GlobalContext;

/**
 * 基础 Application：创建时把自己交给 GlobalContext，供各工具类取用。
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered after super.onCreate, so from then on GlobalContext.getContext returns this
        // application to helper classes.
        GlobalContext.setContext(this);
    }

    public static Context getContext() {
        return GlobalContext.getContext();
    }
}
