/*
 * Base for detail fragments that list comments under a header, using CommonDetailsAdapter.
 * showStyle acts on the status passed in and does nothing if there is no status or no network.
 * TYPE_SHOW_REPLY opens the reply box once, and TYPE_SHOW_COMMENT scrolls the list past its header
 * rows.
 */
package com.sytalio.forum.ui.detail;

import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.ui.detail.adapter.CommonDetailsAdapter;
import com.sytalio.forum.ui.detail.views.BaseDetailHeaderViewProxy;
import com.sytalio.forum.views.fragment.BaseCommonDetailFragment;

public abstract class BaseDetailFragment extends BaseCommonDetailFragment<BaseCommentListModel> {

    public String id;
    public String showStatus;
    public BaseDetailHeaderViewProxy headerView;
    public TextView tv_comment;
    /**
     * Cleared only after the reply box is actually shown, so a call made while replay_details is
     * still null is retried on the next call.
     */
    public boolean firstShow = true;
    public String defaultReplyUserId = "0";

    @Override
    public ArrayListAdapter<BaseCommentListModel> getListViewAdapter() {
        return new CommonDetailsAdapter(mContext);
    }

    public void showStyle(String status) {
        if (StringUtils.isEmpty(status))
            return;

        if (!NetUtil.checkNetwork(mContext)) {
            return;
        }

        if (BaseDetailActivity.TYPE_SHOW_REPLY.equals(status) && firstShow) {
            if (replay_details != null) {
                replay_details.showView();
                firstShow = false;
            }
        } else if (BaseDetailActivity.TYPE_SHOW_COMMENT.equals(status)) {
            if (!CollectionUtil.isListMoreOne(mAdapter.getList()))
                return;

            if (headerView != null) {// 需要headerview已经初始化好了
                // Puts the first row after the headers at an offset from the top equal to the
                // comment view's height.
                listView.setSelectionFromTop(listView.getHeaderViewsCount(), headerView.getCommentView().getHeight());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void addHeader() {}

}
