/*
 * Topic detail screen: the activity supplies the title bar, a share action, a more-topics link and
 * a join button, and hosts a fragment that loads the topic's content by topicid. Topic details
 * reach the activity as TopicDetailEvent objects on EventBus. They are stored in themeDetailResp,
 * which the share and join handlers read, and are ignored until then. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. The HotTopicDetailActivity_ subclass reads
 * the topicid extra, binds the views and then calls init.
 */
package com.sytalio.forum.ui.tab_find.topic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.share.ShareDialog;
import com.sytalio.forum.R;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.entity.find.ThemeDetailResp;
import com.sytalio.forum.event.TopicDetailEvent;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 话题Ac
 */
@EActivity(R.layout.activity_topic_detail_fragment)
public class HotTopicDetailActivity extends GMBaseActivity {

    @Extra
    public int topicid;

    ShareDialog shareDialog;
    ThemeDetailResp themeDetailResp;

    @ViewById
    AbTitleBar title_bar;

    //Fragment容器
    @ViewById
    FrameLayout fl_container;

    @ViewById
    TextView tv_join_topic;

    public static void launch(Context context, int topicid) {
        // Nothing starts unless ActivityOnlyOneUtil.isOne() returns true; when it does, the
        // HotTopicDetailActivity_ subclass is started with the id as an extra.
        if(ActivityOnlyOneUtil.isOne()){
            HotTopicDetailActivity_.intent(context).topicid(topicid).start();
        }
    }

    @AfterViews
    void init() {
        shareDialog = new ShareDialog(this);

        title_bar.setLeftVisible();

        // The join button stays hidden until topic details arrive and reqSuccess decides whether
        // to show it.
        tv_join_topic.setVisibility(View.GONE);
        title_bar.setRightIcon(R.drawable.share_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Before any details have arrived there is nothing to share, so a tap does
                // nothing.
                if (themeDetailResp != null) {
                    shareDialog.setShareParam(themeDetailResp.getShare());
                    shareDialog.show();
                    VdsAgent.showDialog((Dialog) shareDialog);
                }
            }
        });

        title_bar.setRightIcon(R.drawable.ic_more_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                HotTopicListActivity.launch(mContext);
            }
        });

        // The topic id goes into the fragment's arguments, where the fragment reads it for its
        // content requests.
        FragmentUtil.addFragmentIntoActivity(this, HotTopicDetailFragment.getInstance(topicid), R.id.fl_container);

    }

    public void reqSuccess(ThemeDetailResp model) {
        // A null model is ignored, so details that were already stored are kept.
        if (model == null) return;
        themeDetailResp = model;
        // The join button is shown only when status is 1; any other status hides it.
        if (model.status == 1) {
            tv_join_topic.setVisibility(View.VISIBLE);
        } else {
            tv_join_topic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both preference strings are cleared every time the screen resumes, on first display and
        // on every return to it.
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, "");
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_ID, "");
    }

    @Click
    void tv_join_topic() {
        if (themeDetailResp != null) {
            themeDetailResp.launch(this);
        }
    }

    /**
     * EventBus calls this handler by its onEvent name; the event's details are passed through
     * reqSuccess, so a null payload is ignored.
     */
    public void onEvent(TopicDetailEvent event) {
        reqSuccess(event.themeDetailResp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after the base onCreate and is removed in onDestroy, so events only
        // reach this screen while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
