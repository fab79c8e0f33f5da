package com.sytalio.photo.choose.bean;

/**
 * 发布类型
 */
public enum PublishType {
    //视频
    VIDEO,
    //图片
    PHOTO;
}
