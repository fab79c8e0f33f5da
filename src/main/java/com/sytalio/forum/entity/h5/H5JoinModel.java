package com.sytalio.forum.entity.h5;

import java.io.Serializable;

/**
 * Base model for join calls. H5JoinTopicModel extends it, and type is a string code from the list
 * below.
 */
public class H5JoinModel implements Serializable {

    //1:发主题帖 2:问答 3:视频 4:专享 5:高录 7:叮当 10:订单详情 11:进入订单列表 12:微信配置 13:选城市 14:扫一扫 15:关注频道
    //16:搜索 17:设置推送 18:设置提醒宝宝生日 19:帖子详情 20:视频详情 21:高录详情 22:热点详情 23:图片浏览 24:添加图片
    //25:筛选器 26:帖子搜索 28:分享；29:微信点赞 30:发现频道
    public String type;

    public String tag; //由APP生成,用于对应JS中回调的id

    @Override
    public String toString() {
        return "H5JoinModel{" +
                "type='" + type + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

}
