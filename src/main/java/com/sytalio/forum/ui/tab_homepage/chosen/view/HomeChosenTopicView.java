/*
 * Shows hot topics as a looping horizontal pager of cards. refresh() requests six topics through
 * the reused HotTopicReq. On success the array becomes a list, which setTopicModels stores and
 * wraps in a new TopicPagerAdapter; the adapter inflates one card per topic and opens that topic's
 * detail screen on tap. On a network failure, or a server failure with a code other than 11112,
 * the view hides itself if it holds no topics yet; otherwise it keeps its old pages and resumes
 * looping. view_pager is assigned only once the layout is bound, so intiView and setTopicModels
 * need that binding first.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotTopicReq;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.gallery.LooperViewPager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_chosen_topic_view)
public class HomeChosenTopicView extends LinearLayout {

    Context mContext;

    /**
     * One request object is reused by every refresh, and count is set again before each call.
     */
    HotTopicReq homeRecommendTopicReq = new HotTopicReq();


    @ViewById
    LooperViewPager view_pager;

    public HomeChosenTopicView(Context context) {
        this(context, null);
    }

    public HomeChosenTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChosenTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Runs once view_pager is bound. It sets the looper's minimum loop count and duration, and a
     * gap between pages of 10 dp converted to pixels.
     */
    @AfterViews
    void intiView() {
        view_pager.setMinLoopCount(3);
        view_pager.setDuration(6000);
        view_pager.setPageMargin(GMViewUtil.dip2px(mContext, 10));
    }

    /**
     * Both failure handlers read this list to choose between hiding the view and resuming the
     * loop, so it must match what the pager currently shows.
     */
    public ArrayList<HotTopicResp> topicModels = new ArrayList<>();

    public void refresh() {
        homeRecommendTopicReq.count = 6;
        homeRecommendTopicReq.httpData(mContext,
                new GMApiHandler<HotTopicResp[]>() {
                    @Override
                    public void onGMSuccess(HotTopicResp[] objs) {
                        // The cast assumes CollectionUtil.arrayToArrayList hands back an
                        // ArrayList.
                        ArrayList<HotTopicResp> models = (ArrayList<HotTopicResp>) CollectionUtil.arrayToArrayList(objs);
                        setTopicModels(models);
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
                        // A failed connection keeps any topics already on screen and only restarts
                        // the loop; with no topics, the view is hidden.
                        if (CollectionUtil.isEmpty(topicModels)) {
                            setVisibility(GONE);
                        } else {
                            startScroll();
                        }
                    }

                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        // Result code 11112 hides the view even when topics are showing; every
                        // other server error is handled like a network failure.
                        if (resultModel.code == 11112) {
                            setVisibility(GONE);
                        } else {
                            if (CollectionUtil.isEmpty(topicModels)) {
                                setVisibility(GONE);
                            } else {
                                startScroll();
                            }
                        }
                    }
                }
                );
    }


    public ArrayList<HotTopicResp> getTopicModels() {
        return topicModels;
    }

    public void setTopicModels(ArrayList<HotTopicResp> topicModels) {
        this.topicModels = topicModels;
        // The view is made visible first, so a view hidden by an earlier failure reappears. A new
        // adapter is built on each call, and it keeps the same list object that was passed in, not
        // a copy.
        setVisibility(VISIBLE);
        TopicPagerAdapter adpater = new TopicPagerAdapter(topicModels);
        view_pager.setWrappAdapter(adpater);
    }


    /**
     * Each page's key object is its own inflated card view, which is why isViewFromObject compares
     * by identity and destroyItem removes the object as a View.
     */
    public class TopicPagerAdapter extends PagerAdapter {
        ArrayList<HotTopicResp> topicModels = new ArrayList<>();

        public TopicPagerAdapter(ArrayList<HotTopicResp> topicModels) {
            this.topicModels = topicModels;
        }

        @Override
        public int getCount() {
            return this.topicModels.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.home_chosen_topic_item, null);
            RelativeLayout fl_root = ViewUtil.find(view, R.id.fl_root);
            SimpleDraweeView iv_topic_icon = ViewUtil.find(view, R.id.iv_topic_icon);
            TextView tv_topic_title = ViewUtil.find(view, R.id.tv_topic_title);
            TextView tv_topic_introduce = ViewUtil.find(view, R.id.tv_topic_introduce);

            // Final so that the click listener opens the detail screen for this page's topic id.
            final HotTopicResp itemModel = this.topicModels.get(position);
            tv_topic_title.setText(itemModel.title);
            tv_topic_introduce.setText(itemModel.introduce);
            ImageLoaderUtil.init(mContext)//
                    .withErrorRes(R.drawable.home_loading_corner)
                    .withDefaultRes(R.drawable.home_loading_corner)
                    .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                    .withUrl(itemModel.small_img).load(iv_topic_icon);
            fl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    HotTopicDetailActivity.launch(mContext, itemModel.id);
                }
            });

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 80% of the pager width, so with the 10 dp margin, part of the next
            // card shows beside the current one.
            return 0.8f;
        }
    }



    /**
     * The null checks let callers start or stop looping before the pager is bound; in that case
     * nothing happens.
     */
    public void startScroll() {
        if (view_pager != null) {
            view_pager.startLoop();
        }
    }

    public void stopScroll() {
        if (view_pager != null) {
            view_pager.stopLoop();
        }
    }
}
