// Stand-in for the LinJ camera/album library (not available here): the camera preview's flash modes.
package com.linj.camera.view;

public class CameraView {

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }
}
