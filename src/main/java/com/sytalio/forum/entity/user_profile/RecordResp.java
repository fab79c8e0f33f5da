package com.sytalio.forum.entity.user_profile;

/**
 * 我爱我家浏览记录
 */
public class RecordResp {
}
