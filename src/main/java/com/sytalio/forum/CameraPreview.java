/*
 * Full-screen activity showing the camera preview on a SurfaceView. The camera is opened and
 * started once the surface exists, because the preview needs a ready display, and it is stopped
 * and released when the surface goes away.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 自定义相机：全屏显示摄像头预览
 */
public class CameraPreview extends Activity implements SurfaceHolder.Callback {
    public static final String TAG = "CameraPreview";

    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open takes the first back-facing camera.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 离开界面时释放相机
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Cleared so that a second destroy callback does not release the camera again.
            mCamera = null;
        }
    }
}
