package com.gm.lib.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.ImageLoaderType;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 左右滑动的大图预览，图片可缩放
 */
public class ImagePreviewFragment extends GMBaseFragment {

    private static final String KEY_IMAGES = "KEY_IMAGES";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_TYPE = "KEY_TYPE";

    private ArrayList<String> mImages;
    private int mPosition;
    private ImageLoaderType mImageLoaderType;

    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private PhotoViewAttacher.OnViewTapListener mOnViewTapListener;

    public static ImagePreviewFragment getInstance(ArrayList<String> images, int position, ImageLoaderType type) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_IMAGES, images);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImagePreviewFragment newInstance(ArrayList<String> images, int position, ImageLoaderType type) {
        return getInstance(images, position, type);
    }

    @Override
    public void getBundleData(Bundle bundleData) {
        mImages = bundleData.getStringArrayList(KEY_IMAGES);
        mPosition = bundleData.getInt(KEY_POSITION, 0);
        mImageLoaderType = (ImageLoaderType) bundleData.getSerializable(KEY_TYPE);
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new ImagePagerAdapter());
        if (mOnPageChangeListener != null) {
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
        }
        viewPager.setCurrentItem(mPosition);
        return viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            if (mOnViewTapListener != null) {
                photoView.setOnViewTapListener(mOnViewTapListener);
            }
            GMImageLoaderIUtil.loadImage(mImages.get(position), photoView, mImageLoaderType);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
