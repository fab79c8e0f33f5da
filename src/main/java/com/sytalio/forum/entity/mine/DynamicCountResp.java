/*
 * Holds new-item counts for each kind; getCount sums them, so 2 posts, 1 diary and 0 videos give
 * 3.
 */
package com.sytalio.forum.entity.mine;

import java.io.Serializable;

public class DynamicCountResp implements Serializable {

    public int post_nums;
    public int diary_nums;
    public int video_nums;

    public int getCount() {
        return post_nums + diary_nums + video_nums;
    }
}
