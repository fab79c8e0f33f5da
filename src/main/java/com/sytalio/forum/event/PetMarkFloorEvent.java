package com.sytalio.forum.event;

/**
 * Has no constructor. Strings default to empty, isPraise to 0 and isDelete to false until they are
 * set.
 */
public class PetMarkFloorEvent {
    /** 回复 */
    public String pid = "";
    /** 回复主 增加 喜欢数量 */
    public int isPraise;
    /** 回复主 不喜欢删除 */
    public boolean isDelete = false;

    /** 楼主评论 */
    /** 喜欢删除 */
    public String cid = "";

    public String commentInfo = "";

}
