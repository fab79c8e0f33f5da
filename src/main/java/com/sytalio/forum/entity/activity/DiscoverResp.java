/*
 * Holds one discover-feed entry and turns it into navigation: type picks which screen to open, and
 * url carries that screen's argument, which is a web address, an id string or a number parsed with
 * NumberFormatter. isSupport reports whether type appears in arrSupport, which lists the same
 * thirteen codes that launch handles. launch does nothing when url is empty. The ask and invite
 * cases go on only when LoginUtil.checkLogin returns true.
 */
package com.sytalio.forum.entity.activity;

import android.content.Context;

import com.gm.common.utils.NumberFormatter;
import com.gm.common.utils.StringUtils;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.ui.ask.home.AskHomeActivity;
import com.sytalio.forum.ui.brand_activity.BrandActivitiesActivity;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.goods_scene.ShopSceneActivity;
import com.sytalio.forum.ui.invite.InviteHomeActivity;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesDetailsActivity;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesHomeActivity;
import com.sytalio.forum.ui.school.SchoolActivity;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.Serializable;

public class DiscoverResp implements Serializable {
    /**
     * String fields start as empty strings rather than null, so an entry whose url is never filled
     * makes launch return at once.
     */
    public String title = "";
    public String description = "";
    public String icon = "";
    public String url = "";
    public int timestamp;
    /**
     * Selects the case in launch; a value matching no TYPE_ constant passes through the switch and
     * nothing opens.
     */
    public int type;

    /**
     * The codes are not consecutive: 6 to 11 and 13 have no constant, so isSupport returns false
     * for them.
     */
    public static final int TYPE_H5 = 0;
    public static final int TYPE_DIARY = 1;//养宠日记/生活圈
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_POST = 3;
    public static final int TYPE_SCHOOL = 4;
    public static final int TYPE_ASK = 5;
    public static final int TYPE_GOODS = 12;
    public static final int TYPE_BRAND_ACTIVITY = 14;//品牌活动
    public static final int TYPE_SHOP_SCENE = 15;
    public static final int TYPE_SHOP = 16;
    public static final int TYPE_INVITE = 17;
    public static final int TYPE_OFFLINE_ACTIVITY_HOME = 18;
    public static final int TYPE_OFFLINE_ACTIVITY_DETAIL = 19;

    /**
     * Order does not matter here, because isSupport scans the whole array for a match.
     */
    public static final int[] arrSupport = {
            TYPE_H5,
            TYPE_DIARY,
            TYPE_VIDEO,
            TYPE_POST,
            TYPE_SCHOOL,
            TYPE_ASK,
            TYPE_GOODS,
            TYPE_BRAND_ACTIVITY,
            TYPE_SHOP_SCENE,
            TYPE_SHOP,
            TYPE_INVITE,
            TYPE_OFFLINE_ACTIVITY_HOME,
            TYPE_OFFLINE_ACTIVITY_DETAIL,
    };

    /**
     * Linear scan: for type 12 it stops at TYPE_GOODS and returns true, while for type 13 it
     * checks all thirteen entries and returns false.
     */
    public boolean isSupport() {
        boolean isSupport = false;
        for (int type : arrSupport) {
            if (type == this.type) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    public void launch(Context context) {
        // This check runs before the switch, so the school, ask, invite and offline-home screens,
        // which take no url argument, still open only when url is non-empty.
        if (StringUtils.isEmpty(url)) return;
        switch (type) {
            case TYPE_H5:
                WebviewActivity.launch(context, title, url);
                break;
            case TYPE_DIARY:
                MengDetailsActivity.launch(context, url);
                break;
            case TYPE_VIDEO:
                VideoDetailsActivity.launch(context, url);
                break;
            case TYPE_POST:
                ClubPostDetailActivity.launch(context, url);
                break;
            case TYPE_SCHOOL:
                SchoolActivity.launch(context);
                break;
            case TYPE_ASK:
                // Opens the ask screen only when checkLogin returns true; otherwise this case does
                // nothing more here.
                if (LoginUtil.checkLogin(context)) {
                    AskHomeActivity.launch(context);
                }
                break;
            case TYPE_GOODS:
                // Here url holds a numeric goods id as text, and it is converted before being
                // passed on.
                GoodsDetailsActivity.launch(context, NumberFormatter.toInt(url));
                break;
            case TYPE_BRAND_ACTIVITY:
                BrandActivitiesActivity.launch(context, url);
                break;
            case TYPE_SHOP_SCENE:
                // The shop-scene and shop screens also receive title together with the id parsed
                // from url.
                ShopSceneActivity.launch(context, NumberFormatter.toInt(url), title);
                break;
            case TYPE_SHOP:
                ShopActivity.launch(context, NumberFormatter.toInt(url), title);
                break;
            case TYPE_INVITE:
                if (LoginUtil.checkLogin(context))
                    InviteHomeActivity.launch(context);
                break;
            case TYPE_OFFLINE_ACTIVITY_HOME:
                OfflineActivitiesHomeActivity.launch(context);
                break;
            case TYPE_OFFLINE_ACTIVITY_DETAIL:
                OfflineActivitiesDetailsActivity.launch(context, NumberFormatter.toInt(url));
                break;
        }
    }

    @Override
    public String toString() {
        // Lists every field, the ints unquoted and the strings in single quotes, for logging.
        return "DiscoverResp{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", timestamp=" + timestamp +
                ", type=" + type +
                '}';
    }
}
