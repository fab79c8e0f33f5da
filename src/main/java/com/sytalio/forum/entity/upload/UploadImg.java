/*
 * Holds one uploaded image's local path, remote url and attachment id, each defaulting to an empty
 * string.
 */
package com.sytalio.forum.entity.upload;

import java.io.Serializable;

/**
 * 已上传的图片：本地路径、线上地址和附件id
 */
public class UploadImg implements Serializable {

    public String path = ""; // 本地路径
    public String url = ""; // 上传后的地址
    public String id = ""; // 附件id
}
