/*
 * Shows an image from the intent path and builds a horizontal strip of filter choices for it. Each
 * choice starts a background task that decodes the original from disk again, applies the chosen
 * filter and then each stored edit action, and displays the result. mOriginalBitmap holds the
 * latest decode and mTmpBitmap holds the bitmap on screen; saving writes mTmpBitmap to a cache
 * file and returns its path as the activity result. If the file is missing, only a toast is shown
 * and the activity stays open.
 */
package com.gm.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.gm.image.EditImageFilter;
import com.gm.image.R;
import com.gm.image.utils.BitmapUtils;
import com.gm.image.utils.MediaUtils;
import com.gm.image.utils.PhotoProcessing;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 图片滤镜
 */
public class EditImageFilterActivity extends BaseActivity {
    public static final String TAG = "EditImageFilterActivity";
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";
    private Bitmap mOriginalBitmap, mTmpBitmap;
    private ImageView mImageView;
    private String mImagePath = "";
    /**
     * Records the most recently chosen filter id; it is set before each task starts.
     */
    private int mCurrentFilter = 0;
    /**
     * Edit action codes that the filter task applies, in list order, after every filter.
     */
    private ArrayList<Integer> mEditActions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_image_filter_layout);
        mImageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);
        initTitle();
        initFilter();
        mImagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        // When the file is missing, nothing is loaded or displayed, no result is set and the
        // activity is not finished.
        if (GMFileUtil.fileIsExists(mImagePath)) {
            loadPhoto(mImagePath);
            // Both fields start out pointing at the same bitmap, and this is what keeps loadPhoto
            // from recycling the image that is on screen when the first filter runs.
            mTmpBitmap = mOriginalBitmap;
            mImageView.setImageBitmap(mOriginalBitmap);
        } else {
            GMToastUtil.showToast(R.string.file_not_exists);
        }
    }

    void initFilter() {
        HorizontalScrollView hScrollView = (HorizontalScrollView) findViewById(R.id.edit_image_gallery_filter);
        EditImageFilter.FilterAdapter fliterAdapter = new EditImageFilter.FilterAdapter(this);
        // Each click starts a new task, so choosing a filter again while one is running starts a
        // second task alongside it.
        fliterAdapter.setOnMyClickListener(new EditImageFilter.OnMyClickListener() {
            @Override
            public void onMyClick(View v, int filter) {
                FilterTask task = new FilterTask();
                mCurrentFilter = filter;
                task.execute(filter);
            }
        });
        hScrollView.addView(fliterAdapter.initView());
    }

    private void loadPhoto(String realPath) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Frees the pixels of the previous decode before replacing it, since every filter makes a
        // new decode, unless that decode is still the bitmap shown in the image view.
        if (mOriginalBitmap != null && mOriginalBitmap != mTmpBitmap) {
            mOriginalBitmap.recycle();
        }
        // Decodes with the screen's width and height in pixels as the target size.
        mOriginalBitmap = BitmapUtils.getSampledBitmap(realPath, dm.widthPixels, dm.heightPixels);
        // Converts to a mutable bitmap only when the decode succeeded and came back immutable.
        if (mOriginalBitmap != null && !mOriginalBitmap.isMutable()) {
            mOriginalBitmap = PhotoProcessing.makeBitmapMutable(mOriginalBitmap);
        }
        // Applies the rotation recorded in the file's EXIF orientation so the bitmap is turned to
        // match it.
        int exifOrientation = MediaUtils.getExifOrientation(realPath);
        mOriginalBitmap = PhotoProcessing.rotate(mOriginalBitmap, exifOrientation);
    }


    /**
     * 对图片应用特效
     */
    private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            GMProgressDialogUtil.showProgressDialog(EditImageFilterActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int filterId = params[0].intValue();
            // Decoding again from disk keeps filters from stacking: choosing filter 3 and then
            // filter 5 shows the original with 5 applied, not 3 followed by 5.
            loadPhoto(mImagePath);
            Bitmap bitmap = PhotoProcessing.filterPhoto(mOriginalBitmap, filterId);
            for (Integer editAction : mEditActions) {
                bitmap = PhotoProcessing.applyEditAction(bitmap, editAction.intValue());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The filtered bitmap becomes the on-screen one, so the next loadPhoto call can
            // recycle the previous decode.
            mTmpBitmap = result;
            mImageView.setImageBitmap(mTmpBitmap);
            GMProgressDialogUtil.cancelProgressDialog();
        }
    }

    private void initTitle() {
    }

    private void saveImage() {
        new SaveImageTask().execute();
    }

    /**
     * 文件异步保存
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            GMProgressDialogUtil.showProgressDialog(EditImageFilterActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String fileName = GMFileUtil.getEditImageCacheFile();
            // Writes whatever is shown at the moment: the last filter result, or the plain decode
            // if no filter was chosen.
            GMFileUtil.writeBitmapToFile(mTmpBitmap, fileName);
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            GMProgressDialogUtil.cancelProgressDialog();
            // Both references are cleared before finishing, and the caller receives the path under
            // KEY_RESULT_IMIAGE_PATH.
            mOriginalBitmap = null;
            mTmpBitmap = null;
            Intent result = new Intent();
            result.putExtra(KEY_RESULT_IMIAGE_PATH, fileName);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
