/*
 * Thin facade over ChoosePictureDialog: showChooser opens it, and the listener adapter turns its
 * result into onImagePicked. The host Activity must pass its onActivityResult through for results
 * to reach the listener.
 */
package com.gm.image.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 选取一张图片(拍照或相册)
 */
public class ImagePicker {
    private final ChoosePictureDialog mDialog;

    public interface OnImagePickListener {
        void onImagePicked(String imagePath);
    }

    public ImagePicker(Context context) {
        mDialog = new ChoosePictureDialog(context);
    }

    public void setOnImagePickListener(final OnImagePickListener listener) {
        mDialog.setOnChoosePictureListener(new ChoosePictureDialog.OnChoosePictureListener() {
            @Override
            public void onChoosePictureResult(String path) {
                // Passes the path on unchanged, so it can be null for an unresolved album item.
                listener.onImagePicked(path);
            }
        });
    }

    public void showChooser() {
        mDialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mDialog.onActivityResult(requestCode, resultCode, data);
    }
}
