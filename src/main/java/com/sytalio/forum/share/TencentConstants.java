/*
 * Holds fixed keys and app ids for the WeChat and QQ sharing code. TencentSdk passes APP_ID to
 * Tencent.createInstance.
 */
package com.sytalio.forum.share;

public class TencentConstants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String WX_ACTION = "action";
    public static final String WX_RESULT = "result";

    public static final String WX_ACTION_INVITE = "invite";
    public static final String WX_RESULT_CODE = "ret";
    public static final String WX_RESULT_MSG = "msg";

	/**
	 * Non-final, and read once when TencentSdk builds its client.
	 */
	public static String APP_ID = "YOUR_QQ_APP_ID";//分享到QQ　APPID
	
    /**
     * Key names for extras sent to ShowMsgActivity.
     */
    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }
}
