/*
 * Serializable reply that holds the zip path returned for a style; the path is an empty string by
 * default.
 */
package com.sytalio.forum.entity.style;

import java.io.Serializable;

public class StyleDownLoadResp implements Serializable {
    /**
     * zip_path : 图片上传zip包地址
     */
    public String zip_path = "";//zip路径

    @Override
    public String toString() {
        return "StyleDownLoadResp{" +
                "zip_path='" + zip_path + '\'' +
                '}';
    }
}
