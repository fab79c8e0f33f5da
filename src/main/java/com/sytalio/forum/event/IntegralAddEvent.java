/*
 * Static nested types for point rewards. AddIntegral carries an int amount, and every other nested
 * class is an empty marker naming one task, so for those the class itself is the whole message.
 * None of them needs an outer instance to construct.
 */
package com.sytalio.forum.event;

/** 获取积分 */
public class IntegralAddEvent {
    /**
     * AddIntegral is the only nested type with data. integral is stored without range checks, so
     * zero or negative values pass.
     */
    public static class AddIntegral{

        public int integral;
        public AddIntegral(int integral) {
            this.integral = integral;
        }
    }

    /** 完善用户信息 */
    public static class PerfectUerInfo{

    }

    /** 完善宠物信息 */
    public static class PerfectPetInfo{

    }

    /** 上传头像 */
    public static class UploadAvatar{

    }

    /** 绑定手机 */
    public static class  BoundPhone{

    }

    /** 首次试水 */
    public static class OpenMarket {
    }

    /** 应用评测 */
    public static class AppEvaluate{

    }

    /** 分享 */
    public static class Share{

    }
    /** 评论 */

    public static class Comment{

    }

    /** 点赞 */
    public static class Praise{

    }

    /** 发贴子 */
    public static class PublishPost{

    }

    /** 发布提问 */

    public static class PublishAsk{

    }

    /** 发布日记 */

    public static class PublishDiary{

    }

    /** 发布视频 */

    public static class PublishVideo{

    }

}
