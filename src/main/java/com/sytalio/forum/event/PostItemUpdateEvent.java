/*
 * Carries one key/value string pair describing a change to a post item.
 */
package com.sytalio.forum.event;

/** 帖子条目更新 */
public class PostItemUpdateEvent {
    public String key;
    public String value;

    public PostItemUpdateEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
