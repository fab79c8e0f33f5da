package com.sytalio.forum.event;

/** 品牌活动详情web页需要的 */
public class BrandActivityDesEvent {
}
