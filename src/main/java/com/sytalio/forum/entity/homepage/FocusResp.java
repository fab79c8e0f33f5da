package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.entity.find.DiscoverResp;

/**
 *  FocusReq  接口 返回参数
 */
public class FocusResp extends DiscoverResp {
}
