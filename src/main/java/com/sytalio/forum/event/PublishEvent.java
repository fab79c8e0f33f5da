/*
 * Reports a publish result in resultType, with TYPE_SUCCESS and TYPE_CANCEL as its two named
 * values; publishType stays null when the one-argument constructor is used.
 */
package com.sytalio.forum.event;

import com.sytalio.photo.choose.bean.PublishType;

public class PublishEvent {

    public int resultType;
    public static final int TYPE_SUCCESS = 0x1111;
    public static final int TYPE_CANCEL = 0x2222;

    public PublishType publishType;

    public PublishEvent(int resultType) {
        this.resultType = resultType;
    }

    public PublishEvent(int resultType, PublishType publishType) {
        this.resultType = resultType;
        this.publishType = publishType;
    }
}
