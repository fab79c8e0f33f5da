/*
 * A home tab fragment that passes a tab index to its adapter and turns off automatic loading when
 * created.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;

public class HomeBaseTabFragment extends HomeBaseFragment {

    public void setTabIndex(int index) {
        // Needs adapter to exist already; each subclass calls this from setupViews after the super
        // call.
        adapter.setTabIndex(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTab();
    }

    /**
     * 标签页第一次可见时才加载（见 HomePullRefreshListFragment），onResume 不再自动下拉
     */
    protected void initTab() {
        stopAutoLoad();
    }
}
