// Stand-in for the LinJ camera/album library (not available here): a pager over shot photos and videos. A tap on
// a photo calls onSingleTap; a tap on a video (shown by its thumbnail) calls onPlay with its path.
package com.linj.album.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class AlbumViewPager extends ViewPager {

    public interface OnPlayVideoListener {
        void onPlay(String videoFilePath);
    }

    private OnPlayVideoListener mOnPlayVideoListener;
    private MatrixImageView.OnSingleTapListener mOnSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayVideoListener(OnPlayVideoListener listener) {
        mOnPlayVideoListener = listener;
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        mOnSingleTapListener = listener;
    }

    public class ViewPagerAdapter extends PagerAdapter {
        private final List<String> mPaths;
        private final String mVideoThumbPath;

        public ViewPagerAdapter(List<String> paths, String videoThumbPath) {
            mPaths = paths;
            mVideoThumbPath = videoThumbPath;
        }

        @Override
        public int getCount() {
            return mPaths == null ? 0 : mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String path = mPaths.get(position);
            final boolean isVideo = path.endsWith(".mp4");
            MatrixImageView imageView = new MatrixImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(BitmapFactory.decodeFile(isVideo ? mVideoThumbPath : path));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isVideo && mOnPlayVideoListener != null) {
                        mOnPlayVideoListener.onPlay(path);
                    } else if (!isVideo && mOnSingleTapListener != null) {
                        mOnSingleTapListener.onSingleTap();
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
