package com.gm.lib.base;

import com.gm.net.client.HttpSingleton;
import com.gm.ui.base.BaseFragment;

public class GMBaseFragment extends BaseFragment {
    @Override
    public void onDestroy() {
        // Requests tied to mContext are cancelled before the base class runs its own teardown.
        cancelRequest();
        super.onDestroy();
    }
    public void cancelRequest() {
            HttpSingleton.INSTANCE.get().cancelRequests(mContext,true);
    }
}
