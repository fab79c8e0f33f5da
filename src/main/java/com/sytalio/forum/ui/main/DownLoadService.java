/*
 * Runs a one-shot check of the downloaded style package. It asks the server for the current style
 * id and compares it with the locally valid one. It then either clears the local files, downloads
 * a new zip, or just stops. A downloaded zip is fetched from zip_path on a background thread,
 * written to StyleUtil.TARGET_ZIP, unpacked into StyleUtil.TARGET_DIR and then deleted. Every
 * branch, including both kinds of failure, ends in stopSelf.
 */
package com.sytalio.forum.ui.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gm.common.utils.LogUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.style.StyleDownLoadReq;
import com.sytalio.forum.entity.style.StyleDownLoadResp;
import com.sytalio.forum.entity.style.StyleVersionReq;
import com.sytalio.forum.entity.style.StyleVersionResp;
import com.sytalio.forum.utils.StyleUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 启动时检查活动样式（首页入口、底部Tab）配置，有新版本时下载zip包并解压到 StyleUtil.TARGET_DIR
 */
public class DownLoadService extends Service {

    /**
     * Each start runs a fresh version check through onStartCommand.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, DownLoadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so there is no binder to return.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkStyleVersion();
        // If the process is killed, the service is not restarted. The check waits for the next
        // explicit startService.
        return START_NOT_STICKY;
    }

    /**
     * 本地配置的id与服务器不同时下载新配置，服务器id无效时清除本地配置
     */
    private void checkStyleVersion() {
        // The id is 0 when no valid local style exists, so any positive server id differs and
        // triggers a download. For example, a local 0 and a server 5 download id 5.
        final int localId = StyleUtil.isValid() ? StyleUtil.styleVersionResp.id : 0;
        StyleVersionReq req = new StyleVersionReq();
        req.id = localId;
        req.httpData(this, new GMApiHandler<StyleVersionResp>() {
            @Override
            public void onGMSuccess(StyleVersionResp resp) {
                // A missing response or a non-positive id means no style should be active, so
                // local files are removed.
                if (resp == null || resp.id <= 0) {
                    StyleUtil.clearFile();
                    stopSelf();
                } else if (resp.id != localId) {
                    downLoadStyle(resp.id);
                } else {
                    stopSelf();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopSelf();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                stopSelf();
            }
        });
    }

    private void downLoadStyle(int id) {
        StyleDownLoadReq req = new StyleDownLoadReq();
        req.id = id;
        req.httpData(this, new GMApiHandler<StyleDownLoadResp>() {
            @Override
            public void onGMSuccess(final StyleDownLoadResp resp) {
                // The network and file work for the zip run off the callback thread. stopSelf is
                // called only after saveStyle returns, whether it succeeded or failed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveStyle(resp.zip_path);
                        stopSelf();
                    }
                }).start();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopSelf();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                stopSelf();
            }
        });
    }

    /**
     * 下载zip包并解压，失败时清除不完整的配置
     */
    private void saveStyle(String zipUrl) {
        try {
            // Old files are cleared first so a partial download never mixes with the previous
            // style.
            StyleUtil.clearFile();
            File dir = new File(StyleUtil.TARGET_DIR);
            dir.mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(zipUrl).openConnection();
            InputStream in = new BufferedInputStream(conn.getInputStream());
            // The whole zip is saved to disk before unpacking, then read back from the same path.
            writeFile(in, new File(StyleUtil.TARGET_ZIP));
            in.close();
            conn.disconnect();

            ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(StyleUtil.TARGET_ZIP));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Entries whose canonical path does not start with the target directory's path,
                // such as names with "..", are skipped and not written.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // An archive may list a file before its folder, so parent directories are
                    // created on demand.
                    file.getParentFile().mkdirs();
                    // writeFile reads only up to the end of the current entry, because
                    // ZipInputStream signals end of stream at each entry boundary. writeFile
                    // closes only its output file, so the zip stays open for the next entry.
                    writeFile(zip, file);
                }
            }
            zip.close();
            new File(StyleUtil.TARGET_ZIP).delete();
            // The result is discarded, so this call matters only through any state isValid updates
            // in StyleUtil.
            StyleUtil.isValid();
        } catch (Exception e) {
            LogUtil.w("DownLoadService %s", "样式配置下载失败");
            // Any exception from the connection, the disk or the zip removes partial output, so no
            // half-written style stays in TARGET_DIR.
            StyleUtil.clearFile();
        }
    }

    /**
     * Copies in to file in 4096-byte chunks until read returns -1. The caller owns and closes in.
     */
    private void writeFile(InputStream in, File file) throws java.io.IOException {
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
    }
}
