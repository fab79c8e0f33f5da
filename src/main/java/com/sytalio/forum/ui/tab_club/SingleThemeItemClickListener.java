/*
 * Turns a tap on the theme list into a selection on the activity's themeAdapter, after reporting
 * the tap to VdsAgent.
 */
package com.sytalio.forum.ui.tab_club;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点中一个主题：标为选中（位置去掉列表头）
 */
class SingleThemeItemClickListener implements AdapterView.OnItemClickListener {

    private final ClubSingleThemeActivity mActivity;

    SingleThemeItemClickListener(ClubSingleThemeActivity activity) {
        mActivity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // ListView positions include header rows, so the header count is subtracted to get the
        // adapter index. With one header, a tap at position 3 checks item 2, and a tap on the
        // header itself gives -1.
        mActivity.themeAdapter.setChecked(position - ((ListView) parent).getHeaderViewsCount());
    }
}
