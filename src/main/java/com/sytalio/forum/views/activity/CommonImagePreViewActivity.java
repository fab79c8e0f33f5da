/*
 * Full-screen image pager: a fragment pages through the image URLs passed in as extras, and this
 * activity keeps the "n/total" label and the current position in step with the visible page. A tap
 * on an image shows or hides the title bar and bottom bar together, and the download button saves
 * the current image to a file and adds it to the gallery.
 */
package com.sytalio.forum.views.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.download.DownLoadListener;
import com.gm.image.utils.BitmapUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.ui.ImagePreviewFragment;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoViewAttacher;

@EActivity(R.layout.common_image_preview_layout)
public class CommonImagePreViewActivity extends GMBaseActivity implements PhotoViewAttacher.OnViewTapListener, ViewPager.OnPageChangeListener {

    @ViewById
    FrameLayout    fl_image_container;
    @ViewById
    AbTitleBar     title_bar;
    @ViewById
    TextView       tv_image_index;
    @ViewById
    TextView       btn_image_download;
    @ViewById
    RelativeLayout rl_image_bottom;
    @ViewById
    RelativeLayout rl_image_container;

    @Extra
    public ArrayList<String> images = new ArrayList<>();
    @Extra
    public int position;

    private ImagePreviewFragment fragment;

    /**
     * Starts nothing unless ActivityOnlyOneUtil.isOne() returns true; the array is turned into an
     * ArrayList because the extra is a string list.
     */
    public static void launch(Context context, String[] images, int position) {
        if (ActivityOnlyOneUtil.isOne()) {
            ArrayList<String> list = (ArrayList<String>) CollectionUtil.arrayToArrayList(images);
            CommonImagePreViewActivity_.intent(context).images(list).position(position).start();
        }
    }

    public static void launch(Context context, ArrayList<String> images, int position) {
        if (ActivityOnlyOneUtil.isOne()) {
            CommonImagePreViewActivity_.intent(context).images(images).position(position).start();
        }
    }

    @AfterViews
    void init() {
        setSwipeBackEnable(false);
        // init view
        title_bar.setLeftVisible();
        title_bar.setBackgroundColor(ResUtil.getColor(R.color.black));
        title_bar.setDividerVisible(View.INVISIBLE);

        // The label is 1-based: position 0 of 5 images reads "1/5".
        tv_image_index.setText((position + 1) + "/" + images.size());
        // init fragment
        fragment = ImagePreviewFragment.getInstance(images, position, ImageLoaderType.FILE);
        FragmentUtil.addFragmentIntoActivity(this, fragment, R.id.fl_image_container);
        fragment.setOnPageChangeListener(this);
        fragment.setOnViewTapListener(this);
    }

    @Click
    void btn_image_download() {
        downLoadImage();
    }

    /**
     * 保存图片到本地
     */
    private void downLoadImage() {

        // Saves the image at position, which setIndex keeps equal to the visible page.
        ImageLoaderUtil.downLoad(images.get(position), new DownLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                String filePath = GMFileUtil.getDownloadPictureFile();
                // The bitmap goes to a fresh download path, the path is shown in the toast, and
                // the gallery is told about the new file so it appears there.
                GMFileUtil.writeBitmapToFile(bitmap, filePath);
                GMToastUtil.showToast(String.format(ResUtil.getString(R.string.save_download_img), filePath));
                BitmapUtils.updateGallery(mContext, new File(filePath));
            }

            @Override
            public void onFail(Throwable throwable) {
                GMToastUtil.showToast(getString(R.string.download_img_fail));
            }

            @Override
            public void onStart() {
                GMToastUtil.showToast(getString(R.string.download_img_start));
            }
        });
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Only the bottom bar's visibility is checked, and both bars are set from it, so they
        // toggle together.
        if (rl_image_bottom.isShown()) {
            title_bar.setVisibility(View.GONE);
            rl_image_bottom.setVisibility(View.GONE);
        } else {
            title_bar.setVisibility(View.VISIBLE);
            rl_image_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setIndex(position);
    }

    public void setIndex(int position){
        // The stored page decides which image the download button saves.
        this.position = position;
        tv_image_index.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
