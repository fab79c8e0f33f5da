/*
 * Singleton that sends API requests and file uploads. post first applies the request's cache mode.
 * It may answer from cache, or stop entirely when offline. It then encodes a GMRequestParams
 * envelope as UTF-8 JSON. upload instead builds an octet-stream body: the envelope, then a
 * boundary and raw bytes for each file. Before that, jpg and png images are shrunk to fit the
 * screen and re-encoded as JPEG. Both paths end in requestCommon, which links a fresh request
 * model to the GMApiHandler that parses the reply.
 */
package com.sytalio.lib.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.gm.common.utils.BitmapUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.FileUtil;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.PathUtil;
import com.gm.common.utils.ResUtil;
import com.gm.net.RequestType;
import com.gm.net.client.a;
import com.sytalio.lib.R;
import com.gm.lib.cache.CacheApi;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.common.utils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * 功	能: 网络请求<br>
 */
public class GMNetRequest extends a {

    /**
     * Created eagerly and returned by getInstance.
     */
    private static GMNetRequest INSTANCE = new GMNetRequest();


    /**
     * Screen size in pixels, read once at class load. It bounds both image decoding and resizing
     * for uploads.
     */
    private static  int SCREEN_WIDTH = DisplayUtil.getScreenWidthInPx(GlobalContext.getContext());
    private static  int SCREEN_HEIGHT = DisplayUtil.getScreenHeightInPx(GlobalContext.getContext());


    public static GMNetRequest getInstance() {
        return INSTANCE;
    }

    /**
     * A new model for each call, always set to POST.
     */
    public GMRequestModel getGMRequestModel() {

        GMRequestModel gmRequestModel = new GMRequestModel();
        gmRequestModel.requestType = RequestType.POST;
        return gmRequestModel;
    }

    public GMRequestParams getGMRequestParams(JSONObject object) {
        return new GMRequestParams(object) ;
    }



    /**
     * Copies everything the reply needs into one model and links it both ways. The handler gets
     * the model (class, key, cache mode), and the model gets the handler as its response handler.
     * Only then is the model handed to the inherited request method.
     */
    private void requestCommon(Context context, AbsGMRequest request, ByteArrayEntity entity,
                               String mediaType, GMApiHandler apiHandler) {

        GMRequestModel gmRequestModel = getGMRequestModel();
        gmRequestModel.context = context;
        gmRequestModel.jsonCls = request.getJsonCls();
        gmRequestModel.entity = entity;
        gmRequestModel.url = request.getUrl();

        gmRequestModel.key  = request.getKey() ;
        gmRequestModel.cacheMode = request.getCacheMode() ;
        gmRequestModel.contentType = mediaType;

        // Must come before sending, because GMApiHandler reads this model in every callback.
        apiHandler.gmRequestModel = gmRequestModel ;

        gmRequestModel.asyncHttpResponseHandler = apiHandler;
        request(gmRequestModel);
    }


    public void post(AbsGMRequest request, GMApiHandler gmApiHandler) {
        // A null context is replaced by the global one only in the caching modes. For NO_CACHE it
        // stays null into requestCommon.
        post(null, request, gmApiHandler);
    }


    public void post(Context context, AbsGMRequest request, GMApiHandler gmApiHandler ) {

        ByteArrayEntity entity = null;

        try {

            // 检测网络回调
            switch (request.getCacheMode()){

                case NO_CACHE:
                    // 不读缓存，不需要缓存 key
                    request.setKey(null);
                    break;
                // 没网读缓存有的话，就返回数据
                case NO_NET_ONLY:
                    context = context == null ? GlobalContext.getContext() : context;
                    request.setKey(getCacheKey(request));
                    // When offline, the request is answered from cache with a no-network toast, or
                    // fails with code -1. Either way nothing is sent. When online, the request
                    // goes out and the reply refreshes the cache under the same key.
                    if(!NetUtil.checkNetwork(context)){
                        // 没有网络
                        Object jsonModel = CacheApi.getInstance().readCache(request.getKey());
                        if (jsonModel != null) {
                            GMToastUtil.showToast(R.string.error_no_net);
                            gmApiHandler.onGMSuccess(jsonModel);
                            return;
                        }else {
                            ResultModel resultModel = new ResultModel(-1, ResUtil.getString(R.string.error_no_net));;
                            gmApiHandler.onNetFail(resultModel);
                            return;
                        }
                    }

                    break;

                // 默认先取缓存，再去请求网络
                case CACHE_FIRST:
                    context = context == null ? GlobalContext.getContext() : context;
                    request.setKey(getCacheKey(request));
                    // Cached data goes to onCacheData, not onGMSuccess, and the network request
                    // still follows. A handler can therefore receive data twice: the cached copy
                    // first, then the fresh reply.
                    Object jsonModel = CacheApi.getInstance().readCache(request.getKey());
                    if (jsonModel != null) {
                        LogUtil.d(request.getKey() +" load cache first" );

                        gmApiHandler.onCacheData(jsonModel);
                    }
                    break;
            }


            // The body is the request's JSON wrapped in the seqnum, ver, uid and token envelope.
            GMRequestParams params = getGMRequestParams(request.getJsonObject()) ;
            LogUtil.d("url = %s ", request.getUrl()) ;
            LogUtil.d("params = %s", params) ;
            entity = new ByteArrayEntity(params.toString().getBytes("UTF-8"));


        } catch (Exception e) {
            // A failure while preparing is only printed. The request is still sent, with a null
            // entity if encoding did not finish.
            e.printStackTrace();
        }

        requestCommon(context, request, entity, "application/json", gmApiHandler);

    }


    /**
     * Hashes the URL plus the request's own JSON, not the envelope, so the per-call seqnum never
     * changes the key. Two calls with the same URL and body text share one cache entry.
     */
    private String getCacheKey(AbsGMRequest request) {
        StringBuilder cacheKeyBuilder = new StringBuilder();
        cacheKeyBuilder.append(request.getUrl());          // request url
        cacheKeyBuilder.append(request.getJsonObject().toString()); // request params
        String cacheKeyFrom = cacheKeyBuilder.toString() ;
        return Md5Util.strToMd5_32(cacheKeyFrom) ;
    }

    /**
     * Written before each file in an upload body.
     */
    static final String SYTALIO_UPLOAD_BOUNDARY = "--------SYTALIO_UPLOAD_BOUNDARY--------";

    /**
     * 上传文件，上传前会压缩图片
     * @param context
     * @param request
     * @param filePath
     * @param apiHandler
     */
    public void upload(Context context, AbsGMRequest request,String filePath,GMApiHandler apiHandler){
         // Wraps the single path in an array. Any failure while building the body, such as an
         // unreadable file, goes to onNetFail with code -1, and nothing is sent.
         GMRequestParams params = getGMRequestParams(request.getJsonObject()) ;
         ByteArrayEntity entity = null ;
        try {
            LogUtil.d("url = %s ", request.getUrl()) ;
            LogUtil.d("params = %s", params) ;
            byte[] data = createByteData(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(new String[]{filePath}));
            entity = new ByteArrayEntity(data);
        } catch (Exception e) {
            e.printStackTrace();
            apiHandler.onNetFail(new ResultModel(-1, e.getMessage()));
            return;
        }
        requestCommon(context, request, entity, "application/octet-stream", apiHandler);

    }

    /**
     * The whole body is built in memory before sending, so every file is read in full first.
     */
    public void upload(Context context, AbsGMRequest request,String[] filePath,GMApiHandler apiHandler){
        GMRequestParams params = getGMRequestParams(request.getJsonObject()) ;
        ByteArrayEntity entity = null ;
        try {
            LogUtil.d("url = %s ", request.getUrl()) ;
            LogUtil.d("params = %s", params) ;
            byte[] data = createByteData(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(filePath));
            entity = new ByteArrayEntity(data);
        } catch (Exception e) {
            e.printStackTrace();
            apiHandler.onNetFail(new ResultModel(-1, e.getMessage()));
            return;
        }
        requestCommon(context, request, entity, "application/octet-stream", apiHandler);

    }



    /**
     * Byte layout is the JSON, then boundary and contents for each file. For example, two files
     * give json, B, file1, B, file2, and nothing follows the last file.
     */
    private byte[] createByteData(String json, String boundary, String[] filePath) throws IOException {

        byte[] jsonBytes = ("" + json).getBytes("utf-8");
        byte[] boundaryBytes = ("" + boundary).getBytes("utf-8");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 先写json
        baos.write(jsonBytes);

        // 再写文件数据，每个文件前先写分隔符
        for (String path : filePath) {
            LogUtil.d("upload file path %s ", path);
            // A missing path throws here, and the upload methods report it through onNetFail.
            byte[] fileBytes = readStream(path);
            baos.write(boundaryBytes);
            baos.write(fileBytes);
        }

        return baos.toByteArray();
    }

    private byte[] readStream(String fileName) throws IOException {

        // Copies the whole file into memory in 1 KB chunks until read returns -1.
        FileInputStream fis = new FileInputStream(fileName);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = fis.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        fis.close();
        return bos.toByteArray();
    }




    /**
     * 获取缩放的文件
     * @param filePath
     * @return
     */
    private String[] getScaleFiles(String[] filePath){
        ArrayList<String> scaleFilePaths = new ArrayList<String>();
        // Scaled copies go in the temp folder of the disk cache directory, which is created if
        // needed.
        String scalePath = PathUtil.getDiskCacheDir(GlobalContext.getContext(), "temp").getAbsolutePath();

        FileUtil.createNewFolder(scalePath);

        for(String path : filePath){
            // Missing files are dropped from the list without an error, so the upload can carry
            // fewer files than requested.
            if(!FileUtil.isFileExists(path)){
                // 文件不存在
                LogUtil.e("%s", "skip file not exites   " + path);
                continue;
            }

            // 只有才jpg 和 png 格式的才做处理
            if(path.endsWith(".jpg") || path.endsWith(".png")){

                // Decoded with the screen size as the bound. If decoding returns null, the file is
                // dropped from the upload.
                Bitmap bitmap = BitmapUtil.getBitmapByPath(path, SCREEN_WIDTH, SCREEN_HEIGHT);

                if(bitmap != null){
                    LogUtil.d("%s", "scacle img width " + bitmap.getWidth() + " height " + bitmap.getHeight());
                    // Named by path.hashCode(); an existing file with that name is re-encoded.
                    scaleFilePaths.add(getScaleImageFilePath(BitmapUtil.reviewPicRotate(bitmap, path),scalePath, path.hashCode()+".jpg")) ;
                }else{
                    LogUtil.e("%s", "impossible  file not exites  " + path);
                }

            }else{
                scaleFilePaths.add(path) ;
            }
        }
        return CollectionUtil.listToArray(scaleFilePaths) ;
    }




    /**
     * An existing regular file or directory at the target path is deleted and replaced.
     */
    private  String getScaleImageFilePath(final Bitmap contentImage,String scalePath,String fileName) {
        LogUtil.d("%s", "scale path " + scalePath + File.separator + fileName);

        String path = null;
        File mFile = new File(scalePath + File.separator + fileName);
        try {
            if (mFile.exists()) {
                if (mFile.isDirectory()) {
                    mFile.delete();
                } else {
                    LogUtil.d("%s", "has exites  " + fileName);
                    mFile.delete();
                }

            }
            mFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap mBitmap  = contentImage;

        // 获取这个图片的宽和高
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        // 计算缩放比例
        float scalRate = (float) height / width;

        // 取较长的一边
        int longSide = width > height ? width : height;

        // A longer width above the screen width is scaled to the screen width, and a longer height
        // above the screen height to the screen height, keeping the aspect ratio. For example,
        // 2160x1440 on a 1080-wide screen gives a rate of 0.667 and a result of 1080x720. A
        // 1200x2400 image with a 1920 screen height gives a rate of 2.0 and 960x1920. Square
        // images try the width test first.
        if (longSide == width && width > SCREEN_WIDTH) {
            // 宽度超出屏幕，按屏幕宽度等比缩放
            int newHeight = Float.valueOf(SCREEN_WIDTH * scalRate).intValue();
            mBitmap = resizeImage(mBitmap, SCREEN_WIDTH, newHeight);
        } else if (longSide == height && height > SCREEN_HEIGHT) {
            // 高度超出屏幕，按屏幕高度等比缩放
            int newWidth = Float.valueOf(SCREEN_HEIGHT / scalRate).intValue();
            mBitmap = resizeImage(mBitmap, newWidth, SCREEN_HEIGHT);
        }


        if (mBitmap == null) {
            return "";
        }
        LogUtil.i("%s", "after img width " + mBitmap.getWidth() + " mBitmap " + mBitmap.getHeight());

        // Every scaled image is written as JPEG at quality 70, whatever its source format, which
        // matches the .jpg name.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        path = mFile.getAbsolutePath();
        return path;
    }



    /**
     * 缩放图片大小
     *
     * @param bitmap    位图
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @return Bitmap 返回类型
     */
    public Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        // Each axis gets its own factor, so a target with a different aspect ratio stretches the
        // image. For example, 2160x1440 to 1080x720 gives 0.5 on both axes. The final true in
        // createBitmap turns on filtering while scaling.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 用于缩放的矩阵
        Matrix matrix = new Matrix();
        // 放大或者缩小图片
        matrix.postScale(scaleWidth, scaleHeight);
        // 重新绘制图片得到新的图像
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

}
