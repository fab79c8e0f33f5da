/*
 * Detail page list that adds a reply input bar below the pull-to-refresh list. initViews wires the
 * bar's send action to show a global loading indicator and hand the reply to the subclass's
 * onReplySend. It also routes list item clicks to this fragment. Pause, back press and visibility
 * queries all go through the reply layout, which is null-checked before use.
 */
package com.sytalio.forum.views.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.lib.utils.LoadingUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;

public abstract class BaseCommonDetailFragment<T> extends BasePullToRefreshListFragment<T>
    implements AdapterView.OnItemClickListener {

    public ReplyLinearLayout replyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.meng_details_fragment;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        replyLayout = (ReplyLinearLayout) findView(contentView, R.id.replay_details);
        replyLayout.setOnClickSendListener(new ReplyLinearLayout.OnReplySendListener() {
            @Override
            public void onSend(String user_id, String comment, String product_id) {
                // Nothing in this class hides this indicator again, so the send handling in
                // onReplySend has to do it.
                LoadingUtils.show(mContext);
                onReplySend(user_id, comment, product_id);
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏键盘
        KeyboardUtils.hideKeyboard(mContext,replyLayout);
        // Collapses the reply bar after the keyboard closes, so a paused page does not keep a
        // half-open input.
        hideReply();
    }

    public abstract void onReplySend(String toUserId, String content, String articleId);

    private void hideReply() {
        if(replyLayout != null) {
            replyLayout.hide();
        }
    }

    /**
     * 控制UserInputLayout的显示和隐藏
     */
    public void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    /**
     * 隐藏输入框 可被调用
     */
    public boolean handleBackPressed() {
        // True only when the reply bar exists and its hide() reports true, so the caller can
        // consume the back press; otherwise the press goes on.
        return replyLayout != null && replyLayout.hide();
    }

    public boolean isReplyShowing() {
        // Null-safe: reports false before initViews has found the reply layout.
        return replyLayout != null ? replyLayout.showing:false;
    }
}
