/*
 * Holds one collected video with its thumbnail, images, tags, author, counters and duration.
 * islike is stored as STATUS_YES or STATUS_NO, and setLike and isLiked convert between it and a
 * boolean. getTimestamp treats created as seconds and formats the resulting milliseconds with
 * GMDateUtil.getTimeDesc.
 */
package com.sytalio.forum.entity.collect;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.entity.homepage.Tags;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectVideoModel implements Serializable {

    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;

    public String id = "";
    public String content = "";       //  内容
    public String thumb = "";           // 视频缩略图
    public ArrayList<String> images = new ArrayList<String>();
    public ArrayList<Tags> tags = new ArrayList<Tags>();
    public String uid = "";
    public String nickname = "";
    public String avatar = "";
    public String commentcount = "";
    public String views = "";
    public int likecount = 0;
    public String grouptitle = "";
    public int is_follow;      //关注

    public int islike;          // 是否点过赞
    public long created;
    public long duration;               //视频长度

    public void setLike(boolean islike) {
        if (islike) {
            this.islike = STATUS_YES;
        } else {
            this.islike = STATUS_NO;
        }
    }

    public boolean isLiked() {
        return islike == STATUS_YES;
    }


    public String getTimestamp() {
        long time = 0;
        try {
            // created is a long, so appending "000" to its decimal text multiplies by 1000:
            // 1600000000 gives 1600000000000 ms. If str2Long throws, the message is reported and
            // time stays 0, which is still passed to getTimeDesc.
            time = FormatUtil.str2Long(created + "000");
        } catch (Exception e) {
            ErrorUtil.report(HomeBaseModel.class, e.getMessage());
        }
        return GMDateUtil.getTimeDesc(time);
    }

}
