/*
 * Shows a post's images full screen in a swipeable pager and lets the user save the image
 * currently on screen to the device. The static start method packs the image URLs and the starting
 * index into a Bundle. initExtras reads that Bundle and builds the ImagePreviewFragment. When the
 * content view is set, onContentChanged binds the views, adds that fragment and attaches
 * listeners. The position field is the shared state: the page listener updates it, and the page
 * indicator and the download action read it.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ArrayUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.utils.GalleryUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.ui.ImagePreviewFragment;
import com.gm.lib.utils.BitmapFileUtil;
import com.gm.lib.utils.ImageLoadUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 帖子图片预览activity，基于ImagePreviewFragment封装
 */
public class PostImagePreviewActivity extends GMBaseActivity implements View.OnClickListener {
    /**
     * Index into images of the page now shown. It starts from the extra and is updated on every
     * page selection, so downloadImage always saves the visible image.
     */
    private int position;
    private String[] images;
    private ImagePreviewFragment previewFragment;

    private AbTitleBar titleBar;
    private TextView pageIndicator;// 页数显示
    private TextView downloadButton;
    private RelativeLayout topLayout;
    private String describe;

    /**
     * Returns without launching when images is null or empty, so the activity can assume at least
     * one URL. The describe extra is only put in the Bundle when it is non-null.
     */
    public static void start(Context context, String[] images, int pagerPosition, String describe) {
        if (images == null || images.length == 0) return;

        Bundle bundle = new Bundle();
        bundle.putStringArray("IMAGES", images);
        bundle.putInt("IMAGE_POSITION", pagerPosition);

        if (describe != null) {
            bundle.putString("KEY_IMAGE_DESCRIBE", describe);
        }

        ActivityUtil.startActivity(context, PostImagePreviewActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.club_post_image_preview_layout;
    }

    @Override
    public void setupBarStyle() {
        super.setupBarStyle();
    }

    /**
     * The views are set up here, after the layout is in place. This relies on initExtras having
     * already run, because bindViews adds previewFragment and reads images.length.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initViews();
    }

    protected void initViews() {
        titleBar = (AbTitleBar) findView(R.id.titlebar_post_theme);
        titleBar.init();
        titleBar.setBackgroundColor(ResUtil.getColor(R.color.black));
        titleBar.setDividerVisible(View.INVISIBLE);

        bindViews();

        setListeners();
    }

    private void bindViews() {
        setGestureEnabled(false);
        pageIndicator = (TextView) findView(R.id.tv_image_preview_pager);
        downloadButton = (TextView) findView(R.id.btn_image_preview_download);
        topLayout = (RelativeLayout) findView(R.id.rl_image_preview_top_layout);

        // Adds the fragment that initExtras built into the container. If initExtras had not run
        // first, previewFragment would still be null at this point.
        FragmentUtil.addFragment(this, previewFragment, R.id.fl_preview_image);
        // The indicator is 1-based. With position 0 and five images it reads "1/5".
        pageIndicator.setText(position + 1 + "/" + images.length);
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        images = bundle.getStringArray("IMAGES");
        ArrayList<String> arrayList = (ArrayList<String>) ArrayUtil.asList(images);
        position = bundle.getInt("IMAGE_POSITION", 0);
        describe = bundle.getString("KEY_IMAGE_DESCRIBE");
        if (describe == null) {
            describe = "";
        }
        // ImageLoaderType.HTTP makes the fragment load every entry as a remote URL, not as a local
        // file.
        previewFragment = ImagePreviewFragment.newInstance(arrayList, position, ImageLoaderType.HTTP);
    }

    private void setListeners() {
        downloadButton.setOnClickListener(this);
        previewFragment.setOnPageChangeListener(new PageChangeListener());
        previewFragment.setOnViewTapListener(new ViewTapListener());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_image_preview_download:// 下载图片
                downloadImage();
                break;
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage() {
        ImageLoadUtil.load(images[position], new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ToastUtil.show(getString(R.string.download_img_start));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtil.show(getString(R.string.download_img_fail));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                String fileName = BitmapFileUtil.createImagePath();
                BitmapFileUtil.saveBitmap(bitmap, fileName);
                ToastUtil.show(String.format(ResUtil.getString(R.string.save_download_img), fileName));
                // Asks the gallery to index the new file so the saved picture shows up in other
                // apps.
                GalleryUtil.scanFile(mContext, new File(fileName));
            }
        });
    }

    /**
     * 点击图片时切换标题栏和顶部栏的显示
     */
    private class ViewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
        @Override
        public void onViewTap(View view, float x, float y) {
            if (topLayout.isShown()) {
                titleBar.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 页面滑动监听事件
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            position = arg0;
            pageIndicator.setText(position + 1 + "/" + images.length);
        }
    }
}
