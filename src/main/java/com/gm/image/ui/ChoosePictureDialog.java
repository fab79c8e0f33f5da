/*
 * Lets the user take a photo or pick one from the gallery. A click dismisses the dialog and starts
 * the camera or gallery activity for a result from the hosting Activity. The host must pass its
 * onActivityResult to this same instance, which turns the result into a file path for the
 * listener. The camera path is chosen before launch and kept in a field, so it reaches the
 * listener only if the instance that started the camera also receives the result. Gallery results
 * are resolved from a file Uri directly or through a MediaStore query.
 */
package com.gm.image.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.gm.image.R;

import java.io.File;

/**
 * 选择图片：拍照或从相册选取，结果通过 onActivityResult 交给监听
 */
public class ChoosePictureDialog extends Dialog implements View.OnClickListener {
    /**
     * The two request codes tell the launches apart in onActivityResult, so the host must pass
     * them through unchanged.
     */
    public static final int REQUEST_CODE_CAMERA = 0x301;
    public static final int REQUEST_CODE_ALBUM = 0x302;

    private Context mContext;
    /**
     * Set by startCamera just before launching; onActivityResult hands it to the listener as the
     * photo's location.
     */
    private String mCameraFilePath;
    private OnChoosePictureListener mOnChoosePictureListener;

    public interface OnChoosePictureListener {
        void onChoosePictureResult(String path);
    }

    public ChoosePictureDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.choose_picture_dialog);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_choose_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnChoosePictureListener(OnChoosePictureListener onChoosePictureListener) {
        mOnChoosePictureListener = onChoosePictureListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the cancel button needs no branch of its own, since it only has
        // to close the dialog.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            startCamera();
        } else if (id == R.id.tv_choose_album) {
            startAlbum();
        }
    }

    /**
     * 拍照，照片存到应用的图片目录
     */
    public void startCamera() {
        try {
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The millisecond timestamp gives each capture its own name in the form
            // IMG_<millis>.jpg.
            mCameraFilePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Android 7 起 file:// 不能交给相机，改由 FileProvider 给出 content:// 并准许相机写入
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(mContext, "com.sytalio.forum.fileprovider", new File(mCameraFilePath))
                    : Uri.fromFile(new File(mCameraFilePath)));
            // Lets the camera app write to the Uri handed over in EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            // Any failure ends here with a toast and no result, including a context that is not an
            // Activity (the cast throws) or no app to handle the intent.
            e.printStackTrace();
            Toast.makeText(mContext, "无法启动相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册选取
     */
    public void startAlbum() {
        try {
            // ACTION_PICK on the external images collection asks a gallery app to return one
            // image's Uri in the result data.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "无法启动图库", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and a missing listener are dropped silently.
        if (resultCode != Activity.RESULT_OK || mOnChoosePictureListener == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Reports the path fixed in startCamera, where the camera app was told to write the
            // photo.
            mOnChoosePictureListener.onChoosePictureResult(mCameraFilePath);
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null && data.getData() != null) {
            // Gallery results without a data Uri are ignored; getPath may still yield null, which
            // is passed on as is.
            mOnChoosePictureListener.onChoosePictureResult(getPath(data.getData()));
        }
    }

    /**
     * Maps a Uri to a file path: a file Uri carries the path itself, any other is queried for
     * MediaStore's DATA column, and a null cursor or empty result gives null.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
