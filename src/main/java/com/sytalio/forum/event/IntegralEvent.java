/*
 * Groups point events. IntegralChangeEvent carries a new integral value; the rest are empty
 * markers, one per action such as posting, commenting or signing in, told apart only by class. A
 * subscriber must register a handler for each nested class it cares about.
 */
package com.sytalio.forum.event;

/** 积分事件 */
public class IntegralEvent {
    /** 积分变化 */
    public static class IntegralChangeEvent {
        public int integral;

        public IntegralChangeEvent(int integral) {
            this.integral = integral;
        }
    }

    /** 刷新积分 */
    public static class IntegralRefreshEvent {
    }

    /** 评价成功 */
    public static class EvaluateSuccess {
    }

    /** 发帖 */
    public static class PostEvent {
    }

    /** 评论 */
    public static class CommentEvent {
    }

    /** 签到 */
    public static class SignInEvent {
    }

    /** 阅读文章 */
    public static class ArticleEvent {
    }

    /** 点赞 */
    public static class PraiseEvent {
    }

    /** 给应用评分 */
    public static class RateAppEvent {
    }
}
