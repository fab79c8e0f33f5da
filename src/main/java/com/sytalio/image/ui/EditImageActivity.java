/*
 * Edit hub that shows the image named by KEY_IMAGE_PATH and opens rotate, crop and filter screens
 * on it. Each tool gets currentPath and, on RESULT_OK, returns a new path that replaces
 * currentPath and is shown, so edits chain one after another. imagePath keeps the resolved
 * starting path.
 */
package com.sytalio.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gm.ui.base.BaseActivity;
import com.sytalio.image.ImagePathUtil;
import com.sytalio.image.R;

public class EditImageActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap bitmap;
    private ImageView imageView;

    private String imagePath = "";
    /**
     * Path of the latest edited image; it is set from the intent in loadImageFromIntent and
     * replaced by each tool's result.
     */
    private String currentPath = "";

    /* 初始化状态 */
    private void initState() {

    }

    /* 根据路径加载图片 */
    private void loadBitmap(String filePath) {
        try {
            // decodeFile gives null when the file cannot be decoded, so a null result and a thrown
            // exception both end in the same toast, and the previous bitmap stays on screen.
            bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                /* 加载失败 */
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            } else {
                /* 成功显示bitmap */
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            /* 加载失败 */
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /* 初始化view */
    private void initViews() {
        /* 初始化imageView */
        imageView = (ImageView) findViewById(R.id.edit_image_layout_imageview);

        /* 初始化Rotate,Crop,Filter按钮 */
        findViewById(R.id.edit_image_layout_rotate).setOnClickListener(this);
        findViewById(R.id.edit_image_layout_crop).setOnClickListener(this);
        findViewById(R.id.edit_image_layout_filter).setOnClickListener(this);
    }

    /* 从intent数据中获取图片路径，并加载 */
    private void loadImageFromIntent() {

        /* 从intent中获取图片路径信息 */
        imagePath = getIntent().getStringExtra("KEY_IMAGE_PATH");
        // If the file is missing, a toast is shown and the activity finishes before any image is
        // displayed.
        if (ImagePathUtil.exists(imagePath)) {
            imagePath = ImagePathUtil.getRealPath(imagePath);
            // Starting from the resolved path makes the first tool edit the original file.
            currentPath = imagePath;

            /* 加载图片 */
            loadBitmap(imagePath);
        } else {
            /* 图片文件不存在，退出 */
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* 处理各个功能模块返回结果 */
        if (resultCode == RESULT_OK) {
            // Request codes match onClick: 1 rotate, 2 crop, 3 filter. Any other code, or a result
            // that is not RESULT_OK, leaves currentPath and the image unchanged. The new path is
            // read under the key KEY_RESULT_IMIAGE_PATH, which a tool screen must use exactly.
            if (requestCode == 1) {
                /* 从旋转模块返回 */
                currentPath = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");
                loadBitmap(currentPath);
            } else if (requestCode == 2) {
                /* 从裁剪模块返回 */
                currentPath = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");
                loadBitmap(currentPath);
            } else if (requestCode == 3) {
                /* 从滤镜模块返回 */
                currentPath = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");
                loadBitmap(currentPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.edit_image_layout_rotate) {
            Intent intent = new Intent(this, EditImageRotateActivity.class);
            // Passing currentPath rather than imagePath makes each tool work on the latest result.
            intent.putExtra("KEY_IMAGE_PATH", currentPath);
            startActivityForResult(intent, 1);

        } else if (i == R.id.edit_image_layout_crop) {
            Intent intent = new Intent(this, EditImageCropActivity.class);
            intent.putExtra("KEY_IMAGE_PATH", currentPath);
            startActivityForResult(intent, 2);

        } else if (i == R.id.edit_image_layout_filter) {
            Intent intent = new Intent(this, EditImageFilterActivity.class);
            intent.putExtra("KEY_IMAGE_PATH", currentPath);
            startActivityForResult(intent, 3);

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initViews looks up views, and initViews
        // must set imageView before loadImageFromIntent draws into it.
        super.onCreate(savedInstanceState);
        /* 加载布局 */
        setContentView(R.layout.edit_image_layout);
        /* 初始化状态 */
        initState();
        /* 连接界面 */
        initViews();
        /* 加载图片 */
        loadImageFromIntent();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Nothing extra is saved or restored, so currentPath is rebuilt from the intent when the
        // activity is created again.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
