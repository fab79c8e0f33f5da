/*
 * Four message kinds: reply, comment, follow and like.
 */
package com.sytalio.forum.entity.message;

public enum MessageHandleType {
    REPLY, COMMENT, FOLLOW, LIKE
}
