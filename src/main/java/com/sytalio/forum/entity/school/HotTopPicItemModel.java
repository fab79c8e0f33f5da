package com.sytalio.forum.entity.school;

import java.io.Serializable;

/**
 * 热门主题列表项 Model
 * "hottopic": [{
 "pid": 0,
 "topic_title": "",
 "image": "",
 "joins": "",     //参与人数
 "views": "",     //浏览人数
 "number": "",    //帖子数量
 "knowledge_name": ""
 }]
 */
public class HotTopPicItemModel implements Serializable{
    /**
     * Post id, shown first in toString.
     */
    public long pid;  //帖子id
    public String topic_title = ""; //话题标题
    public String image = "";  //话题封面
    public String knowledge_name = ""; //知识点名称
    /**
     * These three are held as long, although the sample in the class doc shows strings.
     */
    public long number;  //发帖人数
    public long views;   //浏览人数
    public long joins;   //参与人数

    @Override
    public String toString() {
        return "HotTopPicItemModel{" +
                "pid='" + pid + '\'' +
                "topic_title='" + topic_title + '\'' +
                "image='" + image + '\'' +
                "knowledge_name='" + knowledge_name + '\'' +
                "number='" + number + '\'' +
                "views='" + views + '\'' +
                "joins='" + joins + '\'' +
                '}';
    }
}
