/*
 * Routes a typed link to a screen: an integer type code plus an item string and a title decide
 * which activity, web page or Flutter route opens. Subclasses hold the type field and call the
 * instance launch, which forwards to the static switch, while isCanLaunch and isSupport let
 * callers decide beforehand whether an entry should be clickable. The static JSON helpers build
 * the argument text passed to the Flutter routes, splitting compound item values such as id|gcode.
 * Apart from the type field and the fixed support table, calls share no state.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.ui.auth.AuthUtils;
import com.sytalio.forum.ui.brand_activity.BrandActivitiesActivity;
import com.sytalio.forum.ui.coupon.MyCouponActivity;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity;
import com.sytalio.forum.ui.evaluate.EvaluateHomeActivity;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.goods_scene.ShopSceneActivity;
import com.sytalio.forum.ui.invite.InviteHomeActivity;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesDetailsActivity;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesHomeActivity;
import com.sytalio.forum.ui.order.OrderDetailActivity;
import com.sytalio.forum.ui.pet.PetNoticeManagerActivity;
import com.sytalio.forum.ui.school.KnowledgeDetailActivity;
import com.sytalio.forum.ui.school.SchoolActivity;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.shop.ShopCategoryActivity;
import com.sytalio.forum.ui.shop.ShopCategoryGoodsListActivity;
import com.sytalio.forum.ui.special_content.SpecialContentActivity;
import com.sytalio.forum.ui.special_content.SpecialContentListActivity;
import com.sytalio.forum.ui.tab_club.ClubActivity;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;
import com.sytalio.forum.ui.tab_find.wall.TalentWallActivity;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeChosenGalleryView;
import com.sytalio.forum.ui.tab_mine.balance.MyBalanceActivity;
import com.sytalio.forum.ui.tab_mine.medal.MedalActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.ui.tab_shop.ShopHomeFragment;
import com.sytalio.forum.ui.tab_shop.TimeSpikeActivity;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.ui.well_good.WellGoodActivity;
import com.sytalio.forum.ui.well_good.WellGoodDetailActivity;
import com.sytalio.forum.utils.DynamicUpdateUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseTypeModel implements Serializable {
    /**
     * Type code read by isSupport, isCanLaunch and the instance launch; it is matched against the
     * TYPE_ constants below, and a value without a case in the switch yields false.
     */
    public int type;

    public static final int TYPE_H5 = 0; //应用内 h5
    public static final int TYPE_DIARY = 1; // 日记详情 item=0
    public static final int TYPE_VIDEO = 2; // 视频播放页
    public static final int TYPE_POST = 3; // 帖子详情 item=0
    public static final int TYPE_SCHOOL = 4; //百科学校
    public static final int TYPE_ASK = 5; // 问答详情 item=0
    public static final int TYPE_RECOMMEND = 6; // 我的推荐
    public static final int TYPE_POST_LIKE = 10; // 收到赞日记 item = 0
    public static final int TYPE_GOODS = 12; // 商品详情 item = 0
    public static final int TYPE_BRAND_ACTIVITY = 14; // 品牌活动详情
    public static final int TYPE_SHOP_SCENE = 15; //快购场景页面item->场景id
    public static final int TYPE_SHOP = 16; //商家页面
    public static final int TYPE_INVITE = 17; // 邀请成员
    public static final int TYPE_OFFLINE_ACTIVITY_HOME = 18; // 线下活动
    public static final int TYPE_OFFLINE_ACTIVITY_DETAIL = 19; // 线下活动
    public static final int TYPE_WELL_GOOD_HOME = 20; // 好物推荐首页
    public static final int TYPE_WELL_GOOD_DETAIL = 21; // 好物推荐详情
    public static final int TYPE_CLUB = 22; //俱乐部
    public static final int TYPE_SERVICE_NOTICES = 23; // 服务中心消息

    public static final int TYPE_PAST_NOTICES = 24; // 过往消息,
    public static final int TYPE_AUTH = 25; // 认证
    public static final int TYPE_LEVEL_UPDATE = 26; // 等级更新
    public static final int TYPE_ASSETS_NOTICES = 27; // 我的资产消息
    public static final int TYPE_ASSETS_NOTICES_OLD = 28; // 我的资产消息(老的)
    public static final int TYPE_COUPON_ARRIVE = 29; // 优惠券到账
    public static final int TYPE_COUPON_OFF_TIME = 30; // 优惠券过期
    public static final int TYPE_BALANCE_ADD = 31; // 余额到账
    public static final int TYPE_BALANCE_UPDATE = 32; // 余额更新

    public static final int TYPE_SHOP_CATEGORY = 33; // 商品分类
    public static final int TYPE_USER_ID = 34; // 个人页
    public static final int TYPE_ASK_ID = 35; // 问答
    public static final int TYPE_SPECIAL_CONTENT = 36; // 精华内容
    public static final int TYPE_SHOP_GOODS = 37; // 商品分类列表
    public static final int TYPE_KID = 38; // 百科学校详情
    public static final int TYPE_EVALUATE = 39; // 评测首页
    public static final int TYPE_TIME_SPIKE_NOTICE = 40; // 时间加速器
    public static final int TYPE_EVALUATE_SIGN = 41; //评测上报
    public static final int TYPE_EVALUATE_SUBMIT__REPORT = 42; //评测上报填写
    public static final int TYPE_ASK_EXPERT_NOTICE = 43; // 问答-注册专家通知
    public static final int TYPE_ASK_USER_NOTICE = 44;// 问答-问题审核通知
    public static final int TYPE_SPECIAL_CONTENT_LIST = 45; // 精华内容列表
    public static final int TYPE_HOT_TOPIC = 46; // 热门话题
    public static final int TYPE_SHOP_DETAIL_CATEGORY = 47; // 商品详情分类中间页

    public static final int TYPE_MEDAL_NOTICE = 48; //勋章
    public static final int TYPE_ORDER_EXPRESS = 49; //订单物流信息

    public static final int TYPE_FREE_ASK = 50; // 免费问答（提问页）
    public static final int TYPE_PET_NOTICE = 52; // 宠物档案邀请页
    public static final int TYPE_FORBID = 51; // 禁言提示

    public static final int TYPE_MALL_PROGRAM = 55; // 商城小程序

    public static final int TYPE_GROUPON_SUCCESS = 56; // 拼团验证成功
    public static final int TYPE_GROUPON_FAIL = 57; //拼团验证失败
    public static final int TYPE_BARGIN_SUCCESS = 58;// 极速开团
    public static final int TYPE_BARGIN_FAIL = 59;// 砍价团
    public static final int TYPE_BARGIN_ENDING = 60;// 砍价倒计时

    public static final int TYPE_SHOPPING = 61; // 去购物
    public static final int TYPE_ASK_PEOPLE = 62; // 问答问一问（编辑页,推荐话题列表）

    public static final int TYPE_JOIN_TAG = 63; // 参与话题（编辑页中 不带搜索话题）

    public static final int TYPE_TAG_DETAIL_LIST = 64; // 话题详情列表
    public static final int TYPE_TAG_LIST = 65; // 话题列表

    public static final int TYPE_SCENE = 66; // 场景

    public static final int TYPE_SEARCH_RESULT = 67; // 搜索结果
    public static final int TYPE_DAREN = 68; // 达人墙

    //qr扫描的跳转
    public static final int TYPE_SCENE_CATE_ALL = 69; // 场景-一级场景 类别
    public static final int TYPE_SCENE_FIRST = 70; // 场景-二级场景
    public static final int TYPE_SCENE_SECOND = 71; // 场景-三级场景
    public static final int TYPE_SCENE_INFO = 72; // 场景-检测信息


    /**
     * Table scanned by isSupport; a code listed here counts as clickable. Codes absent from it,
     * such as TYPE_RECOMMEND (6) and TYPE_MEDAL_NOTICE (48), make isSupport return false.
     */
    public static final int arrSupport[] = new int[]{TYPE_H5,
            TYPE_DIARY, TYPE_VIDEO, TYPE_POST, TYPE_SCHOOL, TYPE_ASK,
            TYPE_POST_LIKE, TYPE_GOODS, TYPE_BRAND_ACTIVITY, TYPE_SHOP_SCENE, TYPE_SHOP, TYPE_INVITE,
            TYPE_OFFLINE_ACTIVITY_HOME, TYPE_OFFLINE_ACTIVITY_DETAIL, TYPE_WELL_GOOD_HOME, TYPE_WELL_GOOD_DETAIL,
            TYPE_CLUB, TYPE_SERVICE_NOTICES, TYPE_PAST_NOTICES, TYPE_AUTH, TYPE_LEVEL_UPDATE,
            TYPE_ASSETS_NOTICES, TYPE_ASSETS_NOTICES_OLD, TYPE_COUPON_ARRIVE, TYPE_COUPON_OFF_TIME,
            TYPE_BALANCE_ADD, TYPE_BALANCE_UPDATE, TYPE_SHOP_CATEGORY, TYPE_USER_ID, TYPE_ASK_ID,
            TYPE_SPECIAL_CONTENT, TYPE_SHOP_GOODS, TYPE_KID, TYPE_EVALUATE, TYPE_TIME_SPIKE_NOTICE,
            TYPE_EVALUATE_SIGN, TYPE_EVALUATE_SUBMIT__REPORT, TYPE_ASK_EXPERT_NOTICE,TYPE_ASK_USER_NOTICE,
            TYPE_SPECIAL_CONTENT_LIST,TYPE_HOT_TOPIC,TYPE_SHOP_DETAIL_CATEGORY,TYPE_SHOP_DETAIL_CATEGORY,
            TYPE_ORDER_EXPRESS,TYPE_FREE_ASK,TYPE_PET_NOTICE,TYPE_FORBID,TYPE_MALL_PROGRAM,TYPE_GROUPON_SUCCESS,
            TYPE_GROUPON_FAIL,TYPE_BARGIN_SUCCESS,TYPE_BARGIN_FAIL,TYPE_BARGIN_ENDING,TYPE_SHOPPING,
            TYPE_ASK_PEOPLE,TYPE_JOIN_TAG,TYPE_TAG_DETAIL_LIST,TYPE_TAG_LIST,TYPE_SCENE,TYPE_SEARCH_RESULT,
            TYPE_DAREN,TYPE_SCENE_CATE_ALL,TYPE_SCENE_FIRST,TYPE_SCENE_SECOND,TYPE_SCENE_INFO};

    /**
     * 是否支持跳转 给定的arr支持点击事件，以及arr不支持点击事件
     */
    public boolean isSupport() {
        // Linear scan returning at the first equal entry; for example type 12 (TYPE_GOODS) gives
        // true and type 6 gives false.
        for (int integer : arrSupport) {
            if (this.type == integer) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether an entry may be clicked, without launching anything. For the types listed
     * below, whose targets are built from the item (ids, URLs, compound values), the answer
     * depends only on the item, so TYPE_GOODS with an item that GMStrUtil.isValid rejects gives
     * false whatever arrSupport says. Every other type is allowed exactly when isSupport finds it
     * in arrSupport.
     */
    public boolean isCanLaunch(String item) {
        if (type == TYPE_H5  || type == TYPE_DIARY || type == TYPE_VIDEO
                || type == TYPE_POST || type == TYPE_GOODS
                || type == TYPE_BRAND_ACTIVITY || type == TYPE_SHOP_SCENE || type == TYPE_SHOP
                || type == TYPE_OFFLINE_ACTIVITY_DETAIL || type == TYPE_WELL_GOOD_DETAIL
                || type == TYPE_PAST_NOTICES || type == TYPE_SHOP_CATEGORY
                || type == TYPE_USER_ID
                || type == TYPE_SPECIAL_CONTENT || type == TYPE_SHOP_GOODS
                || type == TYPE_KID || type == TYPE_TIME_SPIKE_NOTICE || type == TYPE_EVALUATE_SIGN
                || type == TYPE_EVALUATE_SUBMIT__REPORT || type == TYPE_ASK_EXPERT_NOTICE
                || type == TYPE_ASK_USER_NOTICE || type == TYPE_HOT_TOPIC || type == TYPE_ORDER_EXPRESS
                || type == TYPE_FREE_ASK || type == TYPE_MALL_PROGRAM || type == TYPE_SHOPPING
                || type == TYPE_ASK_PEOPLE || type == TYPE_JOIN_TAG || type == TYPE_TAG_DETAIL_LIST
                || type == TYPE_TAG_LIST || type == TYPE_SCENE
                || type == TYPE_SCENE_CATE_ALL || type == TYPE_SCENE_FIRST
                || type == TYPE_SCENE_SECOND || type == TYPE_SEARCH_RESULT
                || type == TYPE_DAREN || type == TYPE_SCENE_INFO) {
            return GMStrUtil.isValid(item);
        }
        /*fixme 除以上类型，其它类型 type类型必须需要 新增onclick事件处理
         */
        // 当前类型是否被支持跳转
        return isSupport();
    }

    /**
     * Uses this object's own type; callers such as ADModel pass their item and title, and the
     * boolean says whether the type was handled.
     */
    public boolean launch(Context context, String item, String title) {
        return launch(type, context, item, title);
    }

    /**
     * 按类型跳转到对应页面
     *
     * @return true:类型被支持；false:未被支持
     */
    public static boolean launch(int type, Context context, String item, String title) {

        // Each case opens one target and breaks to the final return true; a case returns false
        // when its item is empty or it has no target. True therefore means the type was
        // recognised, not that a screen opened: login-gated cases still return true when the login
        // check fails.
        switch (type) {
            case TYPE_H5: //应用内 h5
                // Cases that turn item into an id or URL reject an empty item first, so the
                // conversions and activities never see it; for example TYPE_GOODS with item ""
                // returns false, while "42" opens goods 42.
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                WebviewActivity.launch(context, title, item);
                break;
            case TYPE_DIARY: // 日记详情
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                PostDetailNewActivity.launch(context, item);
                break;
            case TYPE_VIDEO: // 视频播放
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                // The video page takes a numeric id, so the item text is converted with
                // FormatUtil.str2Int.
                TikTokActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_POST: // 帖子详情
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                PostDetailNewActivity.launch(context, item);
                break;
            case TYPE_SCHOOL: // 百科学校首页
                SchoolActivity.launch(context);
                break;
            case TYPE_ASK: // 问答
                // Unlike TYPE_POST there is no empty check here: an empty item still opens the
                // post detail page and returns true, which is the path AskEntranceResp.launch
                // takes.
                PostDetailNewActivity.launch(context, item);
                break;
            case TYPE_GOODS: //商品页面
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                GoodsDetailsActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_BRAND_ACTIVITY: // 品牌活动
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                BrandActivitiesActivity.launch(context, item);
                break;
            case TYPE_SHOP_SCENE: //快购场景页面item->场景id
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                ShopSceneActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_SHOP://商家页面
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                // The shop page receives the title as well as the numeric shop id.
                ShopActivity.launch(context, FormatUtil.str2Int(item),title);
                break;
            case TYPE_INVITE: // 邀请成员
                // Opens only after LoginUtil.checkLogin(context) passes; either way the switch
                // breaks and true is returned.
                if (LoginUtil.checkLogin(context)) {
                    InviteHomeActivity.launch(context);
                }
                break;
            case TYPE_OFFLINE_ACTIVITY_HOME: // 线下活动
                OfflineActivitiesHomeActivity.launch(context);
                break;
            case TYPE_OFFLINE_ACTIVITY_DETAIL: // 线下活动详情
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                OfflineActivitiesDetailsActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_WELL_GOOD_HOME: // 好物推荐首页
                WellGoodActivity.launch(context);
                break;
            case TYPE_WELL_GOOD_DETAIL: // 好物推荐详情
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                WellGoodDetailActivity.launch(context, item);
                break;
            case TYPE_CLUB: // 俱乐部首页
                ClubActivity.launch(context);
                break;
            case TYPE_SERVICE_NOTICES: // 服务中心消息
                // Types with no target page return false so the caller can treat the click as
                // unhandled; the level and asset codes below do the same.
                return false;
            case TYPE_PAST_NOTICES: // 签到H5,参数拼在链接上
                if (LoginUtil.checkLogin(context)) {
                    // The sign-in page URL comes from DynamicUpdateUtil.getH5Sign, so this case
                    // ignores item and title and needs no empty check.
                    WebviewActivity.launch(context, "签到", DynamicUpdateUtil.getH5Sign(context));
                }
                break;
            case TYPE_AUTH: // 认证
                // No item or login check here; this case always returns true.
                AuthUtils.launchAuthHome(context);
                break;
            case TYPE_LEVEL_UPDATE: // 等级更新
                return false;
            case TYPE_ASSETS_NOTICES: // 我的资产消息
                return false;
            case TYPE_ASSETS_NOTICES_OLD: // 我的资产消息
                return false;
            case TYPE_COUPON_ARRIVE: // 优惠券到账
                // Both coupon codes open the same coupon list, and both balance codes below open
                // the same balance page, each behind the same login check as TYPE_INVITE.
                if (LoginUtil.checkLogin(context)) {
                    MyCouponActivity.launch(context);
                }
                break;
            case TYPE_COUPON_OFF_TIME: // 优惠券过期
                if (LoginUtil.checkLogin(context)) {
                    MyCouponActivity.launch(context);
                }
                break;
            case TYPE_BALANCE_ADD: //余额到账
                if (LoginUtil.checkLogin(context)) {
                    MyBalanceActivity.launch(context);
                }
                break;
            case TYPE_BALANCE_UPDATE:// 余额更新
                if (LoginUtil.checkLogin(context)) {
                    MyBalanceActivity.launch(context);
                }
                break;
            case TYPE_SHOP_CATEGORY: // 商品分类
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                ShopCategoryActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_USER_ID: // 个人页
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                // The profile page takes the item text as-is, whereas the shop and goods cases
                // convert it to an int.
                UserProfileActivity.launch(context, item);
                break;
            case TYPE_ASK_ID: // 问答详情(需要完成)
                GMToastUtil.showToast("问答详情 TODO");

                return false;
            case TYPE_SPECIAL_CONTENT: // 精华内容详情
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                SpecialContentActivity.launch(context, item);
                break;
            case TYPE_SHOP_GOODS: // 商品分类列表
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                ShopCategoryGoodsListActivity.launch(context, FormatUtil.str2Int(item),"", title);
                break;
            case TYPE_KID: // 百科学校详情
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                KnowledgeDetailActivity.launch(context, FormatUtil.str2Long(item));
                break;
            case TYPE_EVALUATE: //评测-首页
                EvaluateHomeActivity.launch(context);
                break;
            case TYPE_TIME_SPIKE_NOTICE: // 时间加速器
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                TimeSpikeActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_EVALUATE_SIGN: //评测上报
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                EvaluateDetailActivity.launch(context, FormatUtil.str2Int(item));
                break;
            // Same target as TYPE_EVALUATE_SIGN: both report codes open EvaluateDetailActivity
            // with the numeric item.
            case TYPE_EVALUATE_SUBMIT__REPORT: //评测上报填写
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                EvaluateDetailActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_ASK_EXPERT_NOTICE: // 问答-注册专家通知
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                AskWebUtil.launchChargeAskDetail(context, FormatUtil.str2Int(item));
                break;
            case TYPE_ASK_USER_NOTICE: // 问答-问题审核通知
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                // Same target as TYPE_ASK_EXPERT_NOTICE: both ask notice codes call
                // AskWebUtil.launchChargeAskDetail with the numeric item.
                AskWebUtil.launchChargeAskDetail(context, FormatUtil.str2Int(item));
                break;
            case TYPE_SPECIAL_CONTENT_LIST: // 精华内容列表
                SpecialContentListActivity.launch(context);
                break;
            case TYPE_HOT_TOPIC:
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                HotTopicDetailActivity.launch(context, FormatUtil.str2Int(item));
                break;
            case TYPE_MEDAL_NOTICE:
                // The medal page needs the current user's details, so they are fetched through
                // UserInfoAPI first; nothing starts unless LoginUtil.checkLoginNoJump() passes,
                // and the switch then breaks and returns true either way.
                if (LoginUtil.checkLoginNoJump()) {
                    // The dialog shown here is cancelled in both callbacks, so each outcome must
                    // keep its cancelProgressDialog call to close it.
                    GMProgressDialogUtil.showProgressDialog(context);
                    UserInfoAPI.getUserInfo(context, new UserInfoAPI.IOnGetUserInfo() {
                        @Override
                        public void onSuccess(UserDetailInfoResp model) {
                            GMProgressDialogUtil.cancelProgressDialog();
                            // The fetched model is handed to the medal page; context is the method
                            // parameter captured by this anonymous callback.
                            MedalActivity.launch(context, true, model);
                        }

                        @Override
                        public void onFail() {
                            GMToastUtil.showToast("获取信息失败，请重试！");
                            GMProgressDialogUtil.cancelProgressDialog();
                        }
                    });
                }
                break;
            case TYPE_ORDER_EXPRESS:
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                OrderDetailActivity.launch(context, item);
                break;
            case TYPE_FREE_ASK:
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                AskWebUtil.launchFreeAskDetailUrl(context, item);
                break;
            case TYPE_PET_NOTICE:
                if (LoginUtil.checkLogin(context)){
                    PetNoticeManagerActivity.launch(context);
                    return false;
                }
                break;
            case TYPE_MALL_PROGRAM:
                if (GMStrUtil.isEmpty(item)) {
                    return false;
                }
                HomeChosenGalleryView.launchWeixin(context, item);
                break;
            case TYPE_GROUPON_SUCCESS:
                // Both groupon codes open the same Flutter route; item must hold id|gcode, which
                // getGrouponJsonObject turns into arguments, and no empty check is made first.
                flutter_activity.launch(context, "/mall_assemble_detail", BaseTypeModel.getGrouponJsonObject(item));
                    break;
            case TYPE_GROUPON_FAIL:
                flutter_activity.launch(context, "/mall_assemble_detail", BaseTypeModel.getGrouponJsonObject(item));
                break;
            case TYPE_BARGIN_SUCCESS:
                // All three bargain codes share one Flutter route with arguments from
                // getBarginJsonObject, which expects item as id|aid.
                flutter_activity.launch(context, "/mall_bargain_detail", BaseTypeModel.getBarginJsonObject(item));
                break;
            case TYPE_BARGIN_FAIL:
                flutter_activity.launch(context, "/mall_bargain_detail", BaseTypeModel.getBarginJsonObject(item));
                break;
            case TYPE_BARGIN_ENDING:
                flutter_activity.launch(context, "/mall_bargain_detail", BaseTypeModel.getBarginJsonObject(item));
                break;
            case TYPE_SHOPPING: // 去购物
                // Ignores item and title and always returns true.
                ShopHomeFragment.launch(context);
                break;
            case TYPE_ASK_PEOPLE://问一问
                // No empty check: item is converted directly, so the result for an empty item
                // depends on FormatUtil.str2Int.
                NewEditPostActivity.launchAsk(context,FormatUtil.str2Int(item));
                break;
            case TYPE_JOIN_TAG: // 参与话题
                // Builds a TagModel from item as the tag id and title as its name for the editor;
                // e.g. item "7" and title "cats" give id 7, name "cats".
                TagModel tagModel = new TagModel();
                tagModel.id = FormatUtil.str2Int(item);
                tagModel.name = title;

                NewEditPostActivity.launchJoinTag(context, tagModel);
                break;
            case TYPE_TAG_DETAIL_LIST:
                TagDetailListNewActivity.launch(context, FormatUtil.str2Int(item), title);
                break;
            case TYPE_TAG_LIST:
                // The tag list route ignores item and title and always receives fromNative 15
                // through getTagListJsonObject.
                flutter_activity.launch(context,"/tag_list", BaseTypeModel.getTagListJsonObject(15));
                break;
            case TYPE_DAREN: //达人墙
                TalentWallActivity.launch(context);
                break;
            // The four scene codes fall through to one Flutter route; getSceneJsonObject turns the
            // code into the route's own type and fromNative values, with item converted to the
            // scene id.
            case TYPE_SCENE_CATE_ALL:  // 场景：一级场景 类别
            case TYPE_SCENE_FIRST:  // 场景：二级场景
            case TYPE_SCENE_SECOND:  // 场景：三级场景
            case TYPE_SCENE_INFO:  // 场景：检测信息
                flutter_activity.launch(context,"/scene", BaseTypeModel.getSceneJsonObject(type,title,FormatUtil.str2Int(item)));
                break;

            // Codes that have constants but no case, such as TYPE_RECOMMEND,
            // TYPE_SHOP_DETAIL_CATEGORY, TYPE_FORBID, TYPE_SCENE and TYPE_SEARCH_RESULT, end here
            // and return false.
            default: //不支持的类型，return false；
                return false;
        }
        return true;
    }

    /**
     * Arguments for the tag list route: a fixed type of 1 plus the caller's fromNative, e.g. 15
     * gives {"type":1,"fromNative":15}. On a JSONException the empty string is returned.
     */
    public static String getTagListJsonObject(int fromNative) {
        JSONObject json = new JSONObject();
        String tagModel = "";
        try {
            json.put("type", 1);
            json.put("fromNative", fromNative);

            // toString(1) pretty-prints with one space of indent per level; the routes receive
            // this text, not the JSONObject.
            tagModel = json.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagModel;
    }

    /**
     * Arguments for a single tag: fromNative, tag id and name, plus the current user's avatar.
     * Returns an empty string on a JSONException.
     */
    public static String getTagJsonObject(int fromNative, int tag_id, String tag_name) {
        JSONObject json = new JSONObject();
        String tagModel = "";
        try {
            String avatar = UserUtil.getAvatar();
            // When UserUtil has no avatar, a fixed default image URL is sent instead so the route
            // always gets an avatar value.
            if (StringUtils.isEmpty(avatar)) {
                avatar = "http://img.example/diary/head/cover-s.rd.png";
            }

            json.put("fromNative", fromNative);
            json.put("tag_id", tag_id);
            json.put("tag_name", tag_name);
            json.put("avatar", avatar);

            tagModel = json.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagModel;
    }

    /**
     * Parses item as id|gcode: "12|abc" gives {id:12, gcode:"abc", fromNative:8}, and any parts
     * after the second are ignored. The pipe is escaped because split takes a regex. An item
     * without a pipe makes model[1] throw ArrayIndexOutOfBoundsException, and a null item throws
     * NullPointerException; the JSONException handler catches neither, so both reach launch's
     * caller.
     */
    public static String getGrouponJsonObject(String item) {
        JSONObject json = new JSONObject();
        String tagModel = "";
        try {
            // item 格式: id|gcode
            String[] model = item.split("\\|");
            json.put("id", FormatUtil.str2Int(model[0]));
            json.put("gcode", model[1]);
            json.put("fromNative", 8);
            tagModel = json.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagModel;
    }

    /**
     * Parses item as id|aid with the opposite conversions to the groupon layout: id stays a string
     * and aid becomes an int, e.g. "a7|3" gives {id:"a7", aid:3, fromNative:7}. A missing pipe or
     * a null item throws out of this method, as in getGrouponJsonObject.
     */
    public static String getBarginJsonObject(String item) {
        JSONObject json = new JSONObject();
        String tagModel = "";
        try {
            // item 格式: id|aid
            String[] model = item.split("\\|");
            json.put("id", model[0]);
            json.put("aid", FormatUtil.str2Int(model[1]));
            json.put("fromNative", 7);
            tagModel = json.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagModel;
    }

    /**
     * Maps a scene code to the Flutter route's type and fromNative: TYPE_SCENE_CATE_ALL gives 0
     * and 2, TYPE_SCENE_INFO 1 and 3, TYPE_SCENE_FIRST 57 and 1, TYPE_SCENE_SECOND 58 and 3. For
     * example (70, "Bath", 5) yields {title:"Bath", id:5, type:57, fromNative:1}.
     */
    public static String getSceneJsonObject(int type,String title, int id) {
        JSONObject json = new JSONObject();
        String json_str = "";
        try {
            json.put("title", title);
            json.put("id", id);
            // Any other type code falls through every branch and is serialised with only title and
            // id.
            if (type == TYPE_SCENE_CATE_ALL) {
                json.put("type", 0);
                json.put("fromNative", 2);
            }else if (type == TYPE_SCENE_INFO) {
                json.put("type", 1);
                json.put("fromNative", 3);
            }else if (type == TYPE_SCENE_FIRST) {
                json.put("type", 57);
                json.put("fromNative", 1);
            }else if (type == TYPE_SCENE_SECOND) {
                json.put("type", 58);
                json.put("fromNative", 3);
            }
            json_str = json.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_str;
    }
}
