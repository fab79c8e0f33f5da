/*
 * Full-screen pager that previews a list of local image paths, with the title showing the current
 * page and the total. launch puts the paths into the intent, getBundleData reads them back into
 * mPaths, and setupViews builds a ViewPager whose pages are zoomable PhotoViews loaded from those
 * file paths. A page-change listener keeps the title in step with the pager.
 */
package com.gm.photo.choose.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * @描述 预览已选的图片，左右滑动切换
 */
public class SelectedImagePreviewActivity extends GMBaseActivity {
    public static final String KEY_PATHS = "paths";

    private AbTitleBar title_bar;
    private ViewPager vp_preview;
    private ArrayList<String> mPaths = new ArrayList<>();

    public static void launch(Context context, ArrayList<String> paths) {
        Intent intent = new Intent(context, SelectedImagePreviewActivity.class);
        // Stored under KEY_PATHS, the key that getBundleData reads.
        intent.putStringArrayListExtra(KEY_PATHS, paths);
        context.startActivity(intent);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.selected_image_preview_activity;
    }

    @Override
    public void getBundleData(Bundle extras) {
        super.getBundleData(extras);
        // Replaces the empty default list; the adapter reads mPaths lazily, so it must be set
        // before the pager first asks for its count.
        mPaths = extras.getStringArrayList(KEY_PATHS);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = (AbTitleBar) v(R.id.title_bar);
        title_bar.setLeftVisible();
        vp_preview = (ViewPager) v(R.id.vp_preview);
        vp_preview.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the PhotoView itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is made for every page, and pages the pager no longer keeps are
                // taken out again through destroyItem.
                PhotoView photoView = new PhotoView(container.getContext());
                GMImageLoaderIUtil.loadImage(GMImageLoaderIUtil.getImageUrlByType(mPaths.get(position),
                        ImageLoaderType.FILE), photoView, ImageLoaderType.FILE);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_preview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected does not fire for the starting page, so the title is set once by hand;
        // for example, 3 paths show "1/3".
        showIndex(0);
    }

    /**
     * 标题显示 当前/总数
     */
    private void showIndex(int position) {
        title_bar.setTitleText((position + 1) + "/" + mPaths.size());
    }
}
