/*
 * Loads an image from the path passed in the launching intent, shows it in a crop view and, when
 * the boolean extra is set, locks the crop frame to a square. Saving runs in a background task
 * that writes the cropped region to an edit cache file and returns that file's path to the caller
 * as the activity result. The aspect ratio is set in onCreate before init loads the bitmap. If the
 * image cannot be decoded, the activity shows a toast and closes without setting a result.
 */
package com.gm.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.gm.image.R;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.ui.base.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 裁剪图片
 */
public class EditImageCropActivity extends BaseActivity {
    public static final String TAG = "EditImageCropActivity";
    /**
     * Boolean intent extra; when it is absent the default of false leaves the crop frame free to
     * take any shape.
     */
    public static final String KEY_IS_SQUARE = "KEY_IS_SQUARE";
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";
    private Bitmap mBitmap;
    private String mPath = "";
    private CropImageView mCropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        mCropImageView = (CropImageView) findViewById(R.id.CropImageView);
        boolean isSquare = getIntent().getBooleanExtra(KEY_IS_SQUARE, false);
        if (isSquare) {
            // setAspectRatio(100, 100) gives a 1:1 ratio, and it only constrains the frame because
            // fixed aspect ratio is switched on first.
            mCropImageView.setFixedAspectRatio(true);
            mCropImageView.setAspectRatio(100, 100);
        }
        initTitle();
        init();
    }

    private void init() {
        mPath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        try {
            // decodeFile returns null rather than throwing when the file cannot be decoded, so the
            // null branch and the catch block give the same toast and close.
            mBitmap = BitmapFactory.decodeFile(mPath);
            if (mBitmap == null) {
                Toast toast = Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT);
                toast.show();
                // Reports the toast that was just shown to the GrowingIO agent, matching how
                // toasts are shown elsewhere in this code.
                VdsAgent.showToast(toast);
                // No result is set before finishing, so the caller receives RESULT_CANCELED with
                // no path extra.
                finish();
            } else {
                mCropImageView.setImageBitmap(mBitmap);
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            finish();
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
            GMProgressDialogUtil.showProgressDialog(EditImageCropActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String fileName = GMFileUtil.getEditImageCacheFile();
            // The cropped bitmap is taken from the crop view's current frame on the worker thread,
            // while the progress dialog shown in onPreExecute stays up.
            GMFileUtil.writeBitmapToFile(mCropImageView.getCroppedImage(), fileName);
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            GMProgressDialogUtil.cancelProgressDialog();
            // Drops the decoded bitmap reference before the activity finishes.
            mBitmap = null;
            Intent result = new Intent();
            result.putExtra(KEY_RESULT_IMIAGE_PATH, fileName);
            // The caller reads the saved file's path from the result intent under
            // KEY_RESULT_IMIAGE_PATH.
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
