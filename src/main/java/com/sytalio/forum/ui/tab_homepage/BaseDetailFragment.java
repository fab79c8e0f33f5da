/*
 * Base list fragment for detail screens: a pull-to-refresh comment list with a reply bar below it.
 * Subclasses supply sendReply, which DetailSendListener reaches from the send button, and override
 * setupHeader to add their list header. handleShowType either sets up the reply face button once
 * or scrolls the list to the start of the comments. The soft keyboard and face panel are hidden on
 * pause so neither stays open over another screen.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.basic.utils.LifecycleUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.ui.tab_homepage.adapter.CommentAdapter;
import com.sytalio.forum.ui.tab_homepage.views.DetailHeaderView;
import com.sytalio.forum.ui.tab_homepage.views.ReplyLinearLayout;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

public abstract class BaseDetailFragment extends BasePullToRefreshListFragment<DiaryCommentResp> {

    public String diaryId;
    public String status;
    public DetailHeaderView commentHeader;  // 列表头

    public ReplyLinearLayout replyLayout;

    /**
     * Stays true until the first TYPE_SHOW_REPLY sets up the face button, so that setup runs only
     * once.
     */
    public boolean replyPending = true;
    /**
     * "0" targets the diary itself rather than a comment; subclasses pass it to setReplyTarget
     * when they set up their views.
     */
    public String replyId = "0";     // 回复的评论id，默认为0

    @Override
    protected int getLayoutId() {
        return R.layout.meng_details_fragment;
    }

    @Override
    protected void initViews(View v_parent) {
        super.initViews(v_parent);
        replyLayout = (ReplyLinearLayout) findView(v_parent, R.id.replay_details);
        replyLayout.initSendBar();
        replyLayout.setOnClickSendListener(new DetailSendListener(this));


        // 列表获取焦点以接收按键事件
        listView.setFocusable(true);
        // Focusable in touch mode lets the list keep focus after a touch, so keyListener still
        // receives key events.
        listView.setFocusableInTouchMode(true);
        listView.setOnKeyListener(keyListener);
    }

    @Override
    public ArrayListAdapter<DiaryCommentResp> createAdapter() {
        return new CommentAdapter(mActivity);
    }


    /**
     * 子类的处理各有不同，需要自行实现
     * @param diaryId
     * @param replyId
     * @param content
     */
    public abstract void sendReply(String diaryId, String replyId, String content);

    @Override
    public void onPause() {
        super.onPause();
        hideReplyBox();
    }

    private void hideReplyBox() {
        if (replyLayout != null) {
            replyLayout.hideSoftInput();
            replyLayout.hideFacePanel();
        }
    }

    /**
     * Field initializers run before initViews, so the listener already exists when it is attached
     * to the list.
     */
    private View.OnKeyListener keyListener = new DetailKeyListener(this);


    public void handleShowType(String type) {
        if (StringUtils.isEmpty(type)) return;

        // Ignored once the hosting activity is no longer active, since the views may be gone.
        if(!LifecycleUtil.isActive(mActivity)) return;

        if ("TYPE_SHOW_REPLY".equals(type)) {
            if (replyPending && replyLayout != null) {
                replyLayout.initFaceButton();
                replyPending = false;
            }


        } else if ("TYPE_SHOW_COMMENT".equals(type)) {
            if (CollectionUtil.isNotEmpty(adapter.getList()) && commentHeader != null) {
                // 滚动到评论列表开始处
                listView.setSelectionFromTop(listView.getHeaderViewsCount(), commentHeader.getCommentView().getHeight());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setupHeader() {
        //do something override by child
    }


    public boolean isReplyVisible() {
        // Reports the reply layout's sending flag, and false before the layout is found.
        return replyLayout != null ? replyLayout.sending : false;
    }

}
