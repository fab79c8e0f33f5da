/*
 * Lets the user rotate the image whose path arrives under KEY_IMAGE_PATH, and returns the rotated
 * copy. onCreate loads the photo into mBitmap, scaled to the screen and turned by its EXIF
 * orientation. The left and right buttons each run EditActionTask, which passes mBitmap and an
 * action code to PhotoProcessing.applyEditAction and makes the result the new mBitmap. Because
 * each task starts from the current mBitmap, turns add up: two taps on the right button apply
 * action 1 twice. The confirm button runs SaveImageTask, which writes mBitmap to a cache file and
 * finishes with RESULT_OK and that path under KEY_RESULT_IMIAGE_PATH.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.gm.image.utils.PhotoProcessing;
import com.gm.image.utils.BitmapUtils;
import com.gm.image.utils.MediaUtils;

/**
 * 图片旋转编辑界面
 */
public class EditImageRotateActivity extends BaseActivity {

    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";

    public static final String TAG = "EditImageRotateActivity";

    /**
     * The single working bitmap: loaded once, replaced after each edit action, and written out on
     * save.
     */
    private Bitmap mBitmap; // bitmap
    private ImageView mImageView;

    private String mImagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        setAbContentView(R.layout.edit_image_rotate_layout);

        mImageView = (ImageView)findViewById(R.id.edit_image_rotate_layout_imageview);

        // 向左旋转
        findViewById(R.id.edit_image_rotate_layout_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditActionTask rotateTask = new EditActionTask();
                // The left button sends action code 2 and the right button sends 1;
                // PhotoProcessing.applyEditAction interprets the codes.
                rotateTask.execute(new Integer[] { 2 });
            }
        });
        // 向右旋转
        findViewById(R.id.edit_image_rotate_layout_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditActionTask rotateTask = new EditActionTask();
                rotateTask.execute(new Integer[] { 1 });
            }
        });

        initTitle();

        mImagePath = this.getIntent().getStringExtra(KEY_IMAGE_PATH);
        // With a missing file only a toast is shown, and mBitmap stays null.
        if (GMFileUtil.fileIsExists(mImagePath)) {
            loadPhoto(mImagePath);

            mImageView.setImageBitmap(mBitmap);
        } else {
            UtilWidget.showToast(this, R.string.file_not_exists);
        }
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();

        mAbTitleBar.setBackgroundColor(getResources().getColor(R.color.black));
        mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setTitleText("旋转方向");
        mAbTitleBar.setLeftIcon(R.drawable.title_bar_close);
        // 完成
        mAbTitleBar.setRightIcon(R.drawable.title_bar_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                saveImage();
            }
        });
    }

    /**
     * 加载图片到内存
     */
    private void loadPhoto(String path) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Frees the previous bitmap before decoding another one; in this class loadPhoto is called
        // only from onCreate.
        if (mBitmap != null) {
            mBitmap.recycle();

        }

        // load new bitmap
        mBitmap = BitmapUtils.getSampledBitmap(path, displayMetrics.widthPixels, displayMetrics.heightPixels);

        if (mBitmap != null && !mBitmap.isMutable()) {
            mBitmap = PhotoProcessing.makeBitmapMutable(mBitmap);
        }

        // EXIF orientation is applied once, at load time, so the rotation buttons start from the
        // correctly oriented image.
        int exifOrientation = MediaUtils.getExifOrientation(path);
        mBitmap = PhotoProcessing.rotate(mBitmap, exifOrientation);
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        SaveImageTask sSaveImageTask = new SaveImageTask();
        sSaveImageTask.execute();
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    /// M: 保存图片
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            UtilWidget.showProgressDialog(EditImageRotateActivity.this, R.string.please_wait, false);
        }

        @Override
        protected String doInBackground(Void... paramsList) {
            String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
            // Runs on the worker thread; the path is handed to onPostExecute.
            SytalioFileUtil.writeBitmapToFile(mBitmap, tmpImgPath);
            return tmpImgPath;
        }

        @Override
        protected void onPostExecute(String tmpImgPath) {
            super.onPostExecute(tmpImgPath);
            UtilWidget.cancelProgressDialog();
            // Clears the reference before finishing; the caller receives only the saved file's
            // path.
            mBitmap = null;
            Intent mIntent = new Intent();
            mIntent.putExtra(KEY_RESULT_IMIAGE_PATH, tmpImgPath);
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    /// 图片旋转
    private class EditActionTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            UtilWidget.showProgressDialog(EditImageRotateActivity.this, R.string.please_wait, false);
        }

        @Override
        protected Bitmap doInBackground(Integer... paramsList) {
            int action = paramsList[0];
            // Reads the current mBitmap on the worker thread. onPostExecute then assigns the
            // result on the UI thread, so it becomes the input for the next tap.
            Bitmap tmpBitmap = PhotoProcessing.applyEditAction(mBitmap, action);
            return tmpBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            mBitmap = result;
            mImageView.setImageBitmap(mBitmap);
            UtilWidget.cancelProgressDialog();

        }
    }
}
