/*
 * Carries the loaded latest-post list of HomePageResp items; the caller's list reference is stored
 * as given.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomePageResp;
import java.util.ArrayList;

/** 最新帖子已加载 */
public class LatestPostsEvent {
    public ArrayList<HomePageResp> list;

    public LatestPostsEvent(ArrayList<HomePageResp> list) {
        this.list = list;
    }
}
