/*
 * One image held in an auth upload view, with its type telling whether path is local or remote.
 */
package com.sytalio.forum.ui.auth.view;

/**
 * 认证上传控件里的一张图片：type 1 本地图片（path 为文件路径），type 2 服务器图片（path 为网址，id 为图片id）
 */
public class ImageItem {
    public int type;
    public String path;
    public String id;
}
