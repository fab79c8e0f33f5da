/*
 * Carries the loaded PetRecommendResp list; the caller's list reference is stored as given.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.PetRecommendResp;
import java.util.ArrayList;

/** 推荐列表已加载 */
public class RecommendListEvent {
    public ArrayList<PetRecommendResp> list;

    public RecommendListEvent(ArrayList<PetRecommendResp> list) {
        this.list = list;
    }
}
