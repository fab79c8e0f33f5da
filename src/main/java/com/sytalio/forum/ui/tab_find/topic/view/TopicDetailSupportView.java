/*
 * Shows the two sides of a topic vote as labels, counts and a TopicViewLayout progress bar.
 * setData hides the whole view when the response is not a vote. Otherwise it passes both vote
 * totals to the bar with a 2000 duration and writes the counts and side labels. startAnim then
 * runs the bar animation only if the view is visible. The @ViewById fields are bound by the
 * TopicDetailSupportView_ subclass.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.ThemeDetailResp;
import com.sytalio.forum.views.TopicViewLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.topic_detail_support_head)
public class TopicDetailSupportView extends LinearLayout {
    @ViewById
    TextView tv_support_red_txt;
    @ViewById
    TopicViewLayout topic_layout;
    @ViewById
    TextView tv_support_red_count;
    @ViewById
    TextView tv_support_blue_txt;
    @ViewById
    TextView tv_support_blue_count;

    Context mContext;
    /**
     * Holds the response from the latest setData call.
     */
    ThemeDetailResp themeDetailResp;

    public TopicDetailSupportView(Context context) {
        this(context, null);
    }

    public TopicDetailSupportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }


    public void setData(ThemeDetailResp detailResp) {
        themeDetailResp = detailResp;
        // Example: a response whose isVote is false makes the view GONE, and a later startAnim
        // then does nothing.
        if (themeDetailResp.isVote()) {
            topic_layout.setAnimDuration(2000);
            topic_layout.setProgress(themeDetailResp.first_vote, themeDetailResp.second_vote);
            setVisibility(View.VISIBLE);
            // Concatenation with an empty string turns each total into its text form for setText.
            tv_support_red_count.setText("" + themeDetailResp.first_vote);
            tv_support_blue_count.setText("" + themeDetailResp.second_vote);
            tv_support_red_txt.setText(themeDetailResp.first);
            tv_support_blue_txt.setText(themeDetailResp.second);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void startAnim() {
        // Guards the animation so a hidden, non-vote bar is never started.
        if (getVisibility() == View.VISIBLE) {
            topic_layout.startAnim();
        }
    }

}
