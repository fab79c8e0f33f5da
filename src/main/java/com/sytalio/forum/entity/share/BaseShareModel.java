/*
 * Turns a share target (type, title, image, link) into a ShareParamModel with per-channel titles
 * and summaries. getShare sets the link and image, then chooses content by type from string
 * resources. buildShareModel formats a title, a general summary, a WB summary that also carries
 * the link, and a WX circle line, and passes them through the five build hooks. The image type
 * instead sends an image-only model straight to WXSdk. Every text comes from format, which fills a
 * resource pattern with String.format.
 */
package com.sytalio.forum.entity.share;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.share.ShareParamModel;
import com.gm.share.WXSdk;
import com.sytalio.forum.R;

import java.io.Serializable;

public class BaseShareModel implements Serializable {

    public static final int SHARE_TYPE_GOODS = 0;
    public static final int SHARE_TYPE_POST = 1;
    public static final int SHARE_TYPE_BRAND_ACTIVITY = 2;
    public static final int SHARE_TYPE_WELL_GOODS = 3;
    public static final int SHARE_TYPE_DIARY = 4;
    public static final int SHARE_TYPE_OFFLINE_ACTIVITY = 5;
    public static final int SHARE_TYPE_VIDEO = 6;
    public static final int SHARE_TYPE_SHOP = 9;
    public static final int SHARE_TYPE_SPECIAL_CONTENT = 10;
    public static final int SHARE_TYPE_EVALUATE_DETAIL = 11;
    public static final int SHARE_TYPE_EVALUATE_RANKING = 12;
    public static final int SHARE_TYPE_HOT_TOPIC = 13;  //热门话题
    public static final int SHARE_TYPE_PET_MARK_ARTICLE = 14;  //宠物标记-图文帖
    public static final int SHARE_TYPE_PET_MARK_VIDEO = 15;  //宠物标记-视频帖
    public static final int SHARE_TYPE_USER = 16;  //用户
    public static final int SHARE_TYPE_IMAGE = 17;  //分享图片

    /**
     * Selects the branch in getShare. A value that matches no SHARE_TYPE constant returns a model
     * with only the link and image set.
     */
    public int type;

    /**
     * getShare uses this as the subject of the share texts; the two evaluate types overwrite it
     * with their formatted title.
     */
    public String title = "";
    public String imageUrl = "";
    public String shareUrl = "";

    public ShareParamModel getShare() {
        // Appends the suffix APP to the app name resource; the result fills the summary and circle
        // patterns.
        String app_name = ResUtil.getString(R.string.app_name) + "APP";
        ShareParamModel share = new ShareParamModel();
        share.setTargetUrl(shareUrl);
        share.setImageUrl(imageUrl);
        String content;
        // Most branches keep the raw title and vary only the content. Diary and video format the
        // title instead and use fixed content.
        switch (type) {
            case SHARE_TYPE_GOODS:
                content = format(R.string.share_goods_content, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_POST:
                content = format(R.string.share_post_content, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_BRAND_ACTIVITY:
                content = ResUtil.getString(R.string.share_brand_activity_content);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_WELL_GOODS:
                content = ResUtil.getString(R.string.share_well_goods_content);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_DIARY:
                // The formatted title is only passed as an argument here, so the title field is
                // left unchanged.
                buildShareModel(share
                    , format(R.string.share_diary_title, title)
                    , app_name, ResUtil.getString(R.string.share_diary_content)
                    , shareUrl);
                break;
            case SHARE_TYPE_OFFLINE_ACTIVITY:
                content = ResUtil.getString(R.string.share_offline_activity_content);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_VIDEO:
                buildShareModel(share
                    , format(R.string.share_video_title, title)
                    , app_name, ResUtil.getString(R.string.share_video_content)
                    , shareUrl);
                break;
            case SHARE_TYPE_SHOP:
                content = format(R.string.share_shop_content, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_SPECIAL_CONTENT:
                content = format(R.string.share_special_content_content, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_EVALUATE_DETAIL:
                // Content must be formatted first, because the next line replaces the title field
                // and content needs the raw title. After this the model keeps the formatted title,
                // so a later getShare call formats it again.
                content = format(R.string.share_evaluate_detail_content, title);
                title = format(R.string.share_evaluate_detail_title, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_EVALUATE_RANKING:
                // Follows the evaluate-detail order: content comes from the raw title, then the
                // title field is replaced.
                content = format(R.string.share_evaluate_ranking_content, title);
                title = format(R.string.share_evaluate_ranking_title, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_HOT_TOPIC:
                content = format(R.string.share_hot_topic_content, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_PET_MARK_ARTICLE:
                content = format(R.string.share_pet_mark_content, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_PET_MARK_VIDEO:
                content = format(R.string.share_pet_mark_video_content, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            case SHARE_TYPE_USER:
                content = format(R.string.share_pet_user, title);
                buildShareModel(share, title, app_name, content, shareUrl);
                break;
            // Shares at once instead of building channel texts. A fresh model gets the image URL
            // as imagePath and isOnlyImage set, and goes to shareWeChat with true. The returned
            // share has only its link and image.
            case SHARE_TYPE_IMAGE:
                LogUtil.d("[dev]--share-type--" + share.imageUrl + "---end");
                ShareParamModel shareImage = new ShareParamModel();
                shareImage.imagePath = share.imageUrl;
                shareImage.isOnlyImage = true;
                WXSdk.getInstence().shareWeChat(shareImage, true);
                break;
        }

        return share;
    }

    /**
     * The five build methods are public hooks that forward to the same-named ShareParamModel
     * methods, so a subclass can override one to change a single channel.
     */
    public void buildWB(ShareParamModel share, String title, String content) {
        share.buildWB(title, content);
    }

    public void buildQQ(ShareParamModel share, String title, String content) {
        share.buildQQ(title, content);
    }

    public void buildQZone(ShareParamModel share, String title, String content) {
        share.buildQZone(title, content);
    }

    public void buildWXSession(ShareParamModel share, String title, String content) {
        share.buildWXSession(title, content);
    }

    public void buildWXCircle(ShareParamModel share, String content) {
        share.buildWXCircle(content);
    }

    /**
     * Fills all five channels from one title and content, first replacing a title that
     * GMStrUtil.isValid rejects with a fixed name. The title pattern takes the title, the circle
     * line takes title and appName, and the summary takes appName and content. The WB summary adds
     * url as a third argument. QQ, QZone and WX session share one title and summary.
     */
    public void buildShareModel(ShareParamModel share, String title, String appName, String content, String url) {
        if (!GMStrUtil.isValid(title)) {
            title = "铃铛宠物";
        }
        String shareTitle = format(R.string.share_model_title, title);
        String wxCircleContent = format(R.string.share_model_wx_circle_content, title, appName);
        String shareContent = format(R.string.share_model_summary, appName, content);
        String shareWBContent = format(R.string.share_model_wb_summary, appName, content, url);
        buildWB(share, shareTitle, shareWBContent);
        buildQQ(share, shareTitle, shareContent);
        buildQZone(share, shareTitle, shareContent);
        buildWXSession(share, shareTitle, shareContent);
        buildWXCircle(share, wxCircleContent);
    }

    /**
     * Loads the pattern by resource id and applies String.format. Arguments beyond the pattern's
     * placeholders are ignored, while too few throw MissingFormatArgumentException.
     */
    public String format(int id, Object... args) {
        return String.format(ResUtil.getString(id), args);
    }

    @Override
    public String toString() {
        return "BaseShareModel{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
