/*
 * Lists the image and video types a pick may ask for. Each type carries its MIME string, which
 * toString returns, and the file extensions that identify it. ofAll, ofImage and ofVideo give
 * ready-made sets for choose.
 */
package com.gm.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * 可选的媒体类型
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MP4("video/mp4", "mp4"),
    THREEGPP("video/3gpp", "3gp"),
    QUICKTIME("video/quicktime", "mov");

    private final String mMimeTypeName;
    private final String[] mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = extensions;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP, QUICKTIME);
    }

    /**
     * 按文件扩展名找类型，找不到返回 null
     */
    public static MimeType fromPath(String path) {
        // Matching ignores case and needs the dot. "IMG.JPEG" gives JPEG, while a path ending in
        // "jpeg" with no dot before it, or "photo.tiff", gives null. Types are tried in
        // declaration order, and the first matching extension wins.
        String lower = path.toLowerCase();
        for (MimeType type : values()) {
            for (String extension : type.mExtensions) {
                if (lower.endsWith("." + extension)) {
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the MIME string. SelectionCreator relies on it for the intent's type list and
        // for splitting image from video.
        return mMimeTypeName;
    }
}
