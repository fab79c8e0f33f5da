/*
 * Base for detail screens that show content in a pull-to-refresh list with a reply input bar.
 * setupViews wires the bar's send action to show a progress dialog and call the subclass's reply,
 * and routes list item clicks to the subclass's onItemClick. Pausing hides the keyboard and closes
 * the bar. onBackPressed lets the host activity skip its own back handling when the bar consumed
 * the press.
 */
package com.sytalio.forum.views.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseCommonDetailFragment<T> extends BasePullToRefreshListFragment<T> implements AdapterView.OnItemClickListener {

    public ReplyLinearLayout replay_details;

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        // The view is looked up in meng_details_fragment, the layout getRootViewId returns;
        // super.setupViews must run first so listView exists for the click listener below.
        replay_details = (ReplyLinearLayout) v(rootView, R.id.replay_details);
        replay_details.setOnClickSendListener(new ReplyLinearLayout.OnClickSendListener() {
            @Override
            public void onSend(final String toSend, final String replyId, String openkey) {
                // The progress dialog is shown before reply is called, and nothing in this class
                // dismisses it, so reply implementations close it.
                GMProgressDialogUtil.showProgressDialog(mContext);
                reply(toSend, replyId, openkey);
            }
        });
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(mContext, replay_details);
        hideBottom();
    }

    private void hideBottom() {
        if (replay_details != null)
            replay_details.onBackPressed();
    }

    public void showPriase(boolean isLike) {

    }

    /**
     * Returns true only when the reply bar exists and reports that it handled the back press.
     */
    public boolean onBackPressed() {
        if (replay_details != null && replay_details.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    @Instrumented
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    public abstract void reply(String content, String replyId, String openkey);

    @Override
    protected int getRootViewId() {
        return R.layout.meng_details_fragment;
    }

    /**
     * Returns false while the reply bar is not set up yet.
     */
    public boolean isRest() {
        return replay_details != null ? replay_details.isRest : false;
    }
}
