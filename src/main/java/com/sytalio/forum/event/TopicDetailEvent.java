/*
 * Wraps one ThemeDetailResp in a public field, assigned exactly as the constructor receives it.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.find.ThemeDetailResp;

public class TopicDetailEvent {
    public ThemeDetailResp themeDetailResp;

    public TopicDetailEvent(ThemeDetailResp themeDetailResp) {
        this.themeDetailResp = themeDetailResp;
    }
}
