/*
 * Sends share requests to WeChat through its open SDK, as either a local image or a web page link
 * with a thumbnail. A single lazily created instance holds the SDK handle, registered with the app
 * id when it is built. For link shares, shareWeChat loads the thumbnail asynchronously, and the
 * loader callback sends the request through send2Req, sendReq, createWxMediaPage and createReq.
 * The isTimeline flag picks the timeline or the chat-session scene and the title fields used.
 */
package com.gm.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXSdk {

    /**
     * Application context from GlobalContext, used to create the SDK handle and to decode the
     * fallback thumbnail drawable.
     */
    private Context mContext;

    /**
     * Set on the first getInstence call and returned on every later call.
     */
    static WXSdk sWXSdk;
    public IWXAPI wxAPI;
    private WXSdk() {
        mContext = GlobalContext.getContext();
        // The third argument asks the SDK to check the app signature; registering the app id
        // follows so that later sendReq calls are tied to it.
        wxAPI = WXAPIFactory.createWXAPI(mContext, ShareConfig.WechatConstants.APP_ID, true);
        wxAPI.registerApp(ShareConfig.WechatConstants.APP_ID);
    }

    public static WXSdk getInstence() {
        if (sWXSdk == null) {
            sWXSdk = new WXSdk();
        }
        return sWXSdk;
    }

    /*分享到微信*/
    public void shareWeChat(final ShareParamModel mShareParamModel, final boolean isTimeline) {
        LogUtil.v("shareWeChat, isTimeline" + isTimeline);
        // A null model sends nothing.
        if (mShareParamModel == null) return;
        // Image-only shares skip thumbnail loading and hand the local file path straight to the
        // SDK.
        if (mShareParamModel.isOnlyImage()) {
            shareImage2WX(mShareParamModel.getImagePath(), isTimeline);
            return;
        }
        // Loading runs asynchronously and requests a 150x150 target, so the share request is sent
        // later from a callback, not from this method.
        ImageLoader.getInstance().loadImage(mShareParamModel.getImageUrl(), new ImageSize(150, 150), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                LogUtil.v("shareWeChat:onLoadingStarted imageUri %s" + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtil.v("shareWeChat:onLoadingFailed imageUri %s" + imageUri);
                // On failure a null bitmap is passed, and send2Req swaps in the default icon, so
                // the link share still goes out.
                send2Req(mShareParamModel, null ,isTimeline);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                LogUtil.v("shareWeChat:onLoadingComplete imageUri %s" + imageUri);
                send2Req(mShareParamModel, bitmap, isTimeline);
            }

            // A cancelled load sends no request at all.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }



    private WXMediaMessage createWxMediaPage(ShareParamModel mShareParamModel, byte[]imagebitmap, boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareParamModel.getTargetUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        msg.thumbData = imagebitmap;
        // Timeline messages carry only the circle title; session messages carry the session title
        // plus a summary as description.
        if (isTimeline) {
            msg.title = mShareParamModel.getWXCircleTitle();
        }
        else {
            msg.title = mShareParamModel.getWXSessionTitle();
            msg.description = mShareParamModel.getWXSessionSummary();
        }

        return msg;
    }

    private String buildTransaction(final String type) {
        // Appends the current millis to the type, e.g. "webpage" at 12345 gives "webpage12345"; a
        // null type gives just "12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private SendMessageToWX.Req createReq(WXMediaMessage msg, boolean isTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    private void send2Req(ShareParamModel mShareParamModel, Bitmap thumbBitmap, boolean isTimeline) {
        if (thumbBitmap == null) {
            // Falls back to the bundled share icon when no thumbnail was loaded.
            thumbBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);
        }
        Bitmap imagebitmap = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
        // createScaledBitmap can return the same object when no scaling is needed, so the source
        // is recycled only when a new bitmap was made.
        if (imagebitmap != thumbBitmap) {
            thumbBitmap.recycle();
        }
        // Logs the boolean returned by sendReq.
        LogUtil.d("wx share is %s", sendReq(mShareParamModel, WechatUtil.bmpToByteArray(imagebitmap, true, WechatUtil.MAX_IMAGE_SIZE), isTimeline) + "");
    }

    private boolean sendReq(final ShareParamModel mShareParamModel, byte[]imagebitmap, boolean isTimeline) {
        WXMediaMessage msg = createWxMediaPage(mShareParamModel, imagebitmap, isTimeline);
        SendMessageToWX.Req req = createReq(msg, isTimeline);
        // Returns whether the SDK accepted the request.
        return wxAPI.sendReq(req);
    }

    private void shareImage2WX(final String filePath, final boolean isTimeline){
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(filePath);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The result of sendReq is not checked on this path, and no thumbnail is attached.
        wxAPI.sendReq(req);
    }

}
