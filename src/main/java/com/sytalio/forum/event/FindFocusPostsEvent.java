/*
 * Carries the loaded list of followed posts as HomePageResp items; the constructor stores the
 * caller's list reference.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomePageResp;
import java.util.ArrayList;

/** 关注的帖子已加载 */
public class FindFocusPostsEvent {
    public ArrayList<HomePageResp> list;

    public FindFocusPostsEvent(ArrayList<HomePageResp> list) {
        this.list = list;
    }
}
