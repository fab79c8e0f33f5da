/*
 * Holds one uploaded file's id and url; both start as empty strings rather than null.
 */
package com.sytalio.forum.entity.upload;

import java.io.Serializable;

/**
 * @Package: com.sytalio.forum.entity.upload
 */
public class UploadResp implements Serializable {

    public String id = "";
    public String url = "";

    @Override
    public String toString() {
        return "UploadResp{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
