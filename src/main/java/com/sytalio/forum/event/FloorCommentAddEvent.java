/*
 * Carries a new CommentModel and the index of the floor it belongs to, so a list can update that
 * one row.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.club.CommentModel;

/** 楼层新增了评论 */
public class FloorCommentAddEvent {
    public int floorIndex;
    public CommentModel model;

    public FloorCommentAddEvent(int floorIndex, CommentModel model) {
        this.floorIndex = floorIndex;
        this.model = model;
    }
}
