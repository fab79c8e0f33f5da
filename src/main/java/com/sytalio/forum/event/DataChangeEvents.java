/*
 * HomeDataChangeEvent is an inner, non-static class, so creating one needs an enclosing
 * DataChangeEvents instance. It only wraps the model.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomeDataChangeModel;

/** 数据变化事件 */
public class DataChangeEvents {
    /** 首页内容数据有变化 */
    public class HomeDataChangeEvent {
        public HomeDataChangeModel model;

        public HomeDataChangeEvent(HomeDataChangeModel model) {
            this.model = model;
        }
    }
}
