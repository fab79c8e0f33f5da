package com.sytalio.forum.entity.user_profile;

/**
 * 个人中心 接口-我的评论
 */
public class CommentResp {
}
