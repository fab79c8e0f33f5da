// Stand-in for the LinJ camera/album library (not available here): EventBus events of the camera.
package com.linj.event;

public class CameraEvent {

    /** 相机打开失败 */
    public static class Error {
    }
}
