/*
 * Builds and sends JSON POST requests and file uploads through the inherited request client, using
 * one shared instance. post drops quick repeats of the same key and applies the request's cache
 * mode. Depending on that mode, it may answer from the memory or disk cache, or emit cached data
 * before going to the network. It then wraps the request's JSON in the common envelope and hands
 * it to requestCommon. The upload methods first shrink jpg/png images into a temp cache folder,
 * then join the envelope and each file (raw bytes or Base64 text) with a fixed separator into one
 * body. requestCommon fills a GMRequestModel with identity cookies and headers, links it to the
 * handler, and sends only when the network is available.
 */
package com.gm.lib.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.BitmapUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.PathUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.R;
import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.GMLruCache;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.net.RequestType;
import com.gm.net.client.AbsRequestClient;
import com.gm.umeng.util.ErrorUtil;
import com.loopj.android.http.Base64;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GMNetRequest extends AbsRequestClient {

    /**
     * Written as-is between the parameter JSON and each file's content in both upload body
     * formats, with nothing added around it.
     */
    static final String SYTALIO_UPLOAD_BOUNDARY = "--------SYTALIO_UPLOAD_BOUNDARY--------";

    /**
     * Created eagerly when the class loads; getInstance returns this one object.
     */
    private static GMNetRequest INSTANCE = new GMNetRequest();

    /**
     * Read once at class load. They serve as the decode bounds and as the largest output size when
     * images are shrunk for upload.
     */
    private static int SCREEN_WIDTH = DisplayUtil.getScreenWidthInPx(GlobalContext.getContext());
    private static int SCREEN_HEIGHT = DisplayUtil.getScreenHeightInPx(GlobalContext.getContext());

    public static GMNetRequest getInstance() {
        return INSTANCE;
    }


    /**
     * Each call builds a fresh POST model. The uuid cookie and the Cookie header each call
     * UUIDUtil.getUUID, which reads and rewrites the uuid files every time.
     */
    public GMRequestModel getGMRequestModel() {
        GMRequestModel model = new GMRequestModel();
        model.requestType = RequestType.POST;
        addCookies(model);
        addHeaders(model);
        return model;
    }

    /**
     * A uid of 0 or less counts as logged out, so only the uuid cookie is added.
     */
    private void addCookies(GMRequestModel model) {
        model.addCookie(UUIDUtil.KEY, UUIDUtil.getUUID());
        final long uid = UserUtil.getUid();
        if (uid > 0) {
            model.addCookie(GMRequestParams.KEY_uid, String.valueOf(uid));
        }
    }

    /**
     * Puts the same values as the cookies into one "Cookie" header joined by ";", for example
     * "uuid=abc;uid=42". Assigning the array replaces any headers the model already had.
     */
    private void addHeaders(GMRequestModel model) {
        final long uid = UserUtil.getUid();
        List<Header> headersList = new ArrayList<>();
        StringBuilder cookies = new StringBuilder();
        cookies.append(UUIDUtil.KEY).append("=").append(UUIDUtil.getUUID());
        if (uid > 0)
            cookies.append(";").append(GMRequestParams.KEY_uid)
                    .append("=").append(String.valueOf(uid));
        headersList.add(new BasicHeader("Cookie", cookies.toString()));
        model.headers = headersList.toArray(new Header[headersList.size()]);
    }

    public GMRequestParams getGMRequestParams(JSONObject paramsObj) {
        return new GMRequestParams(paramsObj);
    }

    public void post(AbsGMRequest absGMRequest, GMApiHandler asyncHttpResponseHandler) {
        // A null Context is passed on unchanged to the model.
        post(null, absGMRequest, asyncHttpResponseHandler);
    }

    /**
     * A null request or a null key returns with only a log line, so the handler gets no callback
     * at all. After that, any exception is only printed, also without a handler callback.
     */
    public void post(Context context, AbsGMRequest absGMRequest, GMApiHandler asyncHttpResponseHandler) {
        if (absGMRequest == null) {
            LogUtil.w("absGMRequest is null ,it's not ok");
            return;
        }
        if (absGMRequest.getKey() == null) {
            LogUtil.w("request cancel ,because key is error");
            return;
        }
        try {
            // A repeat is the same key as the last accepted request within NetDealUtil's window
            // (1500 ms by default). The handler then gets onFinish only.
            if(NetDealUtil.isRepeatRequest(absGMRequest)) {
                //请求过于频繁
                LogUtil.d(absGMRequest.getUrl() + " request is too many , we drop it");
                asyncHttpResponseHandler.onFinish();
                return;
            }

            switch (absGMRequest.getCacheMode()) {
                case ONLY_MEMORY_CACHE:
                    // ONLY_MEMORY_CACHE: a hit in the in-memory LRU answers with success and
                    // finish and no network call. A miss falls through to a normal request.
                    Object object = GMLruCache.get(absGMRequest.getKey());
                    if (object != null) {
                        //有缓存，就不需要发起请求了
                        LogUtil.v(absGMRequest.getUrl() + " has cache , no need request");
                        asyncHttpResponseHandler.onGMSuccess(object);
                        asyncHttpResponseHandler.onFinish();
                        return;
                    }
                    break;
                case NO_CACHE:
                    // NO_CACHE clears the key after the repeat check has already used it.
                    // requestCommon later copies this null key into the model.
                    absGMRequest.setKey(null);
                    break;
                case NO_NET_ONLY:
                    // NO_NET_ONLY acts only when offline. A disk-cache hit is delivered as success
                    // with a no-network toast; a miss gives onNetFail with 404 and the same
                    // message. When online it continues to a normal request.
                    if (!checkNetEnabled()) {
                        //无网络读取缓存
                        Object resultData = CacheApi.getInstance().readCache(absGMRequest.getKey());
                        if (resultData != null) {
                            GMToastUtil.showToast(R.string.error_no_net);
                            asyncHttpResponseHandler.onGMSuccess(resultData);
                        } else {
                            asyncHttpResponseHandler.onNetFail(new ResultModel(HttpStatus.SC_NOT_FOUND,
                                    ResUtil.getString(R.string.error_no_net)));
                        }
                        asyncHttpResponseHandler.onFinish();
                        return;
                    }
                    break;
                case CACHE_FIRST:
                    //先读取缓存，接着发起请求
                    Object objectCache = CacheApi.getInstance().readCache(absGMRequest.getKey());
                    if (objectCache != null) {
                        LogUtil.d(absGMRequest.getKey() + " load cache first");
                        asyncHttpResponseHandler.onCacheData(objectCache);
                    }
                    break;
                default:
                    break;
            }
            // The request's JSON goes under "data" in the envelope, and the whole envelope is sent
            // as UTF-8 JSON.
            JSONObject dataObj = absGMRequest.getJsonObject();
            GMRequestParams params = getGMRequestParams(dataObj);
            LogUtil.d("url = %s ", absGMRequest.getUrl());
            LogUtil.d("params = %s", params);
            ByteArrayEntity entity = new ByteArrayEntity(params.toString().getBytes("UTF-8"));
            requestCommon(context, absGMRequest, entity, "application/json", asyncHttpResponseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upload(Context context, AbsGMRequest absGMRequest, String[] filePaths, GMApiHandler asyncHttpResponseHandler) {
        // Array uploads default to the raw-byte format.
        uploadByStream(context, absGMRequest, filePaths, asyncHttpResponseHandler);
    }

    /**
     * Sends the envelope and the Base64 text of each file as one text/plain body.
     */
    public void uploadByBase64(Context context, AbsGMRequest absGMRequest, String[] filePaths, GMApiHandler asyncHttpResponseHandler) {
        JSONObject dataObj = absGMRequest.getJsonObject();
        GMRequestParams params = getGMRequestParams(dataObj);
        StringEntity strEntity = null;
        try {
            LogUtil.d("url = %s ", absGMRequest.getUrl());
            LogUtil.d("params = %s", params);
            // If building the body throws, the handler gets onNetFail and onFinish and nothing is sent.
            String baseStr = createBase64Data(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(filePaths));
            strEntity = new StringEntity(baseStr);

        } catch (Exception e) {
            e.printStackTrace();
            asyncHttpResponseHandler.onNetFail(new ResultModel(HttpStatus.SC_BAD_REQUEST, e.getMessage()));
            asyncHttpResponseHandler.onFinish();
            return;
        }
        requestCommon(context, absGMRequest, strEntity, "text/plain", asyncHttpResponseHandler);
    }

    /**
     * Sends the envelope and each file's raw bytes as one application/octet-stream body. If
     * building the body fails, the handler gets a 400 onNetFail and onFinish, and nothing is sent.
     */
    public void uploadByStream(Context context, AbsGMRequest absGMRequest, String[] filePaths, GMApiHandler asyncHttpResponseHandler) {
        JSONObject dataObj = absGMRequest.getJsonObject();
        GMRequestParams params = getGMRequestParams(dataObj);
        ByteArrayEntity entity = null;
        try {
            LogUtil.d("url = %s ", absGMRequest.getUrl());
            LogUtil.d("params = %s", params);
            byte[] bts = createByteData(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(filePaths));
            entity = new ByteArrayEntity(bts);

        } catch (Exception e) {
            e.printStackTrace();
            asyncHttpResponseHandler.onNetFail(new ResultModel(HttpStatus.SC_BAD_REQUEST, e.getMessage()));
            asyncHttpResponseHandler.onFinish();
            return;
        }

        requestCommon(context, absGMRequest, entity, "application/octet-stream", asyncHttpResponseHandler);
    }

    public void upload(Context context, AbsGMRequest absGMRequest, String filePath, GMApiHandler asyncHttpResponseHandler) {
        // The single-path methods wrap the path in a one-element array and otherwise behave like
        // the array versions.
        uploadByStream(context, absGMRequest, filePath, asyncHttpResponseHandler);
    }

    public void uploadByBase64(Context context, AbsGMRequest absGMRequest, String filePath, GMApiHandler asyncHttpResponseHandler) {
        JSONObject dataObj = absGMRequest.getJsonObject();
        GMRequestParams params = getGMRequestParams(dataObj);
        StringEntity strEntity = null;
        try {
            LogUtil.d("url = %s ", absGMRequest.getUrl());
            LogUtil.d("params = %s", params);
            String data = createBase64Data(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(new String[]{filePath}));
            strEntity = new StringEntity(data);

        } catch (Exception e) {
            e.printStackTrace();
            asyncHttpResponseHandler.onNetFail(new ResultModel(HttpStatus.SC_BAD_REQUEST, e.getMessage()));
            asyncHttpResponseHandler.onFinish();
            return;
        }

        requestCommon(context, absGMRequest, strEntity, "text/plain", asyncHttpResponseHandler);
    }

    public void uploadByStream(Context context, AbsGMRequest absGMRequest, String filePath, GMApiHandler asyncHttpResponseHandler) {
        JSONObject dataObj = absGMRequest.getJsonObject();
        GMRequestParams params = getGMRequestParams(dataObj);
        ByteArrayEntity entity = null;
        try {
            LogUtil.d("url = %s ", absGMRequest.getUrl());
            LogUtil.d("params = %s", params);
            byte[] bts = createByteData(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(new String[]{filePath}));
            entity = new ByteArrayEntity(bts);

        } catch (Exception e) {
            e.printStackTrace();
            asyncHttpResponseHandler.onNetFail(new ResultModel(HttpStatus.SC_BAD_REQUEST, e.getMessage()));
            asyncHttpResponseHandler.onFinish();
            return;
        }

        requestCommon(context, absGMRequest, entity, "application/octet-stream", asyncHttpResponseHandler);
    }

    /**
     * Returns the paths to upload, in input order. Existing jpg/png files are decoded within the
     * screen bounds, rotated by reviewPicRotate and re-encoded into the temp folder. Other
     * existing files are passed through as they are, and missing files are left out. The extension
     * check is case-sensitive, so ".JPG" or ".jpeg" files go through unchanged. An
     * OutOfMemoryError ends the loop and returns the paths collected so far.
     */
    private String[] getScaleFiles(String[] originFilePaths) {
        List<String> scaleFilePaths = new ArrayList<>();
        String tempDirPath = PathUtil.getDiskCacheDir(GlobalContext.getContext(), "temp").getAbsolutePath();
        // The temp folder is created before use because getScaleImageFilePath writes its output
        // files into it.
        FileUtil.createNewFolder(tempDirPath);
        try {
            for (String originPath : originFilePaths) {
                if (FileUtil.isFileExists(originPath)) {
                    if (originPath.endsWith(".jpg") || originPath.endsWith(".png")) {
                        Bitmap originBitmap = BitmapUtil.getBitmapByPath(originPath, SCREEN_WIDTH, SCREEN_HEIGHT);
                        if (originBitmap != null) {
                            LogUtil.d("%s", "scaleBitmap img width " + originBitmap.getWidth() + " height " + originBitmap.getHeight());
                            String scalePath = getScaleImageFilePath(BitmapUtil.reviewPicRotate(originBitmap, originPath),
                                    tempDirPath, originPath.hashCode() + ".jpg");
                            // getScaleImageFilePath returns "" when it has no bitmap, and that ""
                            // is still added. Reading it later throws, which the upload methods
                            // report as a 400 onNetFail.
                            scaleFilePaths.add(scalePath);
                            // The decoded original is recycled only after the scaled copy has been
                            // written to disk.
                            if (originBitmap != null && !originBitmap.isRecycled()) {
                                LogUtil.d("recycle... %s", scalePath);
                                originBitmap.recycle();
                            }
                        } else {
                            LogUtil.e("%s", "impossible  file not exists  " + originPath);
                        }
                    } else {
                        scaleFilePaths.add(originPath);
                    }
                } else {
                    LogUtil.e("%s", "skip file not exists   " + originPath);
                }

            }
        } catch (OutOfMemoryError e) {
            LogUtil.e(e.getMessage());
        }


        return CollectionUtil.listToArray(scaleFilePaths);
    }

    /**
     * Writes the bitmap to path/fileName as a quality-70 JPEG and returns its absolute path.
     * Before writing, it shrinks the image so its longer side fits within the matching screen
     * dimension. It returns "" for a null bitmap, which is also reported through ErrorUtil, and
     * when resizing yields null.
     */
    private String getScaleImageFilePath(Bitmap mSrcBitmap, String path, String fileName) {
        if (mSrcBitmap == null) {
            LogUtil.w("getScaleImageFilePath bitmap is null");
            ErrorUtil.report(GMNetRequest.class, "getScaleImageFilePath is null");
            return "";
        }
        LogUtil.d("%s", "scale path " + path + File.separator + fileName);
        File file = new File(path + File.separator + fileName);
        try {
            // An existing file with this name is deleted and re-encoded. A directory
            // with this name is deleted first.
            if (file.exists()) {
                if (file.isDirectory()) {
                    file.delete();
                } else {
                    LogUtil.d("%s", "has exists  " + fileName);
                    file.delete();
                }
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int width = mSrcBitmap.getWidth();
        int height = mSrcBitmap.getHeight();
        float switchWidth = 0;
        float switchHeight = 0;
        float heigtScreen = SCREEN_HEIGHT;
        float widthScreen = SCREEN_WIDTH;
        // The aspect ratio, height divided by width, keeps the proportions when one side is
        // clamped.
        float scanleSize = (float) (height) / width;
        int temp = width > height ? width : height;
        Bitmap mBitmap = mSrcBitmap;

        // A wide or square image larger than the screen width gets width = screen width and a
        // height set by the ratio. For example, 4000x3000 on a 1080-wide screen: ratio 0.75, so
        // 1080x810.
        if (temp == width && width > SCREEN_WIDTH) {
            switchWidth = widthScreen;
            switchHeight = Float.valueOf(widthScreen * scanleSize).intValue();
            mBitmap = resizeImage(mBitmap, (int) switchWidth, (int) switchHeight);
        } else if (temp == height && height > SCREEN_HEIGHT) {
            switchWidth = Float.valueOf(heigtScreen / scanleSize).intValue();
            switchHeight = heigtScreen;
            mBitmap = resizeImage(mBitmap, (int) switchWidth, (int) switchHeight);
        }
        if (mBitmap == null) return "";

        LogUtil.i("%s", "after img width " + mBitmap.getWidth() + " mBitmap " + mBitmap.getHeight());

        // The output is JPEG even for png sources, which matches the ".jpg" name chosen in
        // getScaleFiles.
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

        return file.getAbsolutePath();
    }

    /**
     * Scales with a Matrix using separate x and y factors, so the result is exactly w by h and the
     * source's proportions are not kept unless the caller's sizes keep them. Filtering is on, and
     * a null input returns null.
     */
    public Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

    /**
     * Body layout: the UTF-8 params JSON, then for each file the separator bytes followed by that
     * file's raw bytes. Two files give json+SEP+f1+SEP+f2, with no separator at the end. With no
     * files, the body is only the JSON.
     */
    private byte[] createByteData(String data, String boundary, String[] filePaths) throws IOException {

        // Concatenating with "" turns a null argument into the text "null" instead of throwing.
        byte[] paramBtes = (data +"").getBytes("utf-8");
        byte[] boundaryBts = (boundary +"").getBytes("utf-8");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(paramBtes);

        for (String filePath : filePaths) {
            LogUtil.d("upload file path %s ", filePath);
            byte[] fileBts = readStream(filePath);
            baos.write(boundaryBts);
            baos.write(fileBts);
        }

        return baos.toByteArray();
    }


    /**
     * Text version of createByteData: the JSON, then the separator and the encodeBase64File output
     * for each file, in the same order.
     */
    private String createBase64Data(String data, String boundary, String[] filePaths) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(data);

        for (String filePath : filePaths) {
            String fileBase64 = encodeBase64File(filePath);
            stringBuilder.append(boundary);
            stringBuilder.append(fileBase64);
        }

        return stringBuilder.toString();
    }

    /**
     * @param path 文件路径
     * @throws IOException
     */
    public static String encodeBase64File(String path) throws IOException {
        // Loads the whole file into one buffer sized by file.length() with a single read call. It
        // returns the Base64 text without line breaks, after a data-URI prefix chosen by
        // extension.
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        StringBuilder stringBuilder = new StringBuilder();
        // The prefix is decided by the file's ending. For example, "a.jpeg" ends in neither png
        // nor jpg, so it gets "data:image/jpeg;base64,". Files other than png, jpg, jpeg, mp4 and
        // 3gp get no prefix at all.
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            stringBuilder.append("data:image/");
            if (path.endsWith("png")) {
                stringBuilder.append("png");
            } else if (path.endsWith("jpg")) {
                stringBuilder.append("jpg");
            } else {
                stringBuilder.append("jpeg");
            }
            stringBuilder.append(";base64,");
        } else if (path.endsWith(".mp4")
                || path.endsWith(".3gp")) {

            stringBuilder.append("data:video/");
            if (path.endsWith("mp4")) {
                stringBuilder.append("mp4");
            } else if (path.endsWith("3gp")) {
                stringBuilder.append("3gp");
            }

            stringBuilder.append(";base64,");

        }
        stringBuilder.append(Base64.encodeToString(buffer, Base64.NO_WRAP));
        return stringBuilder.toString();
    }


    /**
     * Takes a file path and copies the whole file into memory in 1024-byte chunks until read
     * returns -1.
     */
    private byte[] readStream(String inputStream) throws IOException {
        FileInputStream fin = new FileInputStream(inputStream);

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while (-1 != (len = fin.read(buffer))) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        fin.close();
        return bout.toByteArray();
    }

    private boolean checkNetEnabled() {
        // Decides whether requestCommon sends the request and how NO_NET_ONLY behaves in post.
        return NetUtil.checkNetwork(GlobalContext.getContext());
    }

    /**
     * Copies the request's settings into a fresh cookie-bearing model and links the model and
     * handler to each other, so the handler can reach the model. It then sends through the
     * inherited request only when online. When offline, the handler gets a 404 onNetFail; no
     * onFinish is called here.
     */
    private void requestCommon(Context context, AbsGMRequest absGMRequest, AbstractHttpEntity entity, String contentType, GMApiHandler asyncHttpResponseHandler) {

        GMRequestModel model = getGMRequestModel();
        model.context = context;
        model.jsonCls = absGMRequest.getJsonCls();
        model.entity = entity;
        model.url = absGMRequest.getUrl();
        // Read at this point, so a key cleared for NO_CACHE reaches the model as null.
        model.key = absGMRequest.getKey();
        model.cacheMode = absGMRequest.getCacheMode();
        model.contentType = contentType;
        asyncHttpResponseHandler.gmRequestModel = model;
        model.asyncHttpResponseHandler = asyncHttpResponseHandler;
        model.absGMRequest = absGMRequest;

        if (checkNetEnabled()) {
            request(model);
        } else {
            //没网络
            asyncHttpResponseHandler.onNetFail(new ResultModel(HttpStatus.SC_NOT_FOUND, ResUtil.getString(R.string.error_no_net)));
        }
    }



}
