/*
 * Defines the event keys as string constants, each with a value identical to its own name, grouped
 * by the screen or action they count (tabs, clubs, posts, questions, publishing, sharing,
 * profile). The class holds no state and no methods, so callers only read these fields and pass
 * the strings on. genEventFile in this package writes a file of this same name and shape, one
 * commented constant per line of its input text file. Regenerating it therefore replaces the whole
 * class, and any constant not listed in that text file is lost.
 */
package com.sytalio.forum.umeng;

public class UmengEvent {

    /**
     * 点击打电话求助
     */
    public static final String CALL_DOG_CLICK_COUNT = "CALL_DOG_CLICK_COUNT";

    /**
     * 顶部Tab点击统计
     */
    public static final String APP_TAB_CLICK_COUNT = "APP_TAB_CLICK_COUNT";


    /**
     * 帖子列表分类标签点击统计
     */
    public static final String HOMEPAGE_TAB_CLICK_COUNT = "HOMEPAGE_TAB_CLICK_COUNT";

    /**
     * 圈子栏列表点击统计
     */
    public static final String CLUB_ITEM_CLICK_COUNT = "CLUB_ITEM_CLICK_COUNT";

    /**
     * 话题列表点击统计
     */
    public static final String PUBLISH_TOPIC_CLICK_COUNT = "PUBLISH_TOPIC_CLICK_COUNT";

    /**
     * 活动参与按钮点击统计
     */
    public static final String ACTIVITY_JOIN_CLICK_COUNT = "ACTIVITY_JOIN_CLICK_COUNT";

    /**
     * HOMEPAGE点击帖子头像统计
     */
    public static final String HOMEPAGE_USERHEAD_CLICK = "HOMEPAGE_USERHEAD_CLICK";

    /**
     * HOMEPAGE点击帖子详情头像统计
     */
    public static final String HOMEPAGE_DETAIL_USERHEAD_CLICK = "HOMEPAGE_DETAIL_USERHEAD_CLICK";

    /**
     * HOMEPAGE取消关注信息统计
     */
    public static final String OTHER_FOLLOW_CLICK = "OTHER_FOLLOW_CLICK";

    /**
     * OTHER点击发送消息
     */
    public static final String OTHER_MESSAGE_CLICK = "OTHER_MESSAGE_CLICK";

    /**
     * MINE点击用户数据
     */
    public static final String MINE_USERDATA_CLICK = "MINE_USERDATA_CLICK";

    /**
     * MINE点击宠物
     */
    public static final String MINE_PETDATA_CLICK = "MINE_PETDATA_CLICK";

    /**
     * MINE点击设置
     */
    public static final String MINE_SETTING_CLICK = "MINE_SETTING_CLICK";

    /**
     * MINE点击标签
     */
    public static final String MINE_USERLABEL_CLICK = "MINE_USERLABEL_CLICK";

    /**
     * MINE点击消息
     */
    public static final String MINE_MESSAGE_CLICK = "MINE_MESSAGE_CLICK";

    /**
     * 问答点击主页预约挂号
     */
    public static final String QUESTION_MAIN_PAGE_CLICK = "QUESTION_MAIN_PAGE_CLICK";

    /**
     * 问答点击我的问题
     */
    public static final String QUESTION_MINE_QUESTION_CLICK = "QUESTION_MINE_QUESTION_CLICK";

    /**
     * 问答点击消息回复
     */
    public static final String QUESTION_MSG_REPLY_CLICK = "QUESTION_MSG_REPLY_CLICK";

    /**
     * 问答点击提问
     */
    public static final String QUESTION_SEARCH_CLICK = "QUESTION_SEARCH_CLICK";

    /**
     * First of four question-ask click keys that differ only in their last word; because each
     * value equals its name, renaming a constant here also changes the key string that callers
     * send.
     */
    public static final String QUESTION_ASK_DOCTOR_CLICK = "QUESTION_ASK_DOCTOR_CLICK";

    public static final String QUESTION_ASK_TRAIN_CLICK = "QUESTION_ASK_TRAIN_CLICK";

    public static final String QUESTION_ASK_BEAUTY_CLICK = "QUESTION_ASK_BEAUTY_CLICK";

    public static final String QUESTION_ASK_OTHER_CLICK = "QUESTION_ASK_OTHER_CLICK";

    /**
     * 点击圈子搜索
     */
    public static final String CLUB_SEARCH_CLICK = "CLUB_SEARCH_CLICK";

    /**
     * The four CLICK_CLUB_* keys are separate strings, so each club action is counted apart from
     * the others and from CLUB_ITEM_CLICK_COUNT.
     */
    public static final String CLICK_CLUB_JOIN = "CLICK_CLUB_JOIN";

    public static final String CLICK_CLUB_SEND_POST = "CLICK_CLUB_SEND_POST";

    public static final String CLICK_CLUB_BEST_POST = "CLICK_CLUB_BEST_POST";

    public static final String CLICK_CLUB_MINE_STATUS = "CLICK_CLUB_MINE_STATUS";

    /*** 统计点赞的次数 */
    public final static String LIKE_CLICK_COUNT = "LIKE_CLICK_COUNT";

    /*** 统计评论的次数 */
    public final static String COMMENT_CLICK_COUNT = "COMMENT_CLICK_COUNT";

    /*** 统计分享的次数 */
    public final static String SHARE_CLICK_COUNT = "SHARE_CLICK_COUNT";

    /**
     * Homepage follow, comment and focus clicks each get their own key, distinct from
     * OTHER_FOLLOW_CLICK and COMMENT_CLICK_COUNT above.
     */
    public static final String CLICK_HOMEPAGE_FOLLOW = "CLICK_HOMEPAGE_FOLLOW";

    public static final String CLICK_HOMEPAGE_COMMENT = "CLICK_HOMEPAGE_COMMENT";

    public static final String CLICK_HOMEPAGE_FOCUS = "CLICK_HOMEPAGE_FOCUS";

    public static final String CLICK_CLUB_POST_DETAIL_SEND_POST = "CLICK_CLUB_POST_DETAIL_SEND_POST";

    /**
     * One key per share target, five in all, so a share can be counted per channel while
     * SHARE_CLICK_COUNT stays a separate key.
     */
    public static final String CLICK_CLUB_POST_SHARE_WX = "CLICK_CLUB_POST_SHARE_WX";
    public static final String CLICK_CLUB_POST_SHARE_WXMOMENTS = "CLICK_CLUB_POST_SHARE_WXMOMENTS";
    public static final String CLICK_CLUB_POST_SHARE_QQ = "CLICK_CLUB_POST_SHARE_QQ";
    public static final String CLICK_CLUB_POST_SHARE_QZONE = "CLICK_CLUB_POST_SHARE_QZONE";
    public static final String CLICK_CLUB_POST_SHARE_WB = "CLICK_CLUB_POST_SHARE_WB";

    /**
     * Post-detail keys, separate from the homepage and club keys that have similar meanings.
     */
    public static final String CLICK_POST_DETAIL_OWNER = "CLICK_POST_DETAIL_OWNER";
    public static final String CLICK_POST_DETAIL_SHARE = "CLICK_POST_DETAIL_SHARE";

    /**
     * 积分墙发帖子
     */
    public static final String CLICK_PUBLISH_POST = "CLICK_PUBLISH_POST";
    /**
     * 积分墙发视频
     */
    public static final String CLICK_PUBLISH_VIDEO = "CLICK_PUBLISH_VIDEO";
    /**
     * 签到
     */
    public static final String CLICK_SIGN = "CLICK_SIGN";

    /**
     * 发视频的餐厅返回按钮
     */
    public static final String CLICK_PUBLISH_VIDEO_FINISH = "CLICK_PUBLISH_VIDEO_FINISH";

    /**
     * 发帖子的拍视频
     */
    public static final String CLICK_PUBLISH_VIDEO_RECORD = "CLICK_PUBLISH_VIDEO_RECORD";


    /**
     * 发帖子的主题页面没有数据，点新建主题
     */
    public static final String CLICK_PUBLISH_POST_THEME = "CLICK_PUBLISH_POST_THEME";

    /**
     * 发日记
     */
    public static final String CLICK_PUBLISH_DIARY = "CLICK_PUBLISH_DIARY";

    /**
     * 发日记选择本地照片
     */
    public static final String CLICK_PUBLISH_DIARY_PICTURE = "CLICK_PUBLISH_DIARY_PICTURE";

    /**
     * 发日记选择拍照
     */
    public static final String CLICK_PUBLISH_DIARY_TAKE = "CLICK_PUBLISH_DIARY_TAKE";

    /**
     * 菜单发提问
     */
    public static final String CLICK_PUBLISH_ASK = "CLICK_PUBLISH_ASK";



    /**
     * 可不可以吃场景点击统计
     */
    public static final String MAIN_SCENE_ITEM_CLICK_COUNT = "MAIN_SCENE_ITEM_CLICK_COUNT";
    /**
     * 画护理课场景点击统计
     */
    public static final String SCHOOL_SCENE_ITEM_CLICK_COUNT = "SCHOOL_SCENE_ITEM_CLICK_COUNT";
    /**
     * 画护理课分类点击统计
     */
    public static final String SCHOOL_CATEGORY_ITEM_CLICK_COUNT = "SCHOOL_CATEGORY_ITEM_CLICK_COUNT";
    /**
     * 美图秀图开始点击统计
     */
    public static final String PLAY_ITEM_CLICK_COUNT = "PLAY_ITEM_CLICK_COUNT";

    /**
     * 发帖图片添加按钮
     */
    public static final String CLICK_PUBLISH_POST_PICTURE = "CLICK_PUBLISH_POST_PICTURE";

    /**
     * 发帖完成按钮
     */
    public static final String CLICK_PUBLISH_POST_FINISH = "CLICK_PUBLISH_POST_FINISH";


    /**
     * Key for homepage item clicks; it is a different string from HOMEPAGE_ITEM_TYPE_CLICK_COUNT
     * and its _NEW variant below.
     */
    public static final String HOMEPAGE_ITEM_CLICK_COUNT = "HOMEPAGE_ITEM_CLICK_COUNT";

    /**
     * 圈子热门活动详情页参加
     */
    public static final String CLICK_HOT_ACTIVITY_JOIN = "CLICK_HOT_ACTIVITY_JOIN";
    /**
     * 圈子热门活动详情 帖子item
     */
    public static final String CLICK_HOT_ACTIVITY_ITEM = "CLICK_HOT_ACTIVITY_ITEM";

    /**
     * 点击首页搜索（科学搜索）统计
     */
    public static final String HOMEPAGE_SEARCH_CLICK = "HOMEPAGE_SEARCH_CLICK";
    /**
     * 点击消息通知按钮
     */
    public static final String CLICK_NOTICE = "CLICK_NOTICE";

    /**
     * 商学院首页 搜索
     */
    public static final String SCHOOL_SEARCH_CLICK = "SCHOOL_SEARCH_CLICK";


    //我的订单
    public static final String CLICK_MINE_ORDER = "CLICK_MINE_ORDER";

    /**
     * This key and the _NEW one on the next line are two independent strings, so counts made under
     * one never merge with counts made under the other.
     */
    public static final String HOMEPAGE_ITEM_TYPE_CLICK_COUNT = "HOMEPAGE_ITEM_TYPE_CLICK_COUNT";

    public static final String HOMEPAGE_ITEM_TYPE_CLICK_COUNT_NEW = "HOMEPAGE_ITEM_TYPE_CLICK_COUNT_NEW";

    //注册
    public static final String USER_REGISTER_CLICK = "USER_REGISTER_CLICK";



    //设置按钮点击
    public static final String CLICK_MINE_SETTING = "CLICK_MINE_SETTING";

}
