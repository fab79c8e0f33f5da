/*
 * Shows a full-screen, swipeable preview of a list of image URLs, with a "current/total" counter
 * in a transparent title bar. Callers use launch, which packs the URLs, the starting index and an
 * optional description into a Bundle. getBundleData unpacks them and builds the
 * ImagePreviewFragment, and setupViews attaches and wires that fragment. The code depends on
 * getBundleData running before setupViews, because initView and setListener use both the fragment
 * and mImageUrls. Page changes come back through MyOnPageChangeListener, which keeps
 * mCurrentPosition and the counter in step.
 */
package com.sytalio.forum.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.ui.ImagePreviewFragment;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 功能:图片预览界面
 */
public class OrderImagePreviewActivity extends GMBaseActivity {
    public static final String TAG = "OrderImagePreviewActivity";
    /**
     * Bundle keys that launch and getBundleData share; a key that does not match reads back as
     * null or as the default value.
     */
    public static final String KEY_IMAGES = "IMAGES";
    public static final String KEY_IMAGE_POSITION = "IMAGE_POSITION";
    public static final String KEY_IMAGE_DESCRIBE = "KEY_IMAGE_DESCRIBE";

    private ImagePreviewFragment imagePreviewFragment;

    private String[] mImageUrls;
    private int mCurrentPosition;
    private AbTitleBar title_bar;
    private String mImageDescribe;

    /**
     * Starts the preview only when ActivityOnlyOneUtil.isOne() is true. A null or empty image
     * array returns without starting anything, so this path never delivers zero URLs. The position
     * is stored as given, and the description is stored only when it is non-null.
     */
    public static void launch(Context context, String[] images, int position, String describe) {
        if (ActivityOnlyOneUtil.isOne()) {
            if (images == null || images.length == 0) return;
            Bundle bundle = new Bundle();
            bundle.putStringArray(KEY_IMAGES, images);
            bundle.putInt(KEY_IMAGE_POSITION, position);
            if (describe != null) bundle.putString(KEY_IMAGE_DESCRIBE, describe);
            ActivityUtil.startActivity(context, OrderImagePreviewActivity.class, bundle);
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void setupViews() {
        super.setupViews();

        title_bar = (AbTitleBar) v(R.id.title_bar);
        title_bar.setLeftVisible();
        title_bar.setDividerVisible(View.INVISIBLE);
        title_bar.setBackgroundColor(ResUtil.getColor(R.color.trans));
        setSwipeBackEnable(false);

        initView();
        setListener();
    }

    private void initView() {
        setSwipeBackEnable(false);
        FragmentUtil.addFragmentIntoActivity(this, imagePreviewFragment, R.id.fl_preview_image);

        // The counter is 1-based. mCurrentPosition + 1 is an int addition before the string
        // concatenation, so position 0 with three URLs reads "1/3".
        title_bar.setTitleText(mCurrentPosition + 1 + "/" + mImageUrls.length);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        mImageUrls = bundle.getStringArray(KEY_IMAGES);
        // ImagePreviewFragment.getInstance takes an ArrayList, so the array is converted and cast
        // here.
        ArrayList<String> list = (ArrayList<String>) CollectionUtil.arrayToArrayList(mImageUrls);

        mCurrentPosition = bundle.getInt(KEY_IMAGE_POSITION, 0);
        mImageDescribe = bundle.getString(KEY_IMAGE_DESCRIBE);
        // A missing description becomes an empty string, so later reads need no null check.
        if (mImageDescribe == null) {
            mImageDescribe = "";
        }
        // The fragment is created here, ahead of setupViews, so initView can add it and
        // setListener can attach to it; ImageLoaderType.HTTP is the loader type passed for these
        // URLs.
        imagePreviewFragment = ImagePreviewFragment.getInstance(list, mCurrentPosition, ImageLoaderType.HTTP);
    }

    private void setListener() {
        imagePreviewFragment.setOnPageChangeListener(new MyOnPageChangeListener());
        imagePreviewFragment.setOnViewTapListener(new MyOnViewTapListener());
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Tracks the pager so the counter matches the visible image; selecting index 1 of
            // three shows "2/3".
            mCurrentPosition = position;
            title_bar.setTitleText(mCurrentPosition + 1 + "/" + mImageUrls.length);
        }
    }

    private class MyOnViewTapListener implements PhotoViewAttacher.OnViewTapListener {
        @Override
        public void onViewTap(View view, float x, float y) {

        }
    }


    @Override
    protected int getRootViewId() {
        // This layout must contain title_bar and fl_preview_image, which setupViews and initView
        // look up.
        return R.layout.order_image_preview_layout;
    }

}
