/*
 * Holds one medal's data, and handles the seven TYPE_ codes on the device. getDes builds its text
 * from resource strings for the type and level. isNeedShowGo, isSecret and go each branch on type
 * first. For any other type they fall back to checking whether id is 22 or 23.
 */
package com.sytalio.forum.entity.medal;

import android.content.Context;

import com.gm.common.utils.ResUtil;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.home.AskHomeActivity;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.DynamicUpdateUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 徽章只有几种类型，本地化
 */
public class BaseMedalModel implements Serializable {

    /**
     * Only types 1 to 7 get local text, a go target and visibility from the switches below. Any
     * other type falls through to the name field or to the id checks.
     */
    public static final int TYPE_POST = 1;//提交帖子
    public static final int TYPE_RECOMMEND = 2;//分享好文
    public static final int TYPE_SHOP = 3;//食百厂发货
    public static final int TYPE_ASK = 4;//我要发问
    public static final int TYPE_SIGN = 5;//每日签到
    public static final int TYPE_COMMENT = 6;//点评
    public static final int TYPE_PRAISE = 7;//赞

    /**
     * The string fields start empty rather than null.
     */
    public String name = "";
    public String icon = "";//徽章没拿到的小图
    public String image = "";//徽章没拿到的大图
    public String pop_image = "";//徽章拿到后的大图
    public String showtime = "";
    public String descrip = "";//徽章说明
    public String got_descrip = "";//徽章说明
    public String share_img = "";//分享展示图
    /**
     * Either reward may be null, and MedalListModel checks for null before reading them.
     */
    public MedalRewardInfoModel medal_reward;//徽章的奖励
    public MedalRewardInfoModel share_reward;//分享好文的奖励
    public int id;
    public int type;
    public int level;
    public float total;

    /**
     * True only for the seven TYPE_ constants. getDes uses it to choose between local resource
     * strings and the server-sent name.
     */
    public boolean isLoaclIcon() {
        return type == TYPE_POST || type == TYPE_RECOMMEND || type == TYPE_SHOP || type == TYPE_ASK
                || type == TYPE_SIGN || type == TYPE_COMMENT || type == TYPE_PRAISE;
    }

    public String getDes() {
        if (isLoaclIcon()) {
            // Example: type TYPE_ASK with level 2 yields medal_ask_txt followed by
            // medal_level_second. A level outside 1 to 3 appends nothing, so only the type text is
            // returned.
            StringBuilder sb = new StringBuilder();
            switch (type) {
                case TYPE_POST:
                    sb.append(ResUtil.getString(R.string.medal_post_txt));
                    break;
                case TYPE_RECOMMEND:
                    sb.append(ResUtil.getString(R.string.medal_recommend_txt));
                    break;
                case TYPE_SHOP:
                    sb.append(ResUtil.getString(R.string.medal_shop_txt));
                    break;
                case TYPE_ASK:
                    sb.append(ResUtil.getString(R.string.medal_ask_txt));
                    break;
                case TYPE_SIGN:
                    sb.append(ResUtil.getString(R.string.medal_sign_txt));
                    break;
                case TYPE_COMMENT:
                    sb.append(ResUtil.getString(R.string.medal_comment_txt));
                    break;
                case TYPE_PRAISE:
                    sb.append(ResUtil.getString(R.string.medal_praise_txt));
                    break;
            }
            switch (level) {
                case 1:
                    sb.append(ResUtil.getString(R.string.medal_level_first));
                    break;
                case 2:
                    sb.append(ResUtil.getString(R.string.medal_level_second));
                    break;
                case 3:
                    sb.append(ResUtil.getString(R.string.medal_level_third));
                    break;
            }
            return sb.toString();
        } else {
            // For types outside 1 to 7, the name field is shown as received.
            return name;
        }
    }

    public String getSmallIcon() {
        return icon;
    }


    /**
     * 是否需要显示去哪里
     */
    public boolean isNeedShowGo() {
        // Every listed type except TYPE_COMMENT and TYPE_PRAISE shows a go entry. For unlisted
        // types, only ids 22 and 23 do.
        switch (type) {
            case TYPE_POST:
                return true;
            case TYPE_RECOMMEND:
                return true;
            case TYPE_SHOP:
                return true;
            case TYPE_ASK:
                return true;
            case TYPE_SIGN:
                return true;
            case TYPE_COMMENT:
                return false;
            case TYPE_PRAISE:
                return false;
        }
        // This is reached only when type is outside 1 to 7, so the id checks never override a
        // listed type.
        if (id == 22) {
            return true;
        }
        if (id == 23) {
            return true;
        }
        return false;
    }

    /**
     * 是否是秘密的
     */
    public boolean isSecret() {
        // All seven listed types are not secret. Any other type is secret unless its id is 22 or
        // 23. MedalListModel relies on this to suppress its reward flags.
        switch (type) {
            case TYPE_POST:
                return false;
            case TYPE_RECOMMEND:
                return false;
            case TYPE_SHOP:
                return false;
            case TYPE_ASK:
                return false;
            case TYPE_SIGN:
                return false;
            case TYPE_COMMENT:
                return false;
            case TYPE_PRAISE:
                return false;
        }
        if (id == 22) {
            return false;
        }
        if (id == 23) {
            return false;
        }
        return true;
    }

    /**
     * 去哪里
     */
    public void go(Context context) {

        // TYPE_POST and TYPE_RECOMMEND both open the post editor. TYPE_SHOP posts a tab-3 jump
        // event on the default EventBus, which acts only if a subscriber handles it.
        switch (type) {
            case TYPE_POST:
                EditPostActivity.launchMain(context);
                break;
            case TYPE_RECOMMEND:
                EditPostActivity.launchMain(context);
                break;
            case TYPE_SHOP:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(3));
                break;
            case TYPE_ASK:
                AskHomeActivity.launch(context);
                break;
            case TYPE_SIGN:
                // The page title is a fixed string, and the address comes from DynamicUpdateUtil
                // for this context.
                WebviewActivity.launch(context, "签到", DynamicUpdateUtil.getH5Sign(context));
                break;
            // Comment and praise medals have no destination, in line with isNeedShowGo returning
            // false for them.
            case TYPE_COMMENT:
                break;
            case TYPE_PRAISE:
                break;
            default:
                // Among unlisted types, id 22 posts the same tab-3 jump as TYPE_SHOP.
                if (id == 22) {
                    EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(3));
                }
                if (id == 23) {

                }
                break;
        }
    }
}
