/*
 * Loads the image at the intent path, decoded at screen size and turned to match its EXIF
 * orientation, and shows it. The left and right buttons each start a background task that passes a
 * fixed action code, 2 or 1, to applyEditAction on the current bitmap and then displays the bitmap
 * it returns. Because each task starts from the previous result rather than reloading the file,
 * actions add up across clicks. Saving writes mBitmap to an edit cache file and returns that path
 * as the activity result.
 */
package com.gm.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.gm.common.utils.LogUtil;
import com.gm.image.R;
import com.gm.image.utils.BitmapUtils;
import com.gm.image.utils.MediaUtils;
import com.gm.image.utils.PhotoProcessing;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.ui.base.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 图片旋转
 */
public class EditImageRotateActivity extends BaseActivity {
    public static final String TAG = "EditImageRotateActivity";
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";
    /**
     * The single working bitmap; every edit action reads it and replaces it, and the save task
     * writes it out.
     */
    private Bitmap mBitmap;
    private ImageView mImageView;
    private String mImagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.v("onCreate");
        setContentView(R.layout.edit_image_rotate_layout);
        mImageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);
        findViewById(R.id.edit_image_rotate_layout_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The left button sends action code 2 and the right button sends 1, each passed
                // unchanged to applyEditAction.
                new EditActionTask().execute(new Integer[]{Integer.valueOf(2)});
            }
        });
        findViewById(R.id.edit_image_rotate_layout_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new EditActionTask().execute(new Integer[]{Integer.valueOf(1)});
            }
        });
        initTitle();

        mImagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        // When the file is missing, only a toast is shown; mBitmap stays null and no result is
        // set.
        if (GMFileUtil.fileIsExists(mImagePath)) {
            loadPhoto(mImagePath);
            mImageView.setImageBitmap(mBitmap);
        } else {
            GMToastUtil.showToast(R.string.file_not_exists);
        }
    }

    private void loadPhoto(String realPath) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Frees the pixels of any earlier bitmap before replacing it; when onCreate makes the
        // call, mBitmap is still null, so nothing is recycled.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        // Decodes with the screen's width and height in pixels as the target size.
        mBitmap = BitmapUtils.getSampledBitmap(realPath, dm.widthPixels, dm.heightPixels);
        if (mBitmap != null && !mBitmap.isMutable()) {
            mBitmap = PhotoProcessing.makeBitmapMutable(mBitmap);
        }
        int exifOrientation = MediaUtils.getExifOrientation(realPath);
        // Applies the rotation recorded in the file's EXIF orientation before the bitmap is first
        // shown.
        mBitmap = PhotoProcessing.rotate(mBitmap, exifOrientation);
    }

    /**
     * 对图片应用编辑操作
     */
    private class EditActionTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            GMProgressDialogUtil.showProgressDialog(EditImageRotateActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int filterId = params[0].intValue();
            // Works on the accumulated bitmap: two right clicks pass code 1 to applyEditAction
            // twice, the second time on the result of the first.
            return PhotoProcessing.applyEditAction(mBitmap, filterId);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Storing the returned bitmap makes it the input for the next click and the bitmap
            // that gets saved.
            mBitmap = result;
            mImageView.setImageBitmap(mBitmap);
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
            GMProgressDialogUtil.showProgressDialog(EditImageRotateActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String fileName = GMFileUtil.getEditImageCacheFile();
            // Writes the bitmap as it stands after all actions applied so far, or the plain load
            // if no button was pressed.
            GMFileUtil.writeBitmapToFile(mBitmap, fileName);
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            GMProgressDialogUtil.cancelProgressDialog();
            // The reference is cleared before finishing, and the caller reads the saved path under
            // KEY_RESULT_IMIAGE_PATH.
            mBitmap = null;
            Intent result = new Intent();
            result.putExtra(KEY_RESULT_IMIAGE_PATH, fileName);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
