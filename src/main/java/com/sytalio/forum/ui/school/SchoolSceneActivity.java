/*
 * Scene screen: a drag-to-reveal header filled from the server, plus a tab bar whose pages are
 * post or goods fragments. After the views are bound, initViews copies the scid extra into a
 * SceneReq and onRequestStart fetches it. On success, loadDataView fills the title and header,
 * builds the pager, then re-measures the header after a delay. DragTopLayout's touch mode follows
 * the Boolean events that SchoolPostsFragment posts while scrolling, received only between
 * onResume and onPause. A failed request shows a no-network view whose click repeats the request.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.ImageTextModelItemModel;
import com.sytalio.forum.entity.school.SceneReq;
import com.sytalio.forum.entity.school.SceneResp;
import com.sytalio.forum.entity.school.SubSceneItemModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.activity.LoadingActivity;
import com.sytalio.forum.views.drag.DragTopLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_scene)
public class SchoolSceneActivity extends LoadingActivity {
    @ViewById
    DragTopLayout drag_layout;
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    LinearLayout top_view;
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager view_pager;
    @ViewById
    LinearLayout drag_content_view;
    @ViewById
    FrameLayout root;

    /**
     * Created once and reused by every retry; its sid is set in initViews.
     */
    SceneReq sceneReq = new SceneReq();

    @Extra
    long scid;

    public static void launch(Context context, long sid) {
        // Starts the subclass SchoolSceneActivity_, which reads scid back from the intent and
        // binds the views.
        SchoolSceneActivity_.intent(context).scid(sid).start();
    }

    @AfterViews
    public void initViews() {
        // The title starts with fixed text and is replaced by scene_name once the data arrives.
        initTitle();
        drag_layout.setOverDrag(false);
        sceneReq.sid = scid;
        // The request starts right away, so sid has to be set on the line before it.
        onRequestStart();
        setSwipeBackEnable(false);
    }

    public void loadDataView(SceneResp model) {
        setTopData(model);
        // setTopData runs first, so the header rows exist before the delayed re-measure in
        // topViewRequestLayout.
        setupViewPager(view_pager, model.sub_scene);
        topViewRequestLayout();
    }

    public void initTitle() {
        title_bar.setLeftVisible();
        title_bar.setTitleText("初养必修");
    }

    /* eventbus */
    public void onEvent(Boolean enabled) {
        drag_layout.setTouchMode(enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the calls paired, so a paused
        // activity gets no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void setupViewPager(ViewPager viewPager, ArrayList<SubSceneItemModel> subScene) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // One tab per entry, in server order: type 0 makes a post list, type 1 a goods list, and
        // any other type is skipped with no tab. The tab title is the entry's name.
        for (SubSceneItemModel model : subScene) {
            int type = model.type;
            long sid = model.sid;
            long sub_sid = model.sub_sid;
            String name = model.name;

            if (type == 0) {
                adapter.addFrag(SchoolPostsFragment.getInstance(sid, sub_sid), name);
            } else if (type == 1) {
                // SchoolGoodsFragment.getInstance takes sub_sid first, the reverse of
                // SchoolPostsFragment.getInstance.
                adapter.addFrag(SchoolGoodsFragment.getInstance(sub_sid, sid), name);
            }
        }
        viewPager.setAdapter(adapter);
        // The tabs are built from the adapter's page titles, so this call has to follow
        // setAdapter.
        tabs.setupWithViewPager(viewPager);
    }

    public void setTopData(SceneResp model) {
        title_bar.setTitleText(model.scene_name);
        // Content blocks are appended to top_view in order: types 0 and 2 become text rows, type 1
        // becomes an image, and other types are dropped.
        for (ImageTextModelItemModel imageTextModel : model.content) {
            if (imageTextModel.type == 0) {
                addTextView(top_view, imageTextModel.text);
            } else if (imageTextModel.type == 1) {
                addImageView(top_view, imageTextModel.image);
            } else if (imageTextModel.type == 2) {
                addTextView(top_view, imageTextModel.text);
            }
        }
    }

    public void addTextView(LinearLayout topLayout, String text) {
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        // LinkMovementMethod lets links in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
        //布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = GMViewUtil.dip2px(this, 15);
        topLayout.addView(textView, layoutParams);
        textView.setText(text);
    }

    public void addImageView(LinearLayout topLayout, String imgUrl) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = GMViewUtil.dip2px(this, 15);
        // Height is the width divided by 2.142857, e.g. a 1050 px wide image gets 490 px of
        // height, instead of wrap_content.
        simpleDraweeView.setAspectRatio(2.142857f);
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topLayout.addView(simpleDraweeView, layoutParams);
        // The error and loading states both use shape_default_school_top, and the corners are
        // rounded by 10 through ImageLoaderUtil.
        ImageLoaderUtil.init(mContext).withErrorRes(R.drawable.shape_default_school_top)
                .withDefaultRes(R.drawable.shape_default_school_top)
                .withRound(10)
                .withUrl(imgUrl).load(simpleDraweeView);
    }

    public void topViewRequestLayout() {
        // 布局完全显示后 重新计算顶部view高度
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drag_layout.resetTopViewHeight();
            }
        }, 200);
    }

    public void onRequestStart() {
        showLoading(title_bar);
        sceneReq.httpData(this, new GMApiHandler<SceneResp>() {
            @Override
            public void onGMSuccess(SceneResp obj) {
                // Loading is hidden only on success, and a null body leaves the screen with no
                // content.
                hidLoading();
                if (obj != null) {
                    loadDataView(obj);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Both kinds of failure show the same no-network view; its click calls
                // onRequestStart again, which shows loading and re-sends the same sceneReq.
                loadNoNet(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        SchoolSceneActivity.this.onRequestStart();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                loadNoNet(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        SchoolSceneActivity.this.onRequestStart();
                    }
                });
            }
        });
    }

}
