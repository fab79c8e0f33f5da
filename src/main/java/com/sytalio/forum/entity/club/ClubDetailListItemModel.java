package com.sytalio.forum.entity.club;

import java.io.Serializable;

/**
 * One entry in a club thread list. type says which of post or ask carries the payload.
 */
public class ClubDetailListItemModel implements Serializable {

    public int              type;
    public ClubPostListModel post;
    public ClubAskListModel ask;

    /**
     * true 表示:   type==1 && post 非空
     */
    public boolean isPost() {
        return post != null && type == 1;
    }

    /**
     * true 表示:   type==8 && ask 非空
     */
    public boolean isAsk() {
        return ask != null && type == 8;
    }

    /**
     * true 有效数据
     * false 非法数据
     */
    public boolean isVaild() {
        // An entry counts only when its type matches a non-null payload. Type 1 with only ask set
        // is rejected.
        return isPost() || isAsk();
    }

}
