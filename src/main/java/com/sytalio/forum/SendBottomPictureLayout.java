/*
 * Lets the user attach up to eight photos from the gallery or the camera, and shows each as a
 * thumbnail with a close button. The buttons start a picker or camera activity through the hosting
 * Activity, so the host has to forward its onActivityResult here. A result either adds the path at
 * once or, when FLAG_EDIT_IMAGE is set, passes through EditImageActivity first. imagePathList and
 * the children of showPictureLayout are kept in the same order, and refreshImageCount recomputes
 * the remaining count after each change. The camera's target path is saved with the view state so
 * its result can still be handled after the view is recreated.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.GMDipHelper;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.view.ImageCloseView;
import com.sytalio.forum.view.UtilWidget;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendBottomPictureLayout extends LinearLayout {

    private static String TAG = SendBottomLayout.class.getSimpleName();
    private ImageButton chosePictureBtn, choseCameraBtn;
    private TextView countTv;
    private LinearLayout showPictureLayout;
    /**
     * Paths of the attached pictures, in the same order as their thumbnails in showPictureLayout.
     */
    private List<String> imagePathList = new ArrayList<String>();

    /**
     * These request codes go to startActivityForResult and come back to onActivityResult
     * unchanged, which uses them to tell the three result kinds apart.
     */
    public static final int RequestCodeChosePicture = 11;
    public static final int RequestCodeChoseCamera = 12;
    public static final int RequestCodeEditImage = 13;
    public static final int MAX_COUNT = 8;

    /**
     * Remaining slots, equal to MAX_COUNT minus the list size. Both buttons refuse to start once
     * it reaches 0.
     */
    private int mBalance = MAX_COUNT;
    /**
     * When true, a picked or captured image is sent to EditImageActivity and is added only after
     * that activity returns its result.
     */
    private boolean FLAG_EDIT_IMAGE = false;



    public SendBottomPictureLayout(Context context) {
        super(context);
        initView();
    }

    public SendBottomPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public SendBottomPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {

        View v = inflate(getContext(), R.layout.send_bottom_picture_layout, null);
        addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        chosePictureBtn = (ImageButton) v.findViewById(R.id.send_bottom_chose_picture);
        choseCameraBtn = (ImageButton) v.findViewById(R.id.send_bottom_chose_camera);

        showPictureLayout = (LinearLayout) v.findViewById(R.id.send_bottom_show_picture_layout);
        countTv = (TextView) v.findViewById(R.id.send_bottom_chose_picture_count);

        chosePictureBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With 8 pictures attached, mBalance is 0, so a toast shows the limit instead of
                // opening the gallery.
                if (mBalance > 0) {
                    startPicture(RequestCodeChosePicture);
                } else {
                    UtilWidget.showToast(getContext(), "最多选择" + MAX_COUNT + "张照片");
                }
            }
        });

        choseCameraBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mBalance > 0) {
                    startCamera(RequestCodeChoseCamera);
                } else {
                    UtilWidget.showToast(getContext(), "最多选择" + MAX_COUNT + "张照片");
                }

            }
        });
        // Sets the counter text to the full allowance of 8 before any picture is added.
        refreshImageCount();

    }

    public List<String> getImagePathList() {

        return imagePathList;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodeChosePicture && data != null && data.getData() != null) {
                Uri selectedImage = data.getData();

                // 获取SDCard中选中图片的路径：查询相册
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the content URI returned by the gallery to a file path through the
                // MediaStore DATA column of the first row.
                Cursor cursor = getContext().getContentResolver().query(selectedImage, filePathColumn,
                        null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                Log.i(TAG, "chose picture path=" + picturePath);
                if (FLAG_EDIT_IMAGE) {
                    // 编辑图片
                    Intent intent = new Intent(getContext(), EditImageActivity.class);
                    intent.putExtra("KEY_IMAGE_PATH", picturePath);
                    ((Activity) getContext()).startActivityForResult(intent, RequestCodeEditImage);
                } else {
                    // 不编辑图片
                    imagePathList.add(picturePath);
                    addImageView(picturePath);
                    refreshImageCount();
                }
            } else if (requestCode == RequestCodeChoseCamera && mSaveCameraFile != null) {
                String picturePath = mSaveCameraFile;
                Log.i(TAG, "chose camera path=" + picturePath);
                if (FLAG_EDIT_IMAGE) {
                    // 编辑图片
                    Intent intent = new Intent(getContext(), EditImageActivity.class);
                    intent.putExtra("KEY_IMAGE_PATH", picturePath);
                    ((Activity) getContext()).startActivityForResult(intent, RequestCodeEditImage);
                } else {
                    // 不编辑图片
                    imagePathList.add(picturePath);
                    addImageView(picturePath);
                    refreshImageCount();
                }
            } else if (requestCode == RequestCodeEditImage) {
                // 处理编辑图片后的返回结果
                String picturePath = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");

                imagePathList.add(picturePath);
                addImageView(picturePath);
                refreshImageCount();
            }
        }
    }

    /**
     * Path of the file the camera was told to write. It stays null until startCamera runs.
     */
    private String mSaveCameraFile;

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state in a Bundle together with the camera path.
        // onRestoreInstanceState reads the same keys back before passing the inner state on.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putString("saveCameraFile", mSaveCameraFile);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle goes straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mSaveCameraFile = bundle.getString("saveCameraFile");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    private void startCamera(int requestCode) {
        try {
            Intent capIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The target path is recorded before launch because the camera's result intent carries
            // no path.
            mSaveCameraFile = SytalioFileUtil.getEditImageCacheFile();

            // Android 7 起 file:// 不能交给相机，改由 FileProvider 给出 content:// 并准许相机写入
            capIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(getContext(), "com.sytalio.forum.fileprovider", new File(mSaveCameraFile))
                    : Uri.fromFile(new File(mSaveCameraFile)));
            // Grants the camera write access to the content URI; without it the camera cannot save
            // to the FileProvider file.
            capIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ((Activity) getContext()).startActivityForResult(
                    capIntent, requestCode);
        } catch (Exception e) {
            // Any failure to build or start the intent, such as no camera app being available,
            // ends in a toast instead of a crash.
            e.printStackTrace();
            UtilWidget.showToast(getContext(), "无法启动相机");
        }
    }

    private void startPicture(int requestCode) {
        try {

            // ACTION_PICK on the external images URI returns a content URI for the chosen image in
            // the result data.
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) getContext()).startActivityForResult(i, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            UtilWidget.showToast(getContext(), "无法启动图库");
        }
    }

    /**
     * Appends a 75 dip square thumbnail to showPictureLayout, matching the path just appended to
     * imagePathList.
     */
    private void addImageView(final String picturePath) {
        final int width = GMDipHelper.dip2px(getContext(), 75);
        ImageCloseView imageCloseView = new ImageCloseView(getContext(), width, width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.rightMargin = 15;
        params.topMargin = 30;
        params.bottomMargin = 30;
        showPictureLayout.addView(imageCloseView, params);

        // The image loader takes a URI, so the local path is given the file scheme.
        String imageUri = "file:///" + picturePath;
        ImageLoader.getInstance().displayImage(imageUri, imageCloseView.mImageView);
        // The close button stores the path rather than an index, because indices shift when
        // earlier pictures are removed.
        imageCloseView.mCloseButton.setTag(picturePath);
        imageCloseView.mCloseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                // Looks up the path's current position and removes the thumbnail and the path at
                // that same index. This depends on the list and the thumbnails staying in the same
                // order.
                int position = imagePathList.indexOf(tag);
                showPictureLayout.removeViewAt(position);
                imagePathList.remove(position);
                refreshImageCount();
            }
        });

    }

    private void refreshImageCount() {
        // With 3 pictures the balance is 8 - 3 = 5, and the label shows 5 remaining.
        mBalance = MAX_COUNT - imagePathList.size();
        countTv.setText("还可选" + mBalance + "张");
    }
}
