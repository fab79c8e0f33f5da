package com.sytalio.forum.data;

/**
 * 论坛进入详情数据来源
 */
public enum DetailType {

    /**
     * Declaration order fixes each constant's ordinal; reordering changes those values.
     */
    POST,      //公告或帖子
    DIARY,     //狗日记
    VIDEO,     //狗视频
    OFFICIAL   //官方活动
}
