package com.gm.lib.http;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

/**
 * 发请求、传文件的入口，交给 GMNetRequest 处理
 */
public class RequestManager {

    private static RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(Context context, AbsGMRequest request, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, request, handler);
    }

    public void send(Context context, AbsGMRequest request, GMApiHandler handler) {
        request(context, request, handler);
    }

    public void sendRequest(Context context, AbsGMRequest request, GMApiHandler handler) {
        request(context, request, handler);
    }

    public void execute(Context context, AbsGMRequest request, GMApiHandler handler) {
        request(context, request, handler);
    }

    public void upload(Context context, AbsGMRequest request, String filePath, GMApiHandler handler) {
        GMNetRequest.getInstance().upload(context, request, filePath, handler);
    }

    public void upload(Context context, AbsGMRequest request, String[] filePaths, GMApiHandler handler) {
        GMNetRequest.getInstance().upload(context, request, filePaths, handler);
    }

    public void uploadFiles(Context context, AbsGMRequest request, String[] filePaths, GMApiHandler handler) {
        upload(context, request, filePaths, handler);
    }
}
