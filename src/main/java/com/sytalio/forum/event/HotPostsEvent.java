/*
 * Carries the loaded hot-post list of HomePageResp items; the caller's list reference is stored as
 * given.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomePageResp;
import java.util.ArrayList;

/** 热门帖子已加载 */
public class HotPostsEvent {
    public ArrayList<HomePageResp> list;

    public HotPostsEvent(ArrayList<HomePageResp> list) {
        this.list = list;
    }
}
