/*
 * Four content kinds a message can show: post, diary, video and follow.
 */
package com.sytalio.forum.entity.message;

public enum MessageShowType {
    POST, DIARY, VIDEO, FOLLOW
}
