// Stand-in for the app's fork of Android-RTEditor (not available here): ties context, proxy and media factory together.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {
    private final Context mContext;

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
