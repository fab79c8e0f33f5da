package com.sytalio.forum.share;

/**
 * 微信分享工具：缩略图转字节数组，见 com.gm.share.WechatUtil
 */
public class WechatUtil extends com.gm.share.WechatUtil {
}
