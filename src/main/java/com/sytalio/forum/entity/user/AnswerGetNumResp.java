/*
 * Carries the single answer count for a user; num stays 0 unless the reply fills it in.
 */
package com.sytalio.forum.entity.user;

import java.io.Serializable;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 用户回答数量统计
 */
public class AnswerGetNumResp implements Serializable{

    //回答数量
    public int num;

    @Override
    public String toString() {
        return "AnswerGetNumResp{" +
                "num=" + num +
                '}';
    }
}
