/*
 * Lets models that carry an image expose it through one getImage method.
 */
package com.sytalio.forum.entity.club;

/**
 * 图片model的接口
 */

public interface IBaseImageModel {
    String getImage();
}
