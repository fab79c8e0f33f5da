/*
 * Shows a set of image URLs from the launching Intent as a swipeable full-screen gallery, with a
 * page counter, an optional description and a bottom bar of share, download and close buttons.
 * onCreate reads the URLs, start index and description, builds one set of Universal Image Loader
 * display options and wires the buttons in initView before attaching the pager. The adapter
 * inflates a zoomable PhotoView page per position and loads its URL asynchronously with those
 * shared options, showing a spinner until the load ends; tapping a page toggles the bottom bar.
 * mCurrPosition, kept current by the page listener, tells downLoadImage which URL to fetch and
 * write to a file.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览界面
 * 滑动查看一组图片集合
 */
public class TieziImagePreviewActivity extends Activity {

    /**
     * Log tag passed to GMLog.
     */
    public static final String TAG = "TieziImagePreviewActivity";

    /**
     * Intent extra keys: the URL array under KEY_IMAGES is required, while the start position
     * defaults to 0 and a missing description becomes an empty string.
     */
    public static final String KEY_IMAGE_DESCRIBE = "KEY_IMAGE_DESCRIBE";
    public static final String KEY_IMAGES = "IMAGES";
    public static final String KEY_IMAGE_POSITION = "IMAGE_POSITION";
    /**
     * Bundle key under which onSaveInstanceState stores the visible page so a recreated activity
     * reopens on it.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private ViewPager pager;
    private TextView mPagerTv;
    private LinearLayout mBbottomLayout;

    private String[] mImageUrls;
    private String mImageDescribe;        //图片描述
    private DisplayImageOptions options;
    /**
     * Cleared when a page load starts and set when one completes; all pages write it, so it
     * reflects whichever callback ran last.
     */
    private boolean isLoadCompelete;
    /**
     * Index of the page on screen; downLoadImage reads it to pick the URL, so it must track page
     * changes.
     */
    private int mCurrPosition = 0;        //当前position

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        setContentView(R.layout.tiezi_image_preview_layout);

        // Extras are used directly, so the launching Intent must carry them along with a non-null
        // KEY_IMAGES array.
        Bundle bundle = getIntent().getExtras();
        mImageUrls = bundle.getStringArray(KEY_IMAGES);
        int pagerPosition = bundle.getInt(KEY_IMAGE_POSITION, 0);
        mImageDescribe = bundle.getString(KEY_IMAGE_DESCRIBE);
        if (mImageDescribe == null) {
            mImageDescribe = "";
        }

        // A saved position wins over the Intent's, so after recreation the viewer stays on the
        // page the user had reached.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // RGB_565 keeps two bytes per pixel instead of four, halving bitmap memory for large
        // photos; EXACTLY scales to the view size, EXIF data fixes rotation, disk caching lets the
        // download button reuse fetched files, and each image fades in over 200 ms.
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(200)).build();


        // initView reads mImageDescribe, so the description must already be set above.
        initView();

        pager = (ViewPager) findViewById(R.id.view_pager);
        mPagerTv = (TextView) findViewById(R.id.image_preview_pager);

        pager.setAdapter(new ImagePagerAdapter(mImageUrls));
        // The listener is attached only afterwards, so the counter is set by hand here; for
        // example start index 2 with 5 URLs shows "3/5".
        pager.setCurrentItem(pagerPosition);
        mCurrPosition = pagerPosition;
        mPagerTv.setText((pagerPosition + 1) + "/" + mImageUrls.length);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Keeps mCurrPosition and the "n/total" counter in step with swipes; the other two callbacks
     * are not needed.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrPosition = position;
            mPagerTv.setText((position + 1) + "/" + mImageUrls.length);
        }

    }

    /**
     * Binds the bottom bar and its buttons; only download and close act, and the description text
     * is shown only when there is one.
     */
    private void initView() {
        mBbottomLayout = (LinearLayout) findViewById(R.id.image_preview_bottom_layout);

        //分享
        Button shareBtn = (Button) findViewById(R.id.image_preview_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


        //下载
        Button downloadBtn = (Button) findViewById(R.id.image_preview_download);
        downloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downLoadImage();
            }
        });

        //关闭
        Button closeBtn = (Button) findViewById(R.id.image_preview_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //描述
        TextView imaigeDescribe = (TextView) findViewById(R.id.image_preview_desc);

        // mImageDescribe is never null here, so an absent description hides the view.
        if (GMStrUtil.isValid(mImageDescribe)) {
            imaigeDescribe.setVisibility(View.VISIBLE);
            imaigeDescribe.setText(mImageDescribe);
        } else {
            imaigeDescribe.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pager's own current item rather than mCurrPosition; both match once the
        // listener has run.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }


    /**
     * One page per URL; the returned object for each position is the inflated page view itself.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private String[] images;
        private LayoutInflater inflater;

        ImagePagerAdapter(String[] images) {
            this.images = images;
            inflater = getLayoutInflater();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, which is the same object the pager passes
            // back.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Not attached on inflate; the page is added to the container explicitly below.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            // Every page carries this tap handler, so a tap on any image shows or hides the bottom
            // bar; isShown also reflects ancestor visibility.
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {

                    if (mBbottomLayout.isShown()) {
                        mBbottomLayout.setVisibility(View.GONE);
                    } else {
                        mBbottomLayout.setVisibility(View.VISIBLE);
                    }

                }
            });

            // Loads asynchronously; the spinner covers the page from start until success or
            // failure.
            ImageLoader.getInstance().displayImage(images[position], imageView, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                            isLoadCompelete = false;
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            String message = null;
                            // Maps the loader's failure type to the text shown in the toast.
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case DECODING_ERROR:
                                    message = "Image can't be decoded";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Downloads are denied";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                                    break;
                            }
                            Toast.makeText(TieziImagePreviewActivity.this, message, Toast.LENGTH_SHORT).show();

                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                            isLoadCompelete = true;
                        }
                    });

            // The returned view is the key that isViewFromObject later compares.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // True only for the page view returned by instantiateItem for that position.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * 下载图片
     * 保存到下载目录下面
     */
    private void downLoadImage() {
        // Fetches the current URL through the loader, which can serve it from its caches, then on
        // completion writes the bitmap to the path from SytalioFileUtil and toasts that path;
        // failures only toast.
        ImageLoader.getInstance().loadImage(mImageUrls[mCurrPosition], new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                UtilWidget.showToast(TieziImagePreviewActivity.this, "开始下载图片");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                UtilWidget.showToast(TieziImagePreviewActivity.this, "图片下载失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String imagePath = SytalioFileUtil.getDownloadPictureFile();

                SytalioFileUtil.writeBitmapToFile(loadedImage, SytalioFileUtil.getDownloadPictureFile());

                UtilWidget.showToast(TieziImagePreviewActivity.this, "图片保存到：" + imagePath);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
