/*
 * Carries a type code with the new HomePageResp list; the caller's list reference is stored as
 * given.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomePageResp;
import java.util.ArrayList;

/** 帖子列表更新 */
public class PostUpdateEvent {
    public int type;
    public ArrayList<HomePageResp> data;

    public PostUpdateEvent(int type, ArrayList<HomePageResp> data) {
        this.type = type;
        this.data = data;
    }
}
