/*
 * Filter screen that shows the image at KEY_IMAGE_PATH, decoded at about screen size and turned
 * upright, with the filters listed in a horizontal gallery. Each filter runs in ApplyFilterTask,
 * which reloads the source from the file, applies the filter id, replays the edit actions in
 * filterList, and then shows the result. sourceBitmap and resultBitmap are shared between the
 * worker thread and the UI thread.
 */
package com.sytalio.image.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.gm.ui.base.BaseActivity;
import com.sytalio.image.R;
import com.sytalio.image.adapter.FilterAdapter;
import com.sytalio.image.utils.BitmapUtil;
import com.sytalio.image.utils.ExifUtil;
import com.sytalio.image.utils.PhotoProcessing;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;

import java.util.ArrayList;

public class EditImageFilterActivity extends BaseActivity {


    private ImageView imageView;

    private String imagePath = "";

    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;

    /**
     * Decodes the file at about screen size, makes it mutable, then turns it by its EXIF
     * orientation. Any earlier source bitmap is recycled first, unless it is still the one shown.
     */
    private void loadSourceBitmap(String filePath) {
        /* 获取屏幕大小 */
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        /* 回收旧图像 */
        if (sourceBitmap != null && sourceBitmap != resultBitmap) {
            // Drawing a recycled bitmap fails, so the one the image view still shows is kept.
            sourceBitmap.recycle();
        }

        /* 根据屏幕大小加载合适大小的图像 */
        sourceBitmap = BitmapUtil.decodeSampledBitmap(filePath, metrics.widthPixels, metrics.heightPixels);

        /* 图片可能是不可修改的，创建一个可以修改的图片 */
        if (sourceBitmap != null && !sourceBitmap.isMutable()) {
            sourceBitmap = PhotoProcessing.makeBitmapMutable(sourceBitmap);
        }

        /* 调整图像方向 */
        int degree = ExifUtil.getRotationDegree(filePath);
        sourceBitmap = PhotoProcessing.rotate(sourceBitmap, degree);

    }

    /* 初始化状态 */
    private void initData() {
    }

    /* 初始化滤镜 */
    void initFilterGallery() {
        HorizontalScrollView filterGallery = (HorizontalScrollView) findViewById(R.id.edit_image_gallery_filter);
        // The adapter builds its own item views, and its content view is what goes into the scroll
        // view.
        FilterAdapter adapter = new FilterAdapter(this);
        adapter.setOnItemClickListener(new FilterClickListener(this));
        filterGallery.addView(adapter.getContentView());
    }

    /**
     * Edit action codes, replayed in list order after every filter.
     */
    private ArrayList<Integer> filterList = new ArrayList<Integer>();
    int filterIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 加载布局 */
        setContentView(R.layout.edit_image_filter_layout);
        /* 连接 */
        imageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);
        /* 数据初始化 */
        initData();
        /* 初始化滤镜 */
        initFilterGallery();

        /* 加载图片 */
        imagePath = getIntent().getStringExtra("KEY_IMAGE_PATH");
        if (GMFileUtil.fileIsExists(imagePath)) {
            loadSourceBitmap(imagePath);
            // The shown bitmap is also marked as the result, so the next loadSourceBitmap will not
            // recycle it.
            resultBitmap = sourceBitmap;
            imageView.setImageBitmap(sourceBitmap);
        } else {
            // Only a toast is shown; the activity stays open with an empty image view.
            GMToastUtil.showToast(R.string.file_not_exists);
        }

    }


    /* 加载滤镜的异步任务 */
    class ApplyFilterTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            /* 弹出progressDialog */
            GMProgressDialogUtil.showProgressDialog(EditImageFilterActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // params[0] is the filter id. The source is reloaded from the file on this worker
            // thread each time, so filters replace one another instead of stacking.
            int id = params[0];

            /* 重新加载原始图像 */
            loadSourceBitmap(imagePath);

            // The filtered bitmap is the base; each action in filterList then transforms it in
            // order, e.g. [1, 2] applies action 1 and then action 2.
            Bitmap result = PhotoProcessing.filterPhoto(sourceBitmap, id);

            for (Integer i : filterList) {
                result = PhotoProcessing.applyEditAction(result, i);
            }
            return result;
        }

        /**
         * onPostExecute runs on the UI thread, so the image view can be set here.
         */
        protected void onPostExecute(Bitmap result) {
            showResult(result);
        }

        protected void showResult(Bitmap result) {
            resultBitmap = result;
            imageView.setImageBitmap(resultBitmap);

            // Closes the dialog opened in onPreExecute.
            GMProgressDialogUtil.cancelProgressDialog();
        }

    }


}
