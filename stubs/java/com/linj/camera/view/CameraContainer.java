// Stand-in for the LinJ camera/album library (not available here): the camera preview. No camera can be opened here,
// so a picture ends with no bitmap and no file, recording does not start and there is no other camera to switch to.
package com.linj.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraContainer extends FrameLayout {

    public interface TakePictureListener {
        void onTakePictureEnd(Bitmap bitmap, String filePath);
    }

    private CameraView.FlashMode mFlashMode = CameraView.FlashMode.OFF;
    private final List<String> mVideoPaths = new ArrayList<>();
    private int mMode;

    public CameraContainer(Context context) {
        super(context);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlashMode(CameraView.FlashMode flashMode) {
        mFlashMode = flashMode;
    }

    public CameraView.FlashMode getFlashMode() {
        return mFlashMode;
    }

    public void switchMode(int mode) {
        mMode = mode;
    }

    /** @return 切换后是否为前置摄像头；没有可切换的摄像头时为 false */
    public boolean switchCamera() {
        return false;
    }

    public void takePicture(TakePictureListener listener) {
        listener.onTakePictureEnd(null, null);
    }

    /** @return 是否开始录制 */
    public boolean startRecord() {
        return false;
    }

    public void stopRecordForce(TakePictureListener listener) {
    }

    public List<String> getVideoPaths() {
        return mVideoPaths;
    }

    public void clearVideoPaths() {
        mVideoPaths.clear();
    }

    public String getRecordPath() {
        return null;
    }
}
