/*
 * Callbacks that DownLoadMediaUtil's task invokes on the main thread: progress percentages, the
 * final file path, or an error.
 */
package com.sytalio.forum.utils;

public interface DownFileListener {
    void onProgress(String str);

    void onSuccess(String filePath);

    void onError();
}
