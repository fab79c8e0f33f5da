/*
 * Shows the two sides of a topic as two texts and lets a logged-in user vote for one side by
 * tapping its support label. setTxt must run first: it fills the texts and copies the topic id
 * into the shared vote request. Both click handlers reuse that request and change only its support
 * value before sending it. A successful vote response goes through refreshDetail to the listener
 * set with setOnVoteFinishListener, so the host decides how to redraw. The view starts hidden, so
 * the caller must show it.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.ThemeDetailResp;
import com.sytalio.forum.entity.find.ThemeVoteReq;
import com.sytalio.forum.entity.find.ThemeVoteResp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.topic_detail_txt_head)
public class TopicDetailTextView extends LinearLayout {
    Context mContext;

    @ViewById
    TextView tv_blue_txt;
    @ViewById
    TextView tv_red_txt;
    @ViewById
    TextView tv_support_blue;
    @ViewById
    TextView tv_support_red;

    ThemeDetailResp themeDetailResp;
    /**
     * One request object lives as long as the view. setTxt sets its tid and each click overwrites
     * its support, so a vote sent before setTxt carries whatever tid the request was built with.
     */
    ThemeVoteReq themeVoteReq = new ThemeVoteReq();

    OnVoteFinishListener onVoteFinishListener;

    public TopicDetailTextView(Context context) {
        this(context, null);
    }

    public TopicDetailTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Nothing in this class makes the view visible again; the caller has to do it.
        this.setVisibility(GONE);
    }

    /**
     * The views must already be bound, so call this on an instance that has been inflated. Note
     * the cross mapping: first goes to the red text and second to the blue text, which matches
     * support 1 for red and 2 for blue in the click handlers.
     */
    public void setTxt(ThemeDetailResp themeDetailResp) {
        this.themeDetailResp = themeDetailResp;
        tv_red_txt.setText(themeDetailResp.first);
        tv_blue_txt.setText(themeDetailResp.second);
        themeVoteReq.tid = themeDetailResp.id;
    }

    @Click
    void tv_support_blue() {
        if (themeVoteReq == null) {
            return;
        }
        // When checkLogin returns false, the vote is not sent.
        if (!LoginUtil.checkLogin(mContext)) {
            return;
        }
        // 2 marks the blue side; the red handler sends 1 through the same request object.
        themeVoteReq.support = 2;
        themeVoteReq.httpData(mContext, new GMApiHandler<ThemeVoteResp>() {
            @Override
            public void onGMSuccess(ThemeVoteResp bean) {
                // Only the success path reaches the listener; both failure callbacks just defer to
                // the handler's default behaviour.
                refreshDetail(bean);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    @Click
    void tv_support_red() {
        if (themeVoteReq == null) {
            return;
        }
        if (!LoginUtil.checkLogin(mContext)) {
            return;
        }
        themeVoteReq.support = 1;
        themeVoteReq.httpData(mContext, new GMApiHandler<ThemeVoteResp>() {
            @Override
            public void onGMSuccess(ThemeVoteResp bean) {
                refreshDetail(bean);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    /**
     * Public, so a host can push a response through the same path. It does nothing when no
     * listener is set.
     */
    public void refreshDetail(ThemeVoteResp bean) {
        if (onVoteFinishListener != null) {
            onVoteFinishListener.onVote(bean);
        }
    }

    public void setOnVoteFinishListener(OnVoteFinishListener onVoteFinishListener) {
        this.onVoteFinishListener = onVoteFinishListener;
    }

    public interface OnVoteFinishListener {
        void onVote(ThemeVoteResp themeVoteResp);
    }
}
