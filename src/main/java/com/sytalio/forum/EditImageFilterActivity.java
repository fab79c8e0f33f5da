/*
 * Lets the user pick a filter for the image whose path arrives under KEY_IMAGE_PATH, and returns
 * the filtered copy. onCreate loads the photo into mOriginalBitmap, scaled to the screen and
 * turned by its EXIF orientation, and shows it. Each filter tap runs FilterTask, which reloads
 * that photo, applies the chosen filter and puts the result in mTmpBitmap. The confirm button runs
 * SaveImageTask, which writes mTmpBitmap to a cache file and finishes with RESULT_OK and that
 * file's path under KEY_RESULT_IMIAGE_PATH.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.gm.image.utils.PhotoProcessing;
import com.gm.image.utils.BitmapUtils;
import com.gm.image.utils.MediaUtils;

import java.util.ArrayList;

/**
 * 图片滤镜编辑
 */
public class EditImageFilterActivity extends BaseActivity {
    /**
     * Intent extra keys shared with the caller: the input path is read from the first, and the
     * saved file's path is returned under the second.
     */
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";

    public static final String TAG = "EditImageFilterActivity";
    private Bitmap mOriginalBitmap; // 原始图像缓存bitmap
    /**
     * The bitmap on screen and the one that gets saved; it starts as the same object as
     * mOriginalBitmap.
     */
    private Bitmap mTmpBitmap;

    private ImageView mImageView;

    private String mImagePath = "";

    private int mCurrentFilter = 0;

    /**
     * Edit action codes that FilterTask replays, in list order, on every newly filtered bitmap.
     */
    private ArrayList<Integer> mEditActions = new ArrayList<Integer>();

    // //////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        
        setAbContentView(R.layout.edit_image_filter_layout);

        mImageView = (ImageView)findViewById(R.id.edit_image_rotate_layout_imageview);

        initTitle();
        // initFilter runs before the path is checked, so the filter row appears even when the file
        // is missing.
        initFilter();

        mImagePath = this.getIntent().getStringExtra(KEY_IMAGE_PATH);
        if (GMFileUtil.fileIsExists(mImagePath)) {
            loadPhoto(mImagePath);

            // Sharing the object means that confirming without picking a filter saves the
            // unfiltered photo, and it stops loadPhoto from recycling the bitmap on screen.
            mTmpBitmap = mOriginalBitmap;
            mImageView.setImageBitmap(mOriginalBitmap);
        } else {
            // With a missing file the bitmaps stay null and the activity stays open.
            UtilWidget.showToast(this, R.string.file_not_exists);
        }
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();

        mAbTitleBar.setBackgroundColor(getResources().getColor(R.color.black));
        mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setTitleText("滤镜");
        mAbTitleBar.setLeftIcon(R.drawable.title_bar_close);
        // 完成
        mAbTitleBar.setRightIcon(R.drawable.title_bar_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                saveImage();
            }
        });
    }

    void initFilter() {
        HorizontalScrollView gallery = (HorizontalScrollView)findViewById(R.id.edit_image_gallery_filter);
        EditImageFilter.FilterAdapter adapter = new EditImageFilter.FilterAdapter(this);
        adapter.setOnMyClickListener(new EditImageFilter.OnMyClickListener() {

            @Override
            public void onMyClick(View view, int position) {
                FilterTask sFilterTask = new FilterTask();
                mCurrentFilter = position;
                sFilterTask.execute(new Integer[] { position });

            }
        });
        gallery.addView(adapter.initView());
    }

    private void loadPhoto(String path) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The old original is recycled only when it is not also mTmpBitmap, which the ImageView
        // may still be drawing.
        if (mOriginalBitmap != null && mOriginalBitmap != mTmpBitmap) {
            mOriginalBitmap.recycle();

        }

        // load new bitmap
        mOriginalBitmap = BitmapUtils.getSampledBitmap(path, displayMetrics.widthPixels,
                displayMetrics.heightPixels);

        // makeBitmapMutable is applied only to an immutable decode; an already mutable bitmap is
        // used as it is.
        if (mOriginalBitmap != null && !mOriginalBitmap.isMutable()) {
            mOriginalBitmap = PhotoProcessing.makeBitmapMutable(mOriginalBitmap);
        }

        int exifOrientation = MediaUtils.getExifOrientation(path);
        // Turns the bitmap by the file's EXIF orientation, so every later step starts from the
        // correctly oriented image.
        mOriginalBitmap = PhotoProcessing.rotate(mOriginalBitmap, exifOrientation);
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        SaveImageTask sSaveImageTask = new SaveImageTask();
        sSaveImageTask.execute();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // / M: 保存图片
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            UtilWidget.showProgressDialog(EditImageFilterActivity.this, R.string.please_wait, false);
        }

        @Override
        protected String doInBackground(Void... unused) {
            // Runs on the worker thread; the path from getEditImageCacheFile is passed on to
            // onPostExecute.
            String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
            SytalioFileUtil.writeBitmapToFile(mTmpBitmap, tmpImgPath);
            return tmpImgPath;
        }

        @Override
        protected void onPostExecute(String tmpImgPath) {
            super.onPostExecute(tmpImgPath);
            UtilWidget.cancelProgressDialog();
            // Drops both references before finishing; the caller receives the result only as a
            // file path.
            mOriginalBitmap = null;
            mTmpBitmap = null;
            Intent mIntent = new Intent();
            mIntent.putExtra(KEY_RESULT_IMIAGE_PATH, tmpImgPath);
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // / M: the filter task.
    private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            UtilWidget.showProgressDialog(EditImageFilterActivity.this, R.string.please_wait, false);
        }

        @Override
        protected Bitmap doInBackground(Integer... paramsList) {
            int filterType = paramsList[0];

            // Each run decodes the photo again from mImagePath, so the filter works on a fresh
            // copy of the unfiltered image and never on an earlier result held in mTmpBitmap.
            loadPhoto(mImagePath);

            Bitmap bitmap = PhotoProcessing.filterPhoto(mOriginalBitmap, filterType);

            // Run this filtered through all of the histories edit actions from
            // before
            for (Integer action : mEditActions) {
                bitmap = PhotoProcessing.applyEditAction(bitmap, action);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The new bitmap replaces the one on screen, and the progress dialog opened in
            // onPreExecute is then closed.
            mTmpBitmap = result;
            mImageView.setImageBitmap(mTmpBitmap);
            UtilWidget.cancelProgressDialog();

        }
    }
}
