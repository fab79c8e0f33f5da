/*
 * Shows the image at KEY_IMAGE_PATH in a cropping view, locked to a square when KEY_IS_SQUARE is
 * true, and closes with a toast when the image cannot be decoded.
 */
package com.sytalio.image.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.gm.ui.base.BaseActivity;
import com.sytalio.image.R;

public class EditImageCropActivity extends BaseActivity {

    private CropImageView cropView;
    private Bitmap bitmap;
    private String imagePath = "";

    /* 初始化状态 */
    private void initState() {

    }

    private void loadImage() {
        imagePath = getIntent().getStringExtra("KEY_IMAGE_PATH");
        try {
            bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                cropView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);

        cropView = (CropImageView) findViewById(R.id.CropImageView);

        if (getIntent().getBooleanExtra("KEY_IS_SQUARE", false)) {
            cropView.setFixedAspectRatio(true);
            // Equal width and height, 100 by 100, fix the crop frame at 1:1.
            cropView.setAspectRatio(100, 100);
        }
        initState();
        // Must run after cropView is found, since loadImage draws into it; a failed decode calls
        // finish while still inside onCreate.
        loadImage();
    }


}
