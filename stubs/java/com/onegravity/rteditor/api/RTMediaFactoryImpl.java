// Stand-in for the app's fork of Android-RTEditor (not available here): where inserted media is kept.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {
    private final Context mContext;
    private final boolean mExternalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        mContext = context;
        mExternalStorage = externalStorage;
    }
}
