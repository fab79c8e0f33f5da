/*
 * Downloads an image over HTTP inside the constructor and keeps the decoded bitmap, which can be
 * read back as a Bitmap or as PNG bytes. The download is synchronous, so construction blocks the
 * calling thread until it finishes or fails. Any failure leaves the bitmap null rather than
 * throwing.
 */
package com.sytalio.forum.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
    Bitmap imageBitMap;
    String imageUrl;

    public ImageDownloader(String imageUrl) {
        this.imageUrl = imageUrl;
        imageBitMap = downloadBitmap(this.imageUrl);
    }

    public Bitmap getBitMap() {
        return this.imageBitMap;
    }

    /**
     * Requires a successful download, since the stored bitmap is compressed directly.
     */
    public byte[] getBytes() {
        return bitmap2Bytes(imageBitMap);
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 100.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    private Bitmap downloadBitmap(String imageurl) {
        System.out.println("[ImageDownloader] GetImageInputStream  imageurl" + imageurl);
        URL url;
        HttpURLConnection httpURLConnection;
        Bitmap myBitMap = null;
        try {
            url = new URL(imageurl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 6000 ms; no read timeout is set here.
            httpURLConnection.setConnectTimeout(6000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            System.out.println("[ImageDownloader] 1");
            InputStream is = httpURLConnection.getInputStream();
            System.out.println("[ImageDownloader] 2");
            // decodeStream returns null when the bytes are not a decodable image, so the bitmap
            // can be null even without an exception.
            myBitMap = BitmapFactory.decodeStream(is);
            System.out.println("[ImageDownloader] 3");
            is.close();
            System.out.println("[ImageDownloader] after download");
        } catch (Exception e) {
            System.out.println("[ImageDownloader] download error" + e.getMessage());
            e.printStackTrace();
        }

        return myBitMap;
    }
}
