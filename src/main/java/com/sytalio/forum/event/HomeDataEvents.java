/*
 * ChangeEvent is static nested, so it is created without a HomeDataEvents instance. It only wraps
 * the HomeDataChangeModel.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomeDataChangeModel;

/** 首页数据事件 */
public class HomeDataEvents {
    /** 首页内容数据有变化 */
    public static class ChangeEvent {
        public HomeDataChangeModel model;

        public ChangeEvent(HomeDataChangeModel model) {
            this.model = model;
        }
    }
}
