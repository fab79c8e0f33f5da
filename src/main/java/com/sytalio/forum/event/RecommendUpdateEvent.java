/*
 * Carries the new PetRecommendResp list; the caller's list reference is stored as given.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.PetRecommendResp;
import java.util.ArrayList;

/** 推荐列表更新 */
public class RecommendUpdateEvent {
    public ArrayList<PetRecommendResp> data;

    public RecommendUpdateEvent(ArrayList<PetRecommendResp> data) {
        this.data = data;
    }
}
