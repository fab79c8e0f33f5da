/*
 * Carries one item's collect state with its id and type. The constructor writes the same flag into
 * isCollected, collected and isCollect, so subscribers reading any of the three see one value.
 */
package com.sytalio.forum.event;

/** 收藏状态变化，type 为收藏类型 */
public class CollectChangeEvent {
    public boolean isCollected;
    public boolean collected;
    public boolean isCollect;
    public String id;
    public int type;

    public CollectChangeEvent(boolean isCollected, String id, int type) {
        this.isCollected = isCollected;
        this.collected = isCollected;
        this.isCollect = isCollected;
        this.id = id;
        this.type = type;
    }
}
