/*
 * Shares a mini-program card to a WeChat chat through the WeChat open SDK. The constructor creates
 * and registers the shared static api once. shareToMiniWX rewrites the thumbnail URL to its _400
 * variant, downloads it, and passes the bitmap to shareProgramToWx, or null when the bitmap is
 * missing, empty or too large. shareProgramToWx builds the message with Gid as the program id and
 * falls back to the bundled share_default drawable for the cover. It then sends the message to the
 * chat scene and reports sendReq's boolean result to flutter_activity.
 */
package com.sytalio.forum.common.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.gm.share.WechatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.utils.DownImageListener;
import com.sytalio.forum.utils.DownLoadImageUtil;
import com.sytalio.forum.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class weixinShareMinigram {

    /**
     * Read only when api is first created, so a change made afterwards does not affect the
     * existing api.
     */
    public static String AppID = "YOUR_WECHAT_APP_ID";

    /**
     * Handed to WXEntryActivity before every send.
     */
    public static final int SHARE_TYPE = 1 ;

    // 小程序原始ID
    public static String Gid     = "YOUR_MINIPROGRAM_ID";

    private Bitmap bitmap;

    private Context mContext;

    /**
     * Shared by all instances. The constructor fills it on first use, and shareProgramToWx relies
     * on it being non-null.
     */
    public static IWXAPI api;

    public weixinShareMinigram(final Context context){

        mContext = context;

        if(weixinShareMinigram.api == null){

            System.out.println("[wxd] do it for first time weixinapi");

            weixinShareMinigram.api = WXAPIFactory.createWXAPI(context, weixinShareMinigram.AppID);

            weixinShareMinigram.api.registerApp(weixinShareMinigram.AppID);

        }

    }

    /**
     * Uses the size call the running API level offers: allocation size on 24 and up, which can
     * exceed the pixel bytes for a reused bitmap; byte count on 12–23; and row bytes times height
     * before that.
     */
    private int getBitmapSize(Bitmap bitmap) {
        if  (  android.os.Build.VERSION.SDK_INT >= 24 ) {
            return bitmap.getAllocationByteCount();
        }

        if  (Build.VERSION.SDK_INT >= 12 ) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }



    /**
     * For img/pic.jpg, fileExt gives pic.jpg, so the URL is cut before .jpg and becomes
     * img/pic_400.jpg. split treats its argument as a regex, so the dot there matches any
     * character. With no recognised file name, fileExt returns an empty string, split gives one
     * part and the URL comes back unchanged.
     */
    public static String getImageThumbUrl(String url) {

        String[] nameParts = fileExt(url).split("\\.");

        if(nameParts.length == 2) {

            url = url.split("." + nameParts[1])[0] + "_400." + nameParts[1];
        }

        return url;
    }



    // 返回最后一个匹配到的 "文件名.扩展名", 没有则返回空串
    public static String fileExt(String url) {
        // For docs/a.pdf/b.jpg the loop finishes holding b.jpg.
        Matcher matcher = Pattern.compile("[\\w]+[\\.](" + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc" + ")")
                .matcher(url);
        String fileName = "";
        while (matcher.find()) {
            fileName = matcher.group();
        }
        return fileName;
    }

    /**
     * A downloaded bitmap of positive size under 1000 MiB becomes the cover. Anything else, or a
     * download error, passes null, which shareProgramToWx replaces with the default drawable.
     */
    public void shareToMiniWX(final String path , final String goods_name , String goods_thumb){

        //尺寸
        final String newPath   = getImageThumbUrl(goods_thumb);

        DownLoadImageUtil downLoadImageUtil = new DownLoadImageUtil();

        downLoadImageUtil.downLoadImage(newPath, new DownImageListener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {

                weixinShareMinigram.this.bitmap = bitmap;

                if(weixinShareMinigram.this.bitmap != null){

                    int size = getBitmapSize(weixinShareMinigram.this.bitmap);

                    if(size < 1024 * 1024 * 1000 && size > 0) {

                        shareProgramToWx(mContext, path, goods_name, weixinShareMinigram.this.bitmap);

                    }else{

                        shareProgramToWx(mContext, path, goods_name, null);

                    }
                } else {

                    shareProgramToWx(mContext, path, goods_name, null);

                }

            }

            @Override
            public void onError() {

                shareProgramToWx(mContext, path, goods_name, null);

            }

            @Override
            public void onProgress(String progress){

                shareProgramToWx(mContext, path, goods_name, null);

            }

        });


    }

    public void shareProgramToWx(final Context context, String path, String goodsName, Bitmap bitmap){

        WXEntryActivity.setShareType(SHARE_TYPE);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 可选0-正式版  1-测试版  2-体验版

        miniProgramObj.userName = Gid;     // 小程序原始ID

        miniProgramObj.path     = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = goodsName;                    // 小程序消息title
        msg.description = goodsName;         // 小程序消息desc
        // A null bitmap is replaced by R.drawable.share_default before it is converted to bytes.
        byte[] bmpBytes = WechatUtil.bmpToByteArray(bitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.drawable.share_default):bitmap,true);


        // A cover whose bytes exceed 100 MiB, i.e. (25*4)*1024*1024, is replaced by the bytes of
        // the text "empty image".
        msg.thumbData = bmpBytes.length > (25 * 4) * 1024 * 1024 ? "empty image".getBytes() : bmpBytes; // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "miniProgram" plus the current millis, so each send gets its own
        // id.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话

        // Reports only whether sendReq accepted the request, not the later outcome of the share.
        flutter_activity.methodChannelShareResult(api.sendReq(req));
    }

    public String buildTransaction(final String type) {
        // A null type gives the bare timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
