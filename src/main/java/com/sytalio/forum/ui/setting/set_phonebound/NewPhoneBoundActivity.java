/*
 * Screen that hosts a RegisterFragment built with the replace mark, under a titled bar. onCreate
 * records whether saved state exists. addFragment, reached through initViews after the layout is
 * set, uses that flag to decide whether to add the fragment.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.register.RegisterFragment;
import com.sytalio.forum.utils.InputValidator;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;

public class NewPhoneBoundActivity extends GMBaseActivity {

    AbTitleBar titleBar;
    String replaceMark = "";
    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Non-null saved state means the system is recreating the activity, and its fragment
        // manager brings back the earlier fragment. The flag is set before the layout is set, so
        // it is ready when initViews calls addFragment.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, String mark) {
        NewPhoneBoundActivity_.builder(context)
                .replaceMark(mark)
                .start();
    }

    void initViews() {
        InputValidator.setTitle(titleBar, ResUtil.getString(R.string.setting_phone));
        addFragment();
    }

    /**
     * The container id must be a view in the layout set in onCreate. Adds the fragment unless
     * one was restored from saved state.
     */
    private void addFragment() {
        if (restored) {
            return;
        }
        RegisterFragment fragment = RegisterFragment.newInstance(true, replaceMark);
        FragmentUtil.addFragment(this, fragment, R.id.common_fragment_layout);
    }
}
