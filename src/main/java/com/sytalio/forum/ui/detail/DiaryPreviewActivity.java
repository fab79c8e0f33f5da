/*
 * Full-screen gallery for a diary's images, with the diary text, time, like button, share and
 * download below. launch puts a PreviewImageModel into the start arguments and refuses a null one;
 * getBundleData unpacks its image list, share link and starting index. setupViews builds the title
 * bar, the page counter and an ImagePreviewFragment, then wires the buttons, and initData fills
 * the text, time and like state. The page listener updates the current index, which share and
 * download use to pick the image URL, and tapping an image toggles both bars.
 */
package com.sytalio.forum.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.utils.BitmapUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.ui.ImagePreviewFragment;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.rich.utils.SmilyParse;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.ui.tab_find.view.LikeButton;
import com.sytalio.forum.utils.TagUtil;
import com.sytalio.forum.utils.TagsUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看日记的大图
 */
public class DiaryPreviewActivity extends GMBaseActivity {

    private ArrayList<String> mImageUrls;
    /**
     * Used both as the share target and inside the Weibo text; when it is empty the share button
     * is hidden.
     */
    private String mImageShareUrls;
    /**
     * Zero-based index of the image on screen; the counter shows it plus one, so index 2 of 5
     * images reads 3/5.
     */
    private int mCurrPosition = 0;// 当前位置
    private PreviewImageModel mPreviewImageModel;
    private ShareDialog mShareDialog;

    private static final String KEY_DATA = "KEY_DATA";

    /**
     * A null model shows an error toast and starts nothing, since the screen reads its images and
     * content.
     */
    public static void launch(Context context, PreviewImageModel previewImageModel) {
        if (previewImageModel == null) {
            GMToastUtil.showToast(R.string.error_model_null);
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, previewImageModel);
        ActivityUtil.startActivity(context, DiaryPreviewActivity.class, args);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mPreviewImageModel = (PreviewImageModel) bundle.getSerializable(KEY_DATA);
        if (mPreviewImageModel != null) {
            // 当前预览的图片模型
            mImageUrls = mPreviewImageModel.images;
            mImageShareUrls = mPreviewImageModel.share;
            mCurrPosition = mPreviewImageModel.currentPosition;
        }
    }

    AbTitleBar title_bar;
    private LinearLayout image_preview_bottom_layout;
    TextView image_preview_share, image_preview_time, image_preview_desc, image_preview_download;
    LikeButton likeImageBtn;
    private TextView image_preview_pager;

    private List<Integer> tagIndex;


    private void initTitle() {
        title_bar = (AbTitleBar) v(R.id.title_bar);
        title_bar.setLeftVisible();
        title_bar.setBackgroundColor(ResUtil.getColor(R.color.black));
        title_bar.setDividerVisible(View.INVISIBLE);
    }

    /**
     * Reads the model and the views found in initView, so it relies on getBundleData and
     * setupViews having run first; it also creates the share dialog that the share button uses.
     */
    public void initData() {
        super.initData();
        mShareDialog = new ShareDialog(this);
        tagIndex = TagsUtils.getStringIndex(mPreviewImageModel.content);
        // Valid content is parsed for smileys into spans and then tag-formatted into the
        // description view, which initView made scrollable; otherwise the description is removed
        // from the layout.
        if (GMStrUtil.isValid(mPreviewImageModel.content)) {
            SpannableStringBuilder ssb = SmilyParse.getInstance().compileStringToDisply(mContext, mPreviewImageModel.content);
            image_preview_desc.setVisibility(View.VISIBLE);
            TagUtil.getInstance().formatContentNoClick(ssb, image_preview_desc, R.color.main_theme);
        } else {
            image_preview_desc.setVisibility(View.GONE);
        }

        //隐藏分享按钮
        if (StringUtils.isEmpty(mImageShareUrls)) {
            image_preview_share.setVisibility(View.GONE);
        }

        image_preview_time.setText(GMDateUtil.getTimeDesc(mPreviewImageModel.getTimestamp()));
        likeImageBtn.init(mPreviewImageModel.id, mPreviewImageModel.is_like, mPreviewImageModel.likecount, 0);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initTitle();
        initView();
        setListener();
    }

    public void initView() {
        setSwipeBackEnable(false);

        // 顶部:
        image_preview_pager = (TextView) findViewById(R.id.image_preview_pager);
        // The counter starts at the launch index, so currentPosition 0 with 4 URLs shows 1/4.
        image_preview_pager.setText((mCurrPosition + 1) + "/" + mImageUrls.size());

        // 底部:
        image_preview_bottom_layout = (LinearLayout) findViewById(R.id.image_preview_bottom_layout);
        image_preview_bottom_layout.setVisibility(View.VISIBLE);

        // The fragment gets the URL list and the starting index, and it reports page changes and
        // image taps to the two inner listeners.
        ImagePreviewFragment previewFragment = ImagePreviewFragment.getInstance(mImageUrls, mCurrPosition, ImageLoaderType.HTTP);
        previewFragment.setOnPageChangeListener(new MyOnPageChangeListener());
        previewFragment.setOnViewTapListener(new MyOnViewTapListener());
        FragmentUtil.addFragmentIntoActivity(this, previewFragment, R.id.fl_preview);

        image_preview_share = (TextView) findViewById(R.id.image_preview_share);
        image_preview_time = (TextView) findViewById(R.id.image_preview_time);
        image_preview_desc = (TextView) findViewById(R.id.image_preview_desc);
        image_preview_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        likeImageBtn = (LikeButton) findViewById(R.id.image_preview_add_like);
        image_preview_download = (TextView) findViewById(R.id.image_preview_download);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    private class MyOnViewTapListener implements PhotoViewAttacher.OnViewTapListener {

        @Override
        public void onViewTap(View view, float x, float y) {
            // Both bars are hidden together when the bottom bar is on screen and shown together
            // otherwise, so they stay in step.
            if (image_preview_bottom_layout.isShown()) {
                image_preview_bottom_layout.setVisibility(View.GONE);
                title_bar.setVisibility(View.GONE);
            } else {
                title_bar.setVisibility(View.VISIBLE);
                image_preview_bottom_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Storing the index keeps share and download pointed at the image now on screen.
            mCurrPosition = position;
            image_preview_pager.setText((position + 1) + "/" + mImageUrls.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * 分享与下载
     */
    private void setListener() {
        image_preview_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sharing needs the current URL's image to be in the image loader's disk cache
                // already; if it is not there yet, a toast asks the user to wait and nothing is
                // shared.
                File file = ImageLoader.getInstance().getDiskCache().get(mImageUrls.get(mCurrPosition));
                if (file != null) {
                    ShareParamModel paramModel = new ShareParamModel();
                    paramModel.setTitle("示例应用");
                    // The diary text is converted for sharing and used as the summary; the string
                    // resource also combines it with the share link to make the Weibo text.
                    String content = SmilyParse.getInstance().compileStringToShare(DiaryPreviewActivity.this, mPreviewImageModel.content);
                    paramModel.setSummary(content);
                    // 分享内容+链接
                    String weiboContent = getString(R.string.share_weibo_hotimage, content, mImageShareUrls);
                    paramModel.setWeiboSummary(weiboContent);
                    paramModel.setTargetUrl(mImageShareUrls);
                    paramModel.setImageUrl(mImageUrls.get(mCurrPosition));

                    mShareDialog.setShareParam(paramModel);
                    mShareDialog.show();
                    VdsAgent.showDialog((Dialog) mShareDialog);

                    // The share click is counted under this analytics event name only after the
                    // dialog is shown.
                    AnalysisUtil.onEvent(mContext, "SHARE_CLICK_COUNT");
                } else {
                    GMToastUtil.showToast(DiaryPreviewActivity.this, "图片未加载出来，请稍候");
                }
            }
        });

        // 下载
        image_preview_download.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                downLoadImage();
            }
        });

    }

    /**
     * 下载图片
     */
    private void downLoadImage() {
        // Loads the current image by its URL, which the image loader may serve from its cache; the
        // start and failure callbacks only show toasts, and cancelling does nothing.
        ImageLoader.getInstance().loadImage(mImageUrls.get(mCurrPosition), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                GMToastUtil.showToast(getString(R.string.download_img_start)); // 开始下载提示
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                GMToastUtil.showToast(getString(R.string.download_img_fail));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // On success the bitmap is written to the path given by the download helper, a
                // toast shows that path, and the gallery is told about the new file so it appears
                // there.
                String downloadFile = GMFileUtil.getDownloadPictureFile();// 得到路径
                GMFileUtil.writeBitmapToFile(loadedImage, downloadFile);// 写入文件
                GMToastUtil.showToast(String.format(ResUtil.getString(R.string.save_download_img), downloadFile)); // 图片已经下载到。。
                BitmapUtils.updateGallery(mContext, new File(downloadFile));// 更新相册
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.diarypreview_activity;
    }
}
