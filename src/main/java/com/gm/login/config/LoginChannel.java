/*
 * Maps each of three login channels to the numeric type codes used for QQ, Weibo and WeChat
 * logins, plus a channel number. Each enum constant overrides the four abstract getters to return
 * its own private constants. The plat getters are shared, so every constant returns the same three
 * strings. The static CHANNEL field is meant to hold the active channel and starts null, so it
 * must be assigned before code calls getters on it.
 */
package com.gm.login.config;

public enum LoginChannel {
    /**
     * BANG and ACT return the same Weibo code 8 and WeChat code 11, so only their QQ codes (9
     * versus 1) and channel numbers (3 versus 2) tell them apart.
     */
    BANG {
        @Override
        public int getQQ() {
            return TYPE_QQ_BANG;
        }

        @Override
        public int getWeiBo() {
            return TYPE_WEIBO_BANG;
        }

        @Override
        public int getWX() {
            return TYPE_WX_BANG;
        }

        @Override
        public int getChannel() {
            return CHANNEL_BANG;
        }
    },
    ACT {
        @Override
        public int getQQ() {
            return TYPE_QQ_TUAN;
        }

        @Override
        public int getWeiBo() {
            return TYPE_WEIBO_TUAN;
        }

        @Override
        public int getWX() {
            return TYPE_WX_TUAN;
        }

        @Override
        public int getChannel() {
            return CHANNEL_TUAN;
        }
    },
    LINGDANG {
        @Override
        public int getQQ() {
            return TYPE_QQ_LINGDANG;
        }

        @Override
        public int getWeiBo() {
            return TYPE_WEIBO_LINGDANG;
        }

        @Override
        public int getWX() {
            return TYPE_WX_LINGDANG;
        }

        @Override
        public int getChannel() {
            return CHANNEL_LINGDANG;
        }
    };

    private static final int TYPE_QQ_TUAN = 1;//团 登录 QQ 类型

    private static final int TYPE_QQ_BANG = 9;//棒约登录 QQ 类型

    private static final int TYPE_QQ_LINGDANG = 2;//领当 登录 QQ 类型

    private static final int TYPE_WEIBO_TUAN = 8;//团 登录 微博 类型

    private static final int TYPE_WEIBO_BANG = 8;//棒约登录 微博 类型

    private static final int TYPE_WEIBO_LINGDANG = 7;//领当 登录 微博 类型

    private static final int TYPE_WX_TUAN = 11;//团 登录 微信 类型

    private static final int TYPE_WX_BANG = 11;//棒约登录 微信 类型

    private static final int TYPE_WX_LINGDANG = 4;//领当 登录 微信 类型
    /**
     * 第三方登录配置
     */




    public abstract int getQQ();

    public abstract int getWeiBo();

    public abstract int getWX();

    public abstract int getChannel();

    /**
     * Public, mutable and unset here, so calling CHANNEL.getQQ() before assignment throws
     * NullPointerException.
     */
    public static LoginChannel CHANNEL;


    //领当：1，团：2，棒约：3
    private static final int CHANNEL_LINGDANG = 1;

    private static final int CHANNEL_TUAN = 2;

    private static final int CHANNEL_BANG = 3;


    //qq 登录 平台号
    public String getQQPlat(){
        return PLAT_QQ;
    }
    private static final String PLAT_QQ = "qq";

    //微信 登录 平台号
    public String getWXPlat(){
        return PLAT_WX;
    }
    private static final String PLAT_WX = "wx";

    //sina微博 登录 平台号
    public String getWeiBoPlat(){
        return PLAT_SINA_WEIBO;
    }
    private static final String PLAT_SINA_WEIBO = "weibo";

}
