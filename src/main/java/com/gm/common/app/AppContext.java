/*
 * Another way to reach the Context held by GlobalContext. It returns null until setContext has
 * run.
 */
package com.gm.common.app;

import android.content.Context;

import com.gm.common.context.GlobalContext;

/**
 * 应用 Context 的另一个入口，取的是 GlobalContext 中保存的 Context。
 */
public class AppContext extends GlobalContext {

    public static Context get() {
        return getContext();
    }
}
