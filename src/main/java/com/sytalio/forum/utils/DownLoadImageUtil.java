/*
 * Downloads one image in the background and hands the decoded Bitmap to a DownImageListener.
 * downLoadImage stores the url and listener, then starts the DownloadFileAsync task held in a
 * field. That task fetches the bitmap off the main thread and reports back in onPostExecute.
 * stopDownLoad cancels a running task, after which AsyncTask calls onCancelled instead of
 * onPostExecute, so the listener hears nothing. init creates the directories and sets the name
 * parts that getFileName, getFilePath and fileExist use to map a url to a file under mDownDir.
 */
package com.sytalio.forum.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.gm.common.utils.FileUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.Md5Util;
import com.gm.lib.utils.GMFileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * desc: 图片下载方法
 */
public class DownLoadImageUtil {
    /**
     * A format pattern; LogUtil.d is given it together with the url or a message as its argument.
     */
    public static final String TAG = "DOWNLOAD_VIDEO %s";
    public String mTail;
    public String mDownDir;
    public String mTempDir;
    public String mUrl;
    /**
     * An AsyncTask runs only once, so each instance serves a single downLoadImage call. A second
     * call throws IllegalStateException.
     */
    public DownloadFileAsync task = new DownloadFileAsync();
    public DownImageListener mDataListener;

    static final int CACHE_SIZE = 10;

    public DownLoadImageUtil() {

    }

    /**
     * mDownDir is concatenated directly with file names later, so it needs a trailing separator.
     */
    public void init(String downDir, String tempDir, String tail) {
        mDownDir = downDir;
        mTempDir = tempDir;
        mTail = tail;
        initDownDir(mDownDir);
        initTempDir(mTempDir);
    }

    /**
     * A plain file occupying the directory path is deleted first so that mkdirs can create the
     * directory in its place.
     */
    private void initDownDir(String downDir) {
        LogUtil.d("[tobin]--downDir--- %s", downDir);
        File file = new File(downDir);
        if (file.isFile()) {
            file.delete();
        }
        if (!FileUtil.isFileExists(file)) {
            file.mkdirs();
        }
    }

    private void initTempDir(String tempDir) {
        LogUtil.d("[tobin]--tempDir--- %s", tempDir);
        File file = new File(tempDir);
        if (file.isFile()) {
            file.delete();
        }
        if (!FileUtil.isFileExists(file)) {
            file.mkdirs();
        }
    }

    /**
     * The listener is stored before execute because the task's callbacks read mDataListener on the
     * main thread.
     */
    public void downLoadImage(String imageUrl, DownImageListener downListener) {
        mUrl = imageUrl;
        mDataListener = downListener;
        System.out.println("[mira] download 1");
        if (task != null) {
            System.out.println("[mira] download 2");
            task.execute(imageUrl);
        }
    }

    /**
     * 缓存文件超过CACHE_SIZE时，按修改时间删除较旧的文件
     */
    private void checkCacheList() {
        File file = new File(mDownDir);
        if (file.exists()) {
            File[] cacheFiles = file.listFiles();
            if (cacheFiles != null && cacheFiles.length > CACHE_SIZE) {
                Arrays.sort(cacheFiles, new CompratorByLastModified());
                for (int i = cacheFiles.length - 1; i >= CACHE_SIZE; i--) {
                    cacheFiles[i].delete();
                }
            }
        }
    }

    /**
     * 停止下载
     */
    public void stopDownLoad() {
        if (task != null) {
            // Only a RUNNING task is cancelled. cancel(true) also interrupts the background
            // thread, and a cancelled AsyncTask skips onPostExecute.
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
        }
    }

    /**
     * @param url
     * @return 文件名
     */
    public String getFileName(String url) {
        // The name is the MD5 of the url plus mTail, so the same url always maps to the same file
        // name.
        String fileName = Md5Util
                .strToMd5(url) + mTail;
        LogUtil.d("--getFileName--- %s", fileName);
        return fileName;
    }

    /**
     * @param url
     * @return 文件路劲
     */
    public String getFilePath(String url) {
        return mDownDir + getFileName(url);
    }

    /**
     * @param url
     * @return 文件名对应的文件是否存在
     */

    public boolean fileExist(String url) {
        return GMFileUtil.fileIsExists(mDownDir + getFileName(url));
    }

    // 比较器，使用long类型比较，最后返回int
    class CompratorByLastModified implements Comparator<File> {
        public int compare(File file1, File file2) {
            // Newest first: a larger lastModified on file1 gives a negative result. Returning the
            // sign of the long difference avoids an int cast, which could flip the sign for large
            // gaps.
            long diff = file2.lastModified() - file1.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    // 下载文件异步任务
    class DownloadFileAsync extends AsyncTask<String, String, Bitmap> {
        /**
         * Set only in the catch block and read in onPostExecute; it is the task's only failure
         * signal.
         */
        private boolean mFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... aurl) {
            System.out.println("[mira] download 3");
            String url = aurl[0];
            LogUtil.d(TAG, url);
            getFileName(url);
            Bitmap mBitmap = null;
            try {
                // ImageDownloader does the fetch for this url. Any exception from it marks the
                // task failed and leaves the result null.
                ImageDownloader mDownLoader = new ImageDownloader(url);
                mBitmap = mDownLoader.getBitMap();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("[mira] download 4 " + e.getMessage());
                LogUtil.d(TAG, "下载文件异常：" + e.getMessage());
                mFailed = true;
            }

            return mBitmap;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread and forwards the first progress value to the listener.
            mDataListener.onProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Bitmap mBitmap) {

            // Runs on the main thread. If the download threw, only onError is reported.
            if (mFailed) {
                mDataListener.onError();
            } else {
                mDataListener.onSuccess(mBitmap);
            }

        }
    }
}
