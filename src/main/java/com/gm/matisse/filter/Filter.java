/*
 * Decides whether a picked file may be used: isAcceptable judges one path, and needFiltering
 * limits that check to the MIME types constraintTypes returns, never to a null type.
 */
package com.gm.matisse.filter;

import android.content.Context;

import com.gm.matisse.MimeType;

import java.util.Set;

/**
 * 选取结果的过滤条件，只作用于 constraintTypes 中的类型
 */
public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    /**
     * @return 该文件可以选用时返回 true
     */
    public abstract boolean isAcceptable(Context context, String path);

    public boolean needFiltering(MimeType type) {
        return type != null && constraintTypes().contains(type);
    }
}
