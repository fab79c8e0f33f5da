package com.sytalio.forum.entity.homepage;

/**
 * 关注和取消关注用户
 */
public class LikeFriendResp {
}
