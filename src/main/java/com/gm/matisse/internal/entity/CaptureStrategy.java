/*
 * Immutable pair of settings for saving a captured photo: the public-storage flag and a
 * FileProvider authority, both fixed at construction.
 */
package com.gm.matisse.internal.entity;

/**
 * 拍照保存的方式：是否存到公共目录，FileProvider 的 authority
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
