/*
 * Carries the loaded news list of HomePageResp items; the caller's list reference is stored as
 * given.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomePageResp;
import java.util.ArrayList;

/** 资讯列表已加载 */
public class NewsListEvent {
    public ArrayList<HomePageResp> list;

    public NewsListEvent(ArrayList<HomePageResp> list) {
        this.list = list;
    }
}
