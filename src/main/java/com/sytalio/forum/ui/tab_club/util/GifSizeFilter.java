/*
 * Picker filter, applied only to GIF files, that rejects images too small in either dimension or
 * too large on disk.
 */
package com.sytalio.forum.ui.tab_club.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.gm.matisse.MimeType;
import com.gm.matisse.filter.Filter;

import java.io.File;
import java.util.EnumSet;
import java.util.Set;

/**
 * gif 图片的尺寸和大小限制：宽高不小于 minWidth/minHeight，文件不大于 maxSize 字节
 */
public class GifSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public boolean isAcceptable(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header for width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If decoding fails, the outputs stay -1, so any positive minimum rejects the file.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight) {
            return false;
        }
        // Compares bytes, and equality passes. A 5242880-byte file passes a 5 * 1024 * 1024 limit.
        return new File(path).length() <= mMaxSize;
    }
}
