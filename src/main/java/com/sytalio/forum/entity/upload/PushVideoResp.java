/*
 * Holds the id and url returned when a community video is posted, as a serializable value object.
 */
package com.sytalio.forum.entity.upload;

import java.io.Serializable;

/**
 * 发布社区视频 返回结果
 *
 */
public class PushVideoResp implements Serializable {

    public int    id;
    public String url;


    @Override
    public String toString() {
        return "PushVideoResp{" +
                "id=" + id +
                ",url = ''" +
                '}';
    }
}
