/*
 * Uploads one picture in a single HTTP POST. The body is the request's JSON, then a fixed boundary
 * string, then the raw file bytes, with no separators beyond that. The reply is read only on
 * status 200, cleaned of two wrapper strings and parsed into a ResponseParam. Network errors,
 * other status codes and parse failures all return null. Errors while building the body are only
 * printed, and the request is still sent with no entity.
 */
package com.sytalio.forum.uploadfile;

import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.entity.UploadPictureReq;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 上传图片的请求
 * 
 */

public class UploadPicture {
    static String TAG = UploadPicture.class.getSimpleName();
    /**
     * Written once between the JSON and the image bytes. It is 39 ASCII characters, so its
     * character count equals its byte count.
     */
    static final String SYTALIO_UPLOAD_BOUNDARY = "--------SYTALIO_UPLOAD_BOUNDARY--------";

    /**
     * 上传图片
     * 
     *@return ResponseParam
     */
    public static ResponseParam upload(UploadPictureReq req) {
        // Stays null unless the server answers 200.
        String str = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(req.getUrl());

        try {
            RequestParam<UploadPictureReq> param = new RequestParam<UploadPictureReq>();
            param.setData(req);
            GMLog.d(TAG, "req url:" + req.getUrl());
            GMLog.d(TAG, "req param:" + param.jsonString());
            GMLog.d(TAG, "req path:" + req.picturePath);

            // readStream runs first; a missing or unreadable file throws, setEntity is skipped,
            // and execute below still runs.
            byte[] b = createByteData(param.jsonString(), SYTALIO_UPLOAD_BOUNDARY, readStream(req.picturePath));
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(b);
            httppost.setEntity(byteArrayEntity);
            GMLog.d(TAG, "set entity success");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            HttpResponse httpResponse = httpclient.execute(httppost);
            // 若状态码为200 ok
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            GMLog.d(TAG, "response statusCode is:" + statusCode);

            // Any other status falls through to the final return null.
            if (statusCode == HttpStatus.SC_OK) {
                // 取出回应字串
                str = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

                GMLog.d(TAG, "response:\n" + str);
                // Both strings are removed wherever they occur, not just at the ends, before
                // parsing.
                str = str.replace("for (;;);", "");
                str = str.replace("end;;;", "");

                try {
                    // A parse exception is swallowed, so the method returns null.
                    return new ResponseParam(str);
                } catch (Exception e) {
                }

            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 释放连接
            if (httpclient != null) {
                // Runs on every path, including the return above, so each call closes its own
                // client.
                httpclient.getConnectionManager().shutdown();
            }
        }
        return null;
    }

    private static byte[] createByteData(String jsonData, String boundary, byte[] imageData) throws IOException {
        // The + "" turns a null jsonData into the text "null" instead of throwing.
        byte[] jsbyte = (jsonData + "").getBytes("utf-8");

        StringBuilder bound = new StringBuilder();
        bound.append(boundary);
        byte[] boundaryByte = (bound.toString()).getBytes("utf-8");

        // Only a size hint: a 50-byte JSON, the 39-byte boundary and a 1000-byte image give 1089,
        // the exact body length.
        int len = jsbyte.length + bound.length() + imageData.length;
        ByteArrayOutputStream dataBao = new ByteArrayOutputStream(len);

        dataBao.write(jsbyte);
        dataBao.write(boundaryByte);
        dataBao.write(imageData);

        return dataBao.toByteArray();
    }

    /**
     * 文件转成byte
     * 
     * @param imagepath 图片path
     * @return byte[]
     */
    private static byte[] readStream(String imagepath) throws Exception {
        // Reads the whole file into memory in 1 KB chunks; a missing path throws
        // FileNotFoundException.
        FileInputStream fs = new FileInputStream(imagepath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = fs.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        return outStream.toByteArray();
    }
}
