/*
 * Carries a loaded PostFloorModel to subscribers; the constructor stores it unchanged.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.club.PostFloorModel;

/** 楼层详情已加载 */
public class FloorDetailEvent {
    public PostFloorModel floorModel;

    public FloorDetailEvent(PostFloorModel floorModel) {
        this.floorModel = floorModel;
    }
}
