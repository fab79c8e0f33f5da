/*
 * List fragment for detail pages with a reply bar. initViews finds the ReplyLinearLayout in
 * meng_details_fragment and sends each reply to InputUtil.onSend, then to the subclass's
 * onReplySent. It also makes this fragment the list's item click handler, and onPause hides the
 * keyboard and dismisses the bar.
 */
package com.sytalio.forum.views;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.lib.utils.InputUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;

/**
 * 含有回复栏的fragment, 在onPause时隐藏ReplyLinearLayout
 */
public abstract class BaseCommonDetailFragment<T> extends BasePullToRefreshListFragment<T> implements
        AdapterView.OnItemClickListener {
    public ReplyLinearLayout replyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.meng_details_fragment;
    }

    @Override
    protected void initViews(View view) {
        // super.initViews runs first so listView exists before the item click listener is set.
        super.initViews(view);
        replyLayout = (ReplyLinearLayout) findView(view, R.id.replay_details);
        replyLayout.setOnClickSendListener(new ReplyLinearLayout.OnClickSendListener() {
            @Override
            public void onClickSend(String typeName, String tid, String content) {
                InputUtil.onSend(context);
                onReplySent(typeName, tid, content);
            }
        });
        listView.setOnItemClickListener(this);
    }

    abstract public void onReplySent(String typeName, String tid, String content);

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hide(context, replyLayout);
        hideReplyLayout();
    }

    private void hideReplyLayout() {
        if (replyLayout != null) {
            replyLayout.dismiss();
        }
    }

    public void onReplyVisibilityChanged(boolean visible) {
    }

    public boolean dismissReply() {
        // Returns false when the bar does not exist, otherwise whatever dismiss reports.
        return replyLayout != null && replyLayout.dismiss();
    }

    public boolean isReplyVisible() {
        // Reports the bar's isShow flag, or false before the bar is found.
        return replyLayout != null ? replyLayout.isShow : false;
    }
}
