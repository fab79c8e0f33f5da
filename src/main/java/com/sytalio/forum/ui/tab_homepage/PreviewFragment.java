/*
 * Shows a list of image paths as a swipeable pager, one zoomable PhotoView per page with a spinner
 * while it loads. A tap on any image finishes the host activity. The paths come from the "path"
 * argument set by newInstance and read in getBundleData, and setupViews hands them to
 * PagerImageAdapter.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sytalio.forum.R;
import com.sytalio.forum.views.ImageViewPager;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewFragment extends GMBaseFragment {
    public static String PATH_KEY = "path";
    private ArrayList<String> imagePaths;

    ImageViewPager pager;

    /**
     * The list is stored under PATH_KEY, which getBundleData reads back into imagePaths.
     */
    public static PreviewFragment newInstance(ArrayList<String> paths) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle data = new Bundle();
        data.putStringArrayList(PATH_KEY, paths);
        fragment.setArguments(data);
        return fragment;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * The listener is attached 500 ms later on the calling thread's looper, so the pager field,
     * assigned in setupViews, is read only when the Runnable runs.
     */
    public void setPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.setOnPageChangeListener(listener);
            }
        }, 500);
    }

    @Override
    public void getBundleData(Bundle b) {
        super.getBundleData(b);
        imagePaths = b.getStringArrayList(PATH_KEY);
    }

    @Override
    protected void setupViews(View v) {
        pager = (ImageViewPager) findView(v, R.id.view_pager);
        pager.setAdapter(new PagerImageAdapter(imagePaths));
    }

    @Override
    protected int getRootViewId() {
        return R.layout.preview_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Stores the current page index under "STATE_POSITION".
        savedState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    class PagerImageAdapter extends PagerAdapter {

        private List<String> images;
        private LayoutInflater inflater;

        PagerImageAdapter(List<String> images) {
            this.images = images;
            // mContext supplies the inflater and is also the activity that a tap finishes.
            inflater = mContext.getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, because it is added at index 0 below and returned as the
            // key that isViewFromObject compares against.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap anywhere on the image closes the whole preview screen.
                    mContext.finish();
                }
            });

            GMImageLoaderIUtil.loadImage(images.get(position),
                    imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The spinner shows while loading and is hidden on every outcome:
                            // failure, completion or cancellation.
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * The adapter keeps no state of its own, so restore does nothing and saveState returns
         * null.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
