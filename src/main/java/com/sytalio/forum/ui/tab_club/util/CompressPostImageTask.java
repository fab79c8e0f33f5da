/*
 * Shrinks a batch of picked images in the background and reports which ones are ready. Each path
 * goes through compressImage, which decodes it at a fixed width of one eighth of the display width
 * and writes a JPEG into MediaSpan.DIR_PATH. A progress dialog is shown in onPreExecute and
 * cancelled in onPostExecute. The source paths that succeeded are then posted on the default
 * EventBus as an EditImagePostImageEvent. The static initializer prepares the output directory and
 * the width once per class load, before any task runs.
 */
package com.sytalio.forum.ui.tab_club.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.event.EditImagePostImageEvent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片压缩
 */
public class CompressPostImageTask extends AsyncTask<String, Integer, ArrayList<String>> {
    public static int imgWidth;
    public static final int IMAGES_MAX_SIZE = 10 * 1024;//单张图片大小上限(字节)
    public Activity mActivity;

    public CompressPostImageTask(Activity activity) {
        this.mActivity = activity;
    }

    static {

        CompressPostImageTask.checkDir();
        // Computed once for the class, so a display width of 1080 px gives 135 px for every image
        // compressed afterwards.
        imgWidth = (GMViewUtil.getDisplayWidth(GlobalContext.getContext())) / 8;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        GMProgressDialogUtil.showProgressDialog(mActivity, "图片压缩中...", false);
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        ArrayList<String> results = new ArrayList<String>();
        for (String filePath : params) {
            LogUtil.d("[whx]--START COMPRESS IMAGE %s", filePath);
            // A failed path is dropped, so the posted list can be shorter than params and holds
            // source paths, not output paths.
            if (compressImage(filePath)) {
                results.add(filePath);
            }
            LogUtil.d("[whx]--END COMPRESS IMAGE %s", results);
        }

        return results;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);
        LogUtil.d("[whx]--result %s", result.toString());

        // The event is posted before the dialog is cancelled, on the main thread.
        EventBus.getDefault().post(new EditImagePostImageEvent(result));
        GMProgressDialogUtil.cancelProgressDialog();
    }

    /**
     * 压缩图片
     */
    public static boolean compressImage(String filePath) {
        String imagePath = com.onegravity.rteditor.spans.MediaSpan.getFileName(filePath, com.onegravity.rteditor.spans.MediaSpan.DIR_PATH);
        File imageFile = new File(imagePath);
        // An existing output file is taken as success without decoding again, so two tasks for the
        // same path do not redo the work.
        if (imageFile.exists()) {
            //文件存在, 同一个地址视为同一个文件任务
            return true;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);

            //按照固定的宽度来计算当前的压缩比
            int width = imgWidth;
            // Keeps the aspect ratio at the fixed width, e.g. a 4000x3000 source with imgWidth 135
            // gives 135*3000/4000 = 101. If the bounds decode fails, outWidth is 0 and the
            // division throws, which the catch turns into false.
            int height = imgWidth * opts.outHeight / opts.outWidth;

            //生成压缩后的Bitmap
            Bitmap compressedBitmap = PostBitmapUtil.decodeSampledBitmapFromFd(filePath, width, height);
            // compress recycles compressedBitmap, so it must not be used after this line.
            ByteArrayOutputStream baos = compress(compressedBitmap);
            LogUtil.d("[whx]--size %s", baos.toByteArray().length + "");

            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static ByteArrayOutputStream compress(Bitmap compressedBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100, so all the size reduction comes from the smaller pixel
        // dimensions.
        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length > IMAGES_MAX_SIZE) {
            baos.toByteArray();
        }
        // Recycled here because the encoded bytes in baos are all the caller needs.
        compressedBitmap.recycle();
        return baos;
    }

    /**
     * If a plain file sits at the directory path, it is deleted and a directory is created in its
     * place.
     */
    public static void checkDir() {
        File dirFile = new File(com.onegravity.rteditor.spans.MediaSpan.DIR_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        } else if (!dirFile.isDirectory()) {
            dirFile.delete();
            dirFile.mkdirs();
        }
    }
}
