/*
 * Rotation screen that shows the image at KEY_IMAGE_PATH, decoded at about screen size and turned
 * by its EXIF orientation. RotateTask applies an edit action to the current sourceBitmap on a
 * worker thread and stores the result back into sourceBitmap, so each turn builds on the last. A
 * progress dialog covers each task.
 */
package com.sytalio.image.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.gm.common.utils.LogUtil;
import com.gm.ui.base.BaseActivity;
import com.sytalio.image.R;
import com.sytalio.image.utils.BitmapUtil;
import com.sytalio.image.utils.ExifUtil;
import com.sytalio.image.utils.PhotoProcessing;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;

public class EditImageRotateActivity extends BaseActivity {

    private String imagePath = "";

    private Bitmap sourceBitmap;

    private ImageView imageView;

    /* 初始化状态 */
    private void initState() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("onCreate");
        /* 加载布局 */
        setContentView(R.layout.edit_image_rotate_layout);

        /* 连接UI */
        imageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);

        /* 设置左右旋转按钮事件 */
        findViewById(R.id.edit_image_rotate_layout_left).setOnClickListener(new RotateLeftClickListener(this));

        findViewById(R.id.edit_image_rotate_layout_right).setOnClickListener(new RotateRightClickListener(this));

        /* 初始化状态 */
        initState();
         /* 显示图像 */
        imagePath = getIntent().getStringExtra("KEY_IMAGE_PATH");
        if (GMFileUtil.fileIsExists(imagePath)) {
            // Loading and showing happen only when the file exists; otherwise a toast appears and
            // sourceBitmap stays null.
            loadSourceBitmap(imagePath);
            imageView.setImageBitmap(sourceBitmap);
        } else {
            GMToastUtil.showToast(R.string.file_not_exists);
        }
    }

    // 加载原图(意思就是原来的没被损坏的图) 再通过一步步合成最终显示到用户面前的图
    private void loadSourceBitmap(String filePath) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if (sourceBitmap != null) {
            // The old bitmap is recycled before the new decode, so nothing may still draw it after
            // this call.
            sourceBitmap.recycle();
        }

        /* 根据屏幕大小加载适合大小的图像 */
        sourceBitmap = BitmapUtil.decodeSampledBitmap(filePath, metrics.widthPixels, metrics.heightPixels);

        /* 图片可能是不可修改的，创建一个可修改的 */
        if (sourceBitmap != null && !sourceBitmap.isMutable()) {
            sourceBitmap = PhotoProcessing.makeBitmapMutable(sourceBitmap);
        }

        /* 调整图片方向 */

        int degree = ExifUtil.getRotationDegree(filePath);

        // The file's EXIF rotation is applied here, so the bitmap starts upright before any user
        // rotation.
        sourceBitmap = PhotoProcessing.rotate(sourceBitmap, degree);
    }

    // 旋转任务
    class RotateTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int direction = params[0];

            // Works on the current sourceBitmap instead of reloading the file, so successive tasks
            // build on each other.
            return PhotoProcessing.applyEditAction(sourceBitmap, direction);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            showResult(result);
        }

        /* 显示旋转完成的图片 */
        protected void showResult(Bitmap result) {
            // The result replaces sourceBitmap, so the next task starts from it.
            sourceBitmap = result;
            imageView.setImageBitmap(sourceBitmap);

            GMProgressDialogUtil.cancelProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            // The dialog opened here is dismissed in showResult once the task ends.
            super.onPreExecute();

            /* 弹出progressDialog */
            GMProgressDialogUtil.showProgressDialog(EditImageRotateActivity.this);
        }
    }
}
