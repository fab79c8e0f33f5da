/*
 * Shows the images of one diary entry full screen in a swipeable pager, with share, save, like and
 * comment controls and the entry's text and time. onCreate only requests the entry by the id in
 * the intent. The views are built later, when the response parses into a DiaryInfoModel, by
 * initData and then initView, in that order, because initView reads the URL arrays and image
 * options that initData sets. The page-change listener keeps mCurrPosition current, and both share
 * and download act on the image at that index. Image-load callbacks set the isLoadCompelete flag
 * that the share button checks first.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.ui.detail.DiaryCommentActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.LikeHotImageButton;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.DiaryInfoModel;
import com.sytalio.forum.volley.entity.DiarySingleReq;
import com.sytalio.forum.volley.entity.DiarySingleResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览大图
 */

public class DiaryPreview2Activity extends Activity {

    private static final String TAG = "ImagePreviewActivity";

    /**
     * Bundle key for the page index written in onSaveInstanceState.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String KEY_DIARY_INFO = "KEY_DIARY_INFO";
    public static final String KEY_DIARY_ID = "KEY_DIARY_ID";
    /**
     * Intent extra for the image to open first; 0 when absent.
     */
    public static final String KEY_IMAGE_POSITION = "IMAGE_POSITION";

    private ViewPager pager;
    private DisplayImageOptions options;

    /**
     * Index of the visible page; it starts from the intent extra and is moved by
     * MyOnPageChangeListener, and it indexes both URL arrays.
     */
    private int mCurrPosition = 0;
    private TextView mPagerTv;
    /**
     * mImageUrls and mImageShareUrls run in parallel: the same index gives the displayed image and
     * its share link.
     */
    private String[] mImageUrls;
    private String[] mImageShareUrls;
    private LinearLayout mBbottomLayout;
    private ShareDialog mShareDialog;
    /**
     * Set false when any page's image starts loading and true when one completes; every page
     * writes this single flag, so it reflects whichever load reported last.
     */
    private boolean isLoadCompelete;

    /**
     * Stays null until getData succeeds, and no view is wired before then.
     */
    private DiaryInfoModel mDiaryInfoModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        setContentView(R.layout.diary_preview_layout);

        String diaryId = getIntent().getStringExtra(KEY_DIARY_ID);

        // The layout stays without content behind a progress dialog until the response arrives.
        getData(diaryId);

    }

    private void initData() {
        mImageUrls = mDiaryInfoModel.getImageUrl();
        mImageShareUrls = mDiaryInfoModel.getImageShareUrl();
        // For example, an extra of 2 opens the third image, and the counter shows "3/5" for five
        // images.
        mCurrPosition = getIntent().getIntExtra(KEY_IMAGE_POSITION, 0);
        mShareDialog = new ShareDialog(this);

        // Disk caching is what lets the share button later find the image as a local file; RGB_565
        // uses two bytes per pixel instead of four, and resetViewBeforeLoading clears a reused
        // view before its new image arrives.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_image_empty)
                .showImageOnFail(R.drawable.ic_image_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
    }

    private void initView() {

        pager = (ViewPager) findViewById(R.id.view_pager);
        mPagerTv = (TextView) findViewById(R.id.image_preview_pager);

        pager.setAdapter(new ImagePagerAdapter(mImageUrls));
        pager.setCurrentItem(mCurrPosition);
        // The counter is one-based: position 0 of 4 images reads "1/4".
        mPagerTv.setText(mCurrPosition + 1 + "/" + mImageUrls.length);

        pager.setOnPageChangeListener(new MyOnPageChangeListener());

        // 底部操作部分
        mBbottomLayout = (LinearLayout) findViewById(R.id.image_preview_bottom_layout);
        mBbottomLayout.setVisibility(View.VISIBLE);

        Button shareBtn = (Button) findViewById(R.id.image_preview_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLoadCompelete) {

                    // Sharing needs a local file, so the current URL is looked up in the disk
                    // cache that the options above fill; no cached entry gives a null path and the
                    // toast below.
                    File cachedFile = ImageLoader.getInstance().getDiskCache().get(mImageUrls[mCurrPosition]);
                    String imagePath = cachedFile != null ? cachedFile.getAbsolutePath() : null;
                    if (GMStrUtil.isValid(imagePath)) {
                        ShareParamModel shareParamModel = new ShareParamModel();
                        shareParamModel.setTitle("铃铛-宠物社区");
                        String summary = SmilyParse.getInstance().compileStringToShare(DiaryPreview2Activity.this, mDiaryInfoModel.getContent());
                        shareParamModel.setSummary(summary);
                        // The share link comes from the same index as the image, so text and
                        // picture stay matched.
                        shareParamModel.setWeiboSummary(getString(R.string.share_weibo_hotimage, summary, mImageShareUrls[mCurrPosition]));
                        shareParamModel.setTargetUrl(mImageShareUrls[mCurrPosition]);
                        shareParamModel.setImageUrl(mImageUrls[mCurrPosition]);
                        mShareDialog.setShareParam(shareParamModel);
                        mShareDialog.show();
                    } else {
                        UtilWidget.showToast(DiaryPreview2Activity.this, "图片未加载出来，请稍候");
                    }

                } else {
                    UtilWidget.showToast(DiaryPreview2Activity.this, "请稍后，还未加载完成");
                }

            }
        });

        Button downloadBtn = (Button) findViewById(R.id.image_preview_download);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadImage();
            }
        });

        ImageButton closeBtn = (ImageButton) findViewById(R.id.image_preview_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryPreview2Activity.this.finish();
            }
        });

        TextView imaigeDescribe = (TextView) findViewById(R.id.image_preview_desc);
        if (GMStrUtil.isValid(mDiaryInfoModel.getContent())) {
            imaigeDescribe.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = SmilyParse.getInstance().compileStringToDisply(this, mDiaryInfoModel.getContent());
            imaigeDescribe.setText(builder);
        } else {
            imaigeDescribe.setVisibility(View.GONE);
        }

        TextView timeTv = (TextView) findViewById(R.id.image_preview_time);
        timeTv.setText(GMDateUtil.getTimeDesc(mDiaryInfoModel.getTimeStamp()));

        LikeHotImageButton likeImageBtn = (LikeHotImageButton) findViewById(R.id.image_preview_add_like);
        // The like button receives the diary id, the current liked state and the like count from
        // the loaded model.
        likeImageBtn.init(mDiaryInfoModel.getDiary_id(), mDiaryInfoModel.isLike(), mDiaryInfoModel.getLikecount(), 0); // 数据贴入
        likeImageBtn.setOnClickCompleteListener(new LikeHotImageButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeHotImageButton view, int position) {
            }
        });

        Button commonBtn = (Button) findViewById(R.id.image_preview_commentbtn);
        // The count is joined to an empty string because setText with a bare int would be read as
        // a string resource id.
        commonBtn.setText("" + mDiaryInfoModel.getCommentcount());
        commonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen receives the entry converted to a preview model, with index
                // 0.
                DiaryCommentActivity.start(DiaryPreview2Activity.this, DiaryPreviewModelUtil.toPreviewImageModel(mDiaryInfoModel, 0));
            }
        });

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 数据未加载完成时 pager 尚未初始化
        if (pager != null) {
            outState.putInt(STATE_POSITION, pager.getCurrentItem());
        }
    }

    /**
     * Supplies one zoomable page per URL, inflating each page when the pager asks and removing it
     * when the pager discards it.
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
            // Discarded pages are removed from the container, so the pager keeps only the views it
            // still holds.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching so that addView below controls the insertion; the
            // returned layout is the key the pager later hands back.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap on any image toggles the shared bottom bar, hiding or showing the
                    // controls for every page.
                    if (mBbottomLayout.isShown()) {
                        mBbottomLayout.setVisibility(View.GONE);
                    } else {
                        mBbottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            ImageLoader.getInstance().displayImage(images[position], imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                    isLoadCompelete = false;
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    String message = null;
                    // Turns the loader's failure type into the short message shown in the toast.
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
                    Toast.makeText(DiaryPreview2Activity.this, message, Toast.LENGTH_SHORT).show();
                    // On failure the spinner is hidden but isLoadCompelete stays false, so sharing
                    // keeps refusing until another load completes.
                    spinner.setVisibility(View.GONE);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                    isLoadCompelete = true;
                }
            });

            // The inflated layout is both added to the container and returned, so isViewFromObject
            // can match it by identity.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the page views themselves, so identity equality is enough.
            return view.equals(object);
        }

        /**
         * No adapter state is saved or restored; pages are rebuilt from the URL array.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Loads the current image as a bitmap, apart from the pager's view, and writes it to the
     * download picture file.
     */
    private void downLoadImage() {

        ImageLoader.getInstance().loadImage(mImageUrls[mCurrPosition], new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                UtilWidget.showToast(DiaryPreview2Activity.this, "开始下载图片");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                UtilWidget.showToast(DiaryPreview2Activity.this, "图片下载失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The path from getDownloadPictureFile is both where the bitmap is written and
                // what the toast reports.
                String imagePath = SytalioFileUtil.getDownloadPictureFile();
                SytalioFileUtil.writeBitmapToFile(loadedImage, SytalioFileUtil.getDownloadPictureFile());
                UtilWidget.showToast(DiaryPreview2Activity.this, "图片保存到：" + imagePath);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        /**
         * Updating mCurrPosition here keeps share and download aimed at the image on screen.
         */
        @Override
        public void onPageSelected(int arg0) {

            mCurrPosition = arg0;
            mPagerTv.setText(arg0 + 1 + "/" + mImageUrls.length);


        }

    }

    /**
     * Sends the single-diary request for diaryId behind a progress dialog; a successful, parsable
     * reply builds the whole screen, and any other outcome leaves it empty with a toast.
     */
    public void getData(String diaryId) {
        UtilWidget.showProgressDialog(this, R.string.please_wait, false);

        // A new Volley queue is created on each call, from the activity context.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        RequestParam<DiarySingleReq> request = new RequestParam<DiarySingleReq>();
        request.setData(new DiarySingleReq(diaryId));

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                // The dialog is closed first on both success and error, so it never stays up past
                // the reply.
                UtilWidget.cancelProgressDialog();

                if (response.isReqSuccess()) {
                    mDiaryInfoModel = DiarySingleResp.getData(response.getStrData());
                    // If the payload does not parse into a model, nothing is built and no message
                    // is shown.
                    if (mDiaryInfoModel != null) {

                        initData();
                        initView();
                    }

                } else {
                    UtilWidget.showToast(DiaryPreview2Activity.this, response.getShowMessage());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UtilWidget.cancelProgressDialog();
                // Network and HTTP failures are shown as text from ShowVolleyError, leaving the
                // screen unbuilt.
                UtilWidget.showToast(DiaryPreview2Activity.this, ShowVolleyError.showErrorDetail(error));
            }
        });
        mRequestQueue.add(volleyRequest);
    }

}
