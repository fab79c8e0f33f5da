/*
 * Carries the id and type of the item whose favorite state changed, plus the action code.
 */
package com.sytalio.forum.event;

/** 收藏变化，action -1 为取消收藏 */
public class FavoriteChangeEvent {
    public String id;
    public int type;
    public int action;

    public FavoriteChangeEvent(String id, int type, int action) {
        this.id = id;
        this.type = type;
        this.action = action;
    }
}
