/*
 * Hosts a QR scanner screen. initView runs once the views are bound: it sets up the title bar and
 * a scan delegate, then starts spotting. The camera is opened in onStart, closed in onStop, and
 * the scanner view is released in onDestroy. A result that starts with "http" opens in
 * WebviewActivity and closes this screen; any other text is shown in a toast.
 */
package com.sytalio.forum.ui.setting.testing;

import android.content.Context;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.gm.common.utils.ActivityUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.ui.web.WebviewActivity;

public class QrcodeActivity extends GMBaseActivity {

    public static void start(Context context) {
        // Starts the subclass QrcodeActivity_ instead of this class, because that subclass binds
        // the views and calls initView.
        ActivityUtils.startActivity(context, QrcodeActivity_.class);
    }

    ZXingView qrCodeView;

    AbTitleBar titleBar;

    void initView() {
        titleBar.setTitleText("欢迎来到隐藏世界");
        titleBar.showBackButton();

        qrCodeView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                if (result.startsWith("http")) {
                    WebviewActivity.launch(context, "", result);
                    finish();
                } else {
                    ToastUtils.show("扫描结果不是链接" + "  " + result);
                }
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                // ignored
            }
        });
        qrCodeView.startSpot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before the superclass stop, the mirror of onStart, which opens it
        // after super.onStart.
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }
}
