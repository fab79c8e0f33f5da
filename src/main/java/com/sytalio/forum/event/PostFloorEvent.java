package com.sytalio.forum.event;

/**
 * 帖子详情回复主评论 编辑页面
 * */
public class PostFloorEvent {
    /** 回复 */
    public String pid = "";
    /** 回复主 增加 喜欢数量 */
    public int isPraise;
    /** 回复主 不喜欢删除 */
    public boolean isDelete = false;

    /** 楼主评论 */
    /** 喜欢删除 */
    public String cid = "";

    /**
     * Defaults to empty like the other strings. This class has no constructor and the same shape
     * as PetMarkFloorEvent.
     */
    public String commentInfo = "";

}
