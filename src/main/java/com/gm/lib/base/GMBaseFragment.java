/*
 * Base fragment that stores the host activity on attach, offers a typed view lookup, and cancels
 * HTTP requests registered under the inherited mContext when the fragment is destroyed.
 */
package com.gm.lib.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gm.net.client.HttpSingleton;
import com.gm.ui.base.BaseFragment;

public class GMBaseFragment extends BaseFragment {
    public Activity activity;
    public Activity context;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        activity = getActivity();
        // Both fields point to the same activity object, refreshed on every attach.
        context = activity;
    }

    public <T extends View> T findView(View parent, int id) {
        return v(parent, id);
    }

    @Override
    public void onDestroy() {
        // Cancellation runs before the parent teardown, while this fragment's state is still
        // intact.
        cancelRequest();
        super.onDestroy();
    }
    public void cancelRequest() {
            HttpSingleton.INSTANCE.get().cancelRequests(mContext,true);
    }
}
