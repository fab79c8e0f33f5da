// Stand-in for BGAQRCode-Android (not available here): the scanner view. No camera can be opened here, so
// startCamera reports onScanQRCodeOpenCameraError and nothing is ever scanned.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
    }

    /**
     * startSpot has an empty body here, while the library's starts decoding camera frames.
     */
    public void startSpot() {
    }

    public void showScanRect() {
    }

    public void onDestroy() {
        mDelegate = null;
    }
}
