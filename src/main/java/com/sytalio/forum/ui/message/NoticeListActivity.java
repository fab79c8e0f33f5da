/*
 * Shows one notice list screen, picking the fragment to place into fl_container from the integer
 * type extra. The static launch method starts it through the generated NoticeListActivity_ intent
 * builder and passes type and title as extras. On first creation initViews sets up the title bar,
 * adds the fragment and cancels the posts-reply notification. When a new intent reaches a running
 * instance, onNewIntent stores it, cancels that notification again and reloads the content. Resume
 * and pause are reported to AnalysisUtil.
 */
package com.sytalio.forum.ui.message;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.message.notice.ActivityNoticeFragment;
import com.sytalio.forum.ui.message.notice.AssetsNoticeFragment;
import com.sytalio.forum.ui.message.notice.LogisticalNoticeFragment;
import com.sytalio.forum.ui.message.notice.RecommendNoticeFragment;
import com.sytalio.forum.ui.message.notice.SystemNoticeFragment;
import com.sytalio.forum.ui.tab_message.MessageContentFragment;
import com.sytalio.forum.ui.tab_message.view.CommentListFragment;
import com.sytalio.forum.ui.tab_message.view.FollowListFragment;
import com.sytalio.forum.ui.tab_message.view.LikeListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates the NoticeListActivity_ subclass from this; the layout must contain
 * the title_bar view and the fl_container id used below.
 */
@EActivity(R.layout.activity_commom_fragment)
public class NoticeListActivity extends GMBaseActivity {

    /**
     * Chooses the fragment in loadContent; the default 0 matches no case, so launching without a
     * type leaves the container empty.
     */
    @Extra
    int type = 0;

    /**
     * Null or empty falls back to "通知" in initTitle.
     */
    @Extra
    String title;

    /**
     * Injected by matching the field name to a view id, so it is usable only from initViews
     * onward.
     */
    @ViewById
    AbTitleBar title_bar;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, hence the
     * flag choice on the next line.
     */
    public static void launch(Context context, int type, String title) {
        NoticeListActivity_.intent(context)
                .flags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK) // 推送从非页面的 context 打开
                .type(type)
                .title(title)
                .start();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // Analytics hook from the GrowingIO SDK, called before the framework's own handling.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one and not the one the
        // activity was created with.
        setIntent(intent);

        // 消除notification
        clearNotify();

        // Adds another fragment into fl_container on every new intent; whether earlier ones are
        // replaced depends on FragmentUtil.
        loadContent(type);
    }

    /**
     * Runs once after view injection; the title must be set up here rather than earlier because
     * title_bar is null before this point.
     */
    @AfterViews
    void initViews() {
        initTitle();
        loadContent(type);
        clearNotify();
    }

    private void initTitle() {
        if (StringUtils.isEmpty(title)) {
            title = "通知";
        }
        title_bar.setTitleText(title);
        title_bar.setLeftVisible();
    }

    /**
     * Maps type 1 to 10 onto fragments, for example 6 to
     * MessageContentFragment.getInstance(false); any other value adds nothing.
     */
    private void loadContent(int type) {
        switch (type) {
            case 1:
                FragmentUtil.addFragmentIntoActivity(this, ActivityNoticeFragment.getInstance(), R.id.fl_container);
                break;
            case 2:
                FragmentUtil.addFragmentIntoActivity(this, SystemNoticeFragment.getInstance(), R.id.fl_container);
                break;
            case 3:
                FragmentUtil.addFragmentIntoActivity(this, LogisticalNoticeFragment.getInstance(), R.id.fl_container);
                break;
            case 4:
                FragmentUtil.addFragmentIntoActivity(this, AssetsNoticeFragment.getInstance(), R.id.fl_container);
                break;
            case 5:
                FragmentUtil.addFragmentIntoActivity(this, FollowCommentLikeListFragment.getInstance(), R.id.fl_container);
                break;
            case 6:
                FragmentUtil.addFragmentIntoActivity(this, MessageContentFragment.getInstance(false), R.id.fl_container);
                break;
            case 7:
                FragmentUtil.addFragmentIntoActivity(this, RecommendNoticeFragment.getInstance(), R.id.fl_container);
                break;
            case 8:
                FragmentUtil.addFragmentIntoActivity(this, LikeListFragment.getInstance(), R.id.fl_container);
                break;
            case 9:
                FragmentUtil.addFragmentIntoActivity(this, FollowListFragment.getInstance(), R.id.fl_container);
                break;
            case 10:
                FragmentUtil.addFragmentIntoActivity(this, CommentListFragment.getInstance(), R.id.fl_container);
                break;
        }
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    /**
     * Cancels only the notification whose id is notification_notify_posts_reply, whatever type
     * this screen shows.
     */
    private void clearNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(R.id.notification_notify_posts_reply);
    }
}
