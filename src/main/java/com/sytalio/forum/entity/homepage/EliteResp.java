/*
 * One item of the recommendation feed; its numeric type says which nested payload (ad, post,
 * diary, video, special, ask, special page or theme) carries the content. isSupport checks that
 * the type has a matching non-null payload, and getType gives the display type, splitting ask
 * items by question type. filterTags merges label and shop tags into the list that getTags
 * returns. The type, post, diary and video fields are inherited from HomePageResp.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.NumberUtils;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.special_content.SpecialContentResp;

import java.util.ArrayList;

public class EliteResp extends HomePageResp {

    public static final int TYPE_AD = 0;//广告位置 直接链接或则跳到某特定页面
    public static final int TYPE_POST = 1;//帖子页面 显示点击，评论等回复信息
    public static final int TYPE_DIARY = 5;//部落日记id
    public static final int TYPE_VIDEO = 6;//视频
    public static final int TYPE_TOPIC = 10;//早安等专题
    public static final int TYPE_TIME = 8;//时光列表
    public static final int TYPE_ASK = 11;//招募帖
    public static final int TYPE_ASK_CHANGED = 13;
    public static final int TYPE_SPECIAL_CONTENT = 12;    //专题
    public static final int TYPE_HOT_TOPIC = 46;//专题

    /**
     * TYPE_TIME appears here, but isSupport has no case for it.
     */
    public static final int[] arrSupport = {TYPE_POST, TYPE_VIDEO, TYPE_DIARY, TYPE_AD, TYPE_TOPIC, TYPE_TIME, TYPE_ASK, TYPE_SPECIAL_CONTENT, TYPE_HOT_TOPIC};

    public int dateline;
    public String image = "";
    public String title = "";
    public String desciption = "";
    public ArrayList<Tags> label = new ArrayList<Tags>();
    public ArrayList<Tags> shop_tags = new ArrayList<Tags>();
    public ADModel ad;
    public SpecialModel special;
    public TimeModel time;
    public AskModel ask;
    public SpecialContentResp specialPage;
    public ThemeModel theme;
    ArrayList<Tags> list = new ArrayList<Tags>();

    /**
     * Returns true only when the type has a case below and that case's payload is non-null. For
     * example, type 1 with post null gives false. Type 8, like any type without a case, also gives
     * false.
     */
    public boolean isSupport() {
        boolean supportType = false;
        switch (type) {
            case TYPE_AD:
                if (ad != null) {
                    supportType = true;
                }
                break;
            case TYPE_DIARY:
                if (diary != null) {
                    supportType = true;
                }
                break;
            case TYPE_POST:
                if (post != null) {
                    supportType = true;
                }
                break;
            case TYPE_TOPIC:
                if (special != null) {
                    supportType = true;
                }
                break;
            case TYPE_VIDEO:
                if (video != null) {
                    supportType = true;
                }
                break;
            case TYPE_ASK:
                if (ask != null) {
                    supportType = true;
                }
                break;
            case TYPE_SPECIAL_CONTENT:
                if (specialPage != null) {
                    supportType = true;
                }
                break;
            case TYPE_HOT_TOPIC:
                if (theme != null) {
                    supportType = true;
                }
                break;
        }
        return supportType;
    }

    /**
     * dateline holds seconds. Appending three zeros as text multiplies it by 1000, so 1500000000
     * becomes 1500000000000 milliseconds.
     */
    public long getTime() {
        return NumberUtils.parseLong(dateline+"000");
    }

    /**
     * An ask item whose question type is 1 is reported as TYPE_ASK_CHANGED (13) instead of 11. The
     * stored type field itself is not changed.
     */
    public int getType() {
        if (type == TYPE_ASK && ask != null) {
            if (ask.getQuestionType() == 1) {
                return TYPE_ASK_CHANGED;
            }
        }
        return type;
    }

    /**
     * Copies a non-empty item title onto the ask payload's subject. If the title is empty or there
     * is no ask payload, nothing changes.
     */
    public void replaceTitle() {
        if (!StringUtils.isEmpty(title) && ask != null) {
            ask.subject = title;
        }
    }

    /**
     * Remaps the shop tag types first, then appends labels followed by shop tags to list. list is
     * never cleared, so a second call adds every tag again and also shifts the shop tag types a
     * second time.
     */
    public void filterTags(){
        replaceShopTag();
        if (CollectionUtils.isNotEmpty(label)){
            list.addAll(label);
        }
        if (CollectionUtils.isNotEmpty(shop_tags)){
            list.addAll(shop_tags);
        }
    }

    public ArrayList<Tags> getTags(){
        return list;
    }

    /**
     * Rewrites shop tag types in place: 1 becomes 3, 2 becomes 4, 3 becomes 5, and other values
     * stay. Because the change is made in place, a tag of type 1 reads 3 after one call and 5
     * after two.
     */
    public void replaceShopTag(){
        if (CollectionUtils.isNotEmpty(shop_tags)){
            for (Tags tags : shop_tags) {
                switch (tags.type) {
                    case 1:
                        tags.type = 3;
                        break;
                    case 2:
                        tags.type = 4;
                        break;
                    case 3:
                        tags.type = 5;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "EliteResp{" +
                "dateline=" + dateline +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", desciption='" + desciption + '\'' +
                ", label=" + label +
                ", ad=" + ad +
                ", special=" + special +
                ", time=" + time +
                ", ask=" + ask +
                '}';
    }
}
