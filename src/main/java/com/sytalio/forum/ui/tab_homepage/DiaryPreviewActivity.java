/*
 * Full-screen pager over a diary's images. A bottom bar shows the description, time, like button,
 * comment count, share and download. launch refuses a null model with a toast. readExtras copies
 * the images, share url and start index from the model. initComponents finds the views and
 * attaches listeners, and initData then fills those views from the model, so it relies on running
 * after them. Page changes keep currentIndex and the "n/total" label in step. A tap hides or shows
 * the title bar and bottom bar together. loadCurrentImage fetches the image at currentIndex.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.ui.ImagePreviewFragment;
import com.gm.lib.utils.DateUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.utils.TextUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.share.ShareHelper;
import com.gm.stats.agent.StatsAgent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.ui.tab_homepage.views.LikeButton;
import com.sytalio.forum.utils.ContentIndexUtil;
import com.sytalio.forum.utils.EmotionParser;
import com.sytalio.forum.utils.LinkTextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *  预览大图界面
 */
public class DiaryPreviewActivity extends GMBaseActivity {

    //---------数据-----------------
    PreviewImageModel model;                // 预览数据
    ArrayList<String> images;               // 预览的图片列表
    String shareUrl;                        // 分享的url

    //---------控件-----------------
    AbTitleBar titleBar;
    private TextView pageIndicator;         // 当前图片的的页数
    private LinearLayout bottomLayout;      // 图片下部的布局的父layout


    Button shareButton;                     // 分享按钮
    TextView timeView;                      // 时间显示
    TextView descView;                      // 描述显示
    LikeButton likeButton;
    private Button commentButton;
    Button downloadButton;                      // 下载按钮

    //---------其他-----------------
    ShareHelper shareHelper;
    private List<Integer> contentMarks;
    /**
     * A 0-based index that starts at model.currentPosition and follows each page selection.
     */
    int currentIndex = 0;// 当前预览的索引

    public static void launch(Context opactivity, PreviewImageModel model) {
        // A null model shows a toast and nothing is launched.
        if (model == null) {
            ToastUtil.show(R.string.error_model_null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_DATA", model);
            ActivityUtil.launch(opactivity, DiaryPreviewActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diarypreview_activity;
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        // The key must match the one used in launch.
        model = (PreviewImageModel) savedInstanceState.getSerializable("KEY_DATA");
        if (model != null) {
            images = model.images;
            shareUrl = model.share;
            currentIndex = model.currentPosition;
        }
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findView(R.id.title_bar);
        titleBar.showBackButton();
    }

    @Override
    public void initData() {
        super.initData();
        shareHelper = new ShareHelper(this);

        contentMarks = ContentIndexUtil.parse(model.content);
        // 描述处理
        if (TextUtil.hasContent(model.content)) {
            // Emoticons in the content are turned into spans, then the text is set through
            // LinkTextUtil with the white color resource.
            SpannableStringBuilder desc = EmotionParser.getInstance().parse(mContext, (CharSequence) model.content);
            descView.setVisibility(View.VISIBLE);
            LinkTextUtil.getInstance().setText(desc, descView, R.color.white);
        } else {
            descView.setVisibility(View.GONE);
        }

        // The share button is hidden when there is no share url; otherwise it keeps its layout
        // visibility.
        if (StringUtils.isEmpty(shareUrl)) {
            shareButton.setVisibility(View.GONE);
        }

        timeView.setText(DateUtil.formatTime(model.getTimestamp()));
        // The like button gets the diary id, current like state and count, so it can toggle and
        // show the count itself.
        likeButton.setData(model.id, model.is_like, model.likecount, 0);
        commentButton.setText("" + model.commentcount);
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        initTitleBar();
        initViews();
        initListeners();
    }

    public void initViews() {
        setSwipeBackEnable(false);

        pageIndicator = (TextView) findViewById(R.id.image_preview_pager);
        // Shows the 1-based position over the total; for example currentIndex 0 with five images
        // shows "1/5".
        pageIndicator.setText((currentIndex + 1) + "/" + images.size());
        bottomLayout = (LinearLayout) findViewById(R.id.image_preview_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);

        // The pager opens at currentIndex and loads the image list over HTTP.
        ImagePreviewFragment imageFragment = ImagePreviewFragment.newInstance(images, currentIndex, ImageLoaderType.HTTP);
        imageFragment.setOnPageChangeListener(new PageChangeListener());
        imageFragment.setOnTapListener(new ToggleChromeListener());
        FragmentUtil.setFragment(this, imageFragment, R.id.fl_preview);

        shareButton = (Button) findViewById(R.id.image_preview_share);
        timeView = (TextView) findViewById(R.id.image_preview_time);
        descView = (TextView) findViewById(R.id.image_preview_desc);

        likeButton = (LikeButton) findViewById(R.id.image_preview_add_like);
        commentButton = (Button) findViewById(R.id.image_preview_commentbtn);

        downloadButton = (Button) findViewById(R.id.image_preview_download);
    }


    @Override
    public void onStatResume() {
        StatsAgent.onResume(this, false);
    }

    @Override
    public void onStatPause() {
        StatsAgent.onPause(this, false);
    }

    private void initListeners() {
        // 分享
        shareButton.setOnClickListener(new PreviewShareClickListener(this));

        // 下载
        downloadButton.setOnClickListener(new PreviewDownloadClickListener(this));

        // 赞
        likeButton.setOnClickCompleteListener(new PreviewLikeCompleteListener(this));

        // 评论
        commentButton.setOnClickListener(new PreviewCommentClickListener(this));
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeping currentIndex in step means loadCurrentImage loads the picture on screen.
            currentIndex = position;
            pageIndicator.setText((position + 1) + "/" + images.size());
        }

    }


    private class ToggleChromeListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
        @Override
        public void onViewTap(View view, float v, float v2) {
            // The bottom bar's visibility is the toggle state; the title bar is always set to
            // match it.
            if (bottomLayout.isShown()) {
                bottomLayout.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    final void loadCurrentImage() {
        // Loads the image at currentIndex and passes the result to a listener that holds this
        // activity.
        ImageLoader.getInstance().loadImage(images.get(currentIndex), new PreviewImageLoadListener(this));
    }
}
