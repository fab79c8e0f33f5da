/*
 * Header for a topic detail screen: it fetches the topic by id, shows its image, participant count
 * and description, and switches among three vote layouts. The view starts hidden. onRefresh sends
 * a ThemeDetailReq; on success, setDetail fills the views, a TopicDetailEvent carries the response
 * over EventBus, and startAnim makes the header visible and animates the vote bar. After a vote,
 * the listener set in setDetail copies the new totals into the stored response and runs setDetail
 * again. A radio group reports the hot or newest choice to an optional OnCheckTypeListener.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.ThemeDetailReq;
import com.sytalio.forum.entity.find.ThemeDetailResp;
import com.sytalio.forum.entity.find.ThemeVoteResp;
import com.sytalio.forum.event.TopicDetailEvent;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.hot_topic_header_view)
public class TopicDetailHeaderView extends LinearLayout {

    /**
     * Values passed to OnCheckTypeListener when the hot or the newest radio button is checked.
     */
    public static final int TYPE_HOT = 0;
    public static final int TYPE_NEWS = 1;

    @ViewById
    SimpleDraweeView iv_topic_image;
    @ViewById
    View divider;
    @ViewById
    TextView tv_count;

    @ViewById
    TextView tv_topic_des;
    @ViewById
    TextView tv_topic_extend;

    @ViewById
    TopicDetailTextView topic_support;

    @ViewById
    TopicDetailSupportView topic_support_count;


    @ViewById
    RadioButton rbtn_hot;
    @ViewById
    RadioButton rbtn_news;
    @ViewById
    RadioGroup rg_switch_type;

    /**
     * One request object is kept for the life of the view; each refresh only changes its tid.
     */
    ThemeDetailReq themeDetailReq = new ThemeDetailReq();

    Context mContext;

    OnCheckTypeListener onCheckTypeListener;

    ThemeDetailResp resp;

    public static TopicDetailHeaderView getView(Context context) {
        return TopicDetailHeaderView_.build(context);
    }

    public TopicDetailHeaderView(Context context) {
        this(context, null);
    }

    public TopicDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Hidden until startAnim runs, so the header stays invisible until a successful load.
        setVisibility(View.GONE);
    }

    /**
     * A failed request leaves the header hidden, because onGMFail does nothing and onNetFail only
     * defers to the base handler.
     */
    public void onRefresh(int tid) {
        themeDetailReq.tid = tid;
        themeDetailReq.httpData(mContext, new GMApiHandler<ThemeDetailResp>() {
            @Override
            public void onGMSuccess(ThemeDetailResp themeDetailResp) {
                setDetail(themeDetailResp);
                // Posted after setDetail, so subscribers get the same response the header now
                // shows.
                EventBus.getDefault().post(new TopicDetailEvent(themeDetailResp));
                startAnim();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    public void setDetail(ThemeDetailResp resp) {
        // Kept so the vote listener can update this object and render it again.
        this.resp = resp;
        ImageLoaderUtil.init(mContext)
                .withResize(ImageSizeUtil.getHByWSize2(mContext))
                .withUrl(this.resp.image)
                .load(iv_topic_image);

        tv_count.setText(this.resp.count + "人已参与");
        tv_topic_des.setText(this.resp.desc);

        // The branches run as follows. isVote and isSupportVote both true show the results bar and
        // hide the prompt and divider. isSupportVote true with isVote false shows the voting
        // prompt and the divider. isSupportVote false hides both, whatever isVote returns.
        if (resp.isVote() && resp.isSupportVote()) {
            topic_support_count.setVisibility(View.VISIBLE);
            topic_support_count.setData(this.resp);
            topic_support.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (resp.isSupportVote()) {
            topic_support.setVisibility(View.VISIBLE);
            topic_support_count.setVisibility(View.GONE);
            topic_support.setTxt(resp);
            divider.setVisibility(View.VISIBLE);
        } else {
            topic_support.setVisibility(View.GONE);
            topic_support_count.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Replaced on every setDetail call, including the call this listener makes itself, so only
        // one listener is ever attached.
        topic_support.setOnVoteFinishListener(new TopicDetailTextView.OnVoteFinishListener() {
            @Override
            public void onVote(ThemeVoteResp data) {
                // Records the vote status and the server's new totals on the kept response. It
                // then renders again from that response and restarts the bar animation.
                TopicDetailHeaderView.this.resp.vote_status = 1;
                TopicDetailHeaderView.this.resp.first_vote = data.first_vote;
                TopicDetailHeaderView.this.resp.second_vote = data.second_vote;
                setDetail(TopicDetailHeaderView.this.resp);
                startAnim();
            }
        });
    }

    @AfterViews
    void initView() {
        rg_switch_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                if (onCheckTypeListener == null)
                    return;
                if (checkedId == rbtn_hot.getId()) {
                    onCheckTypeListener.onCheckByType(TYPE_HOT);
                } else if (checkedId == rbtn_news.getId()) {
                    onCheckTypeListener.onCheckByType(TYPE_NEWS);
                }
            }
        });
    }

    @Click
    void tv_topic_extend() {
        if (tv_topic_extend.isSelected()) {
            tv_topic_des.setMaxLines(2);
            tv_topic_extend.setSelected(false);
            tv_topic_extend.setText("查看更多");
        } else {
            tv_topic_des.setMaxLines(100);
            tv_topic_extend.setSelected(true);
            tv_topic_extend.setText("收起");
        }
    }

    public interface OnCheckTypeListener {
        public void onCheckByType(int type);
    }

    public void setOnCheckTypeListener(OnCheckTypeListener onCheckTypeListener) {
        this.onCheckTypeListener = onCheckTypeListener;
    }

    /**
     * Shows the header and asks the support bar to animate. The bar skips its animation when
     * setData has hidden it.
     */
    public void startAnim() {
        setVisibility(View.VISIBLE);
        topic_support_count.startAnim();
    }

}
