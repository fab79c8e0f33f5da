/*
 * Downloads a file over HTTP into a temp directory, moves it into a cache directory when its size
 * checks out, and reports to a DownFileListener. init prepares both directories and fixes the
 * file-name suffix. downLoadVideo then starts the single DownloadFileAsync held in a field. Its
 * doInBackground streams the body and publishes percentages, and its onPostExecute decides success
 * by looking for the final file. On success the cache is trimmed to the ten newest entries before
 * onSuccess receives the path. Files are named by the MD5 of the url plus mTail, which ties the
 * background writer, fileExist and getFilePath to one name.
 */
package com.sytalio.forum.utils;

import android.os.AsyncTask;

import com.gm.common.utils.FileUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.Md5Util;
import com.gm.lib.utils.GMFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

/*
 * desc: 多媒体下载方法
 */
public class DownLoadMediaUtil {
    public static final String TAG = "DOWNLOAD_VIDEO %s";
    public String mTail;
    public String mDownDir;
    public String mTempDir;
    public String mUrl;
    /**
     * Created with the instance, and an AsyncTask can execute only once. Each instance therefore
     * handles one downLoadVideo call, and a second call throws IllegalStateException.
     */
    public DownloadFileAsync task = new DownloadFileAsync();
    public DownFileListener mDataListener;

    static final int CACHE_SIZE = 10;

    public DownLoadMediaUtil() {

    }

    public void init(String downDir, String tempDir, String tail) {
        mDownDir = downDir;
        mTempDir = tempDir;
        mTail = tail;
        initDownDir(mDownDir);
        initTempDir(mTempDir);
    }

    /**
     * Any plain file at the directory path is deleted so that mkdirs can create the directory
     * there.
     */
    private void initDownDir(String downDir) {
        LogUtil.d("--downDir--- %s", downDir);
        File file = new File(downDir);
        if (file.isFile()) {
            file.delete();
        }
        if (!FileUtil.isFileExists(file)) {
            file.mkdirs();
        }
    }

    private void initTempDir(String tempDir) {
        LogUtil.d("--tempDir--- %s", tempDir);
        File file = new File(tempDir);
        if (file.isFile()) {
            file.delete();
        }
        if (!FileUtil.isFileExists(file)) {
            file.mkdirs();
        }
    }

    /**
     * mUrl must be set before execute because onPostExecute reads it to look up the finished file.
     */
    public void downLoadVideo(String videoUrl, DownFileListener downListener) {
        mUrl = videoUrl;
        mDataListener = downListener;

        if (task != null) {
            task.execute(videoUrl);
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
                // Sorted newest first, then deleted from the end down to index CACHE_SIZE. With 13
                // entries, indices 12, 11 and 10 go and the ten newest stay. Every entry in
                // mDownDir counts, not only files this class wrote.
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
            // cancel(true) interrupts the read loop's thread. A cancelled AsyncTask gets
            // onCancelled rather than onPostExecute, so no listener callback runs.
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
        // The same url always yields the same name, so the temp and final file names match and an
        // earlier download is found again.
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
        // mDownDir is concatenated without a separator, so it has to end with one.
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
            // Sorts by lastModified in descending order; returning the sign of the long difference
            // avoids an int cast that could flip for large gaps.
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
    class DownloadFileAsync extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... aurl) {
            String url = aurl[0];
            LogUtil.d(TAG, url);
            String fileName = getFileName(url);

            int count;
            try {
                URL uri = new URL(url);
                HttpURLConnection conexion = (HttpURLConnection) uri.openConnection();
                // Only the connect timeout is set; reads use the connection's default.
                conexion.setConnectTimeout(10 * 1000);
                conexion.setRequestMethod("GET");
                // 设置header
                conexion.setRequestProperty(
                        "Accept",
                        "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                conexion.setRequestProperty("Accept-Language", "zh-CN");
                conexion.setRequestProperty("Referer", url);
                conexion.setRequestProperty("Charset", "UTF-8");
                conexion.setRequestProperty(
                        "User-Agent",
                        "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                conexion.setRequestProperty("Connection", "Keep-Alive");
                conexion.connect();

                // A non-200 reply returns null without writing anything. onPostExecute then
                // reports success only if an earlier download of the same url is already in
                // mDownDir.
                if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;


                // The content length is -1 when the server sends none; that disables progress and
                // skips the size check below.
                int lenghtOfFile = conexion.getContentLength();

                InputStream input = conexion.getInputStream();
                File tempVideoFile = new File(mTempDir + fileName);
                // A leftover temp file from an earlier attempt is removed so the new body is
                // written from the start.
                if (tempVideoFile.exists()) {
                    tempVideoFile.delete();
                }

                FileOutputStream output = new FileOutputStream(tempVideoFile);

                byte data[] = new byte[1024];

                long total = 0;
                while ((count = input.read(data)) > 0) {
                    total += count;
                    // 把完成比例传给progress bar
                    if (lenghtOfFile > 0) {
                        // The percentage comes from the bytes so far: 512,000 of 2,048,000 bytes
                        // publishes "25". total is a long, so total * 100 does not overflow for
                        // large files. A value is published for every 1,024-byte chunk, repeats
                        // included.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    // 写入文件
                    output.write(data, 0, count);
                }

                output.close();
                // 把文件从temp文件夹移入正式的文件夹
                if (lenghtOfFile < 0 || lenghtOfFile == tempVideoFile.length()) {
                    // Only a complete body, or one of unknown length, is moved into mDownDir. A
                    // short one stays in the temp directory, so onError follows unless an earlier
                    // copy is already there.
                    tempVideoFile.renameTo(new File(mDownDir + fileName));

                }
                return null;

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "下载文件异常：" + e.getMessage());

            }
            // Reached only from the catch block; FALSE makes onPostExecute report onError even
            // when a cached file exists.
            return Boolean.FALSE;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread with each published percentage string.
            mDataListener.onProgress(progress[0]);

        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The outcome is judged by whether the final file exists. The result argument is
            // FALSE only after an exception, and null otherwise.
            if (!Boolean.FALSE.equals(result) && fileExist(mUrl)) {

                LogUtil.d("下载完成");
                // Trimming runs after the new file is in place, so that file is among the newest
                // ones kept.
                checkCacheList();
                mDataListener.onSuccess(getFilePath(mUrl));

            } else {
                mDataListener.onError();
            }

        }
    }
}
