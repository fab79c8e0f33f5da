package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5CommonItemModel implements Serializable {

    /**
     * type and tab carry numeric codes as strings, so a code is "0", not 0.
     */
    public String type; //0 帖子详情 ，1视频，2 视频征集，3 热点，4 专题，5话题，6品牌详情，7加入首页城市,8打开app内H5页面 ,9 签到,  10  手机辅助认证
    public String id;     //对应的ID,字符串格式
    public String tab; // 对应Tab , 0：最新  1：推荐  2：问答   3：专享  4:问答详情 5：H5超链接 6：冒泡
    public String tag;
    public String keyword; //话题时 关键字
    public String orderId; //订单id
    public String offlineActivityId; //线下活动id
    /**
     * A primitive field, so it is false when not set.
     */
    public boolean visible; //是否展示顶部
    public String message; //通用 数据
    public String uid;
    public String topicId;

    @Override
    public String toString() {
        return "H5CommonItemModel{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", tab='" + tab + '\'' +
                ", tag='" + tag + '\'' +
                ", keyword='" + keyword + '\'' +
                ", orderId='" + orderId + '\'' +
                ", visible=" + visible +
                ", message='" + message + '\'' +
                ", uid='" + uid + '\'' +
                ", offlineActivityID='" + offlineActivityId + '\'' +
                ", topicId='" + topicId + '\'' +
                '}';
    }
}
