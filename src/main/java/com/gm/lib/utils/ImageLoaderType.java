/*
 * Two constants only, so a switch on this type has exactly these cases.
 */
package com.gm.lib.utils;

/**
 * 图片来源：网络地址或本地文件。
 */
public enum ImageLoaderType {
    HTTP,
    FILE
}
