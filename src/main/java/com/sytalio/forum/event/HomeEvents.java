/*
 * DataChangeEvent is static nested and only wraps the HomeDataChangeModel. Subscribers must listen
 * for this exact class.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomeDataChangeModel;

/** 首页事件 */
public class HomeEvents {
    /** 首页内容数据有变化 */
    public static class DataChangeEvent {
        public HomeDataChangeModel model;

        public DataChangeEvent(HomeDataChangeModel model) {
            this.model = model;
        }
    }
}
