/*
 * Hosts the Find screen. initPage sets the title text and puts a new FindHomeFragment into
 * fl_container, so titleBar must be bound before it runs.
 */
package com.sytalio.forum.ui.tab_find;

import android.widget.FrameLayout;

import com.gm.common.utils.FragmentUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

public class FindMainPageFragment extends GMBaseFragment {
    AbTitleBar titleBar;
    FrameLayout container;

    public void initPage() {
        titleBar.setTitleText(R.string.tab_activity);
        FragmentUtils.replace(this, FindHomeFragment.newInstance(), R.id.fl_container);
    }
}
