/*
 * Privacy switch: a type constant naming what is hidden or shown, and a status where 0 means on
 * and 1 means off. getJsonObject turns one switch into the {"type", "status"} object that
 * PrivacySettingReq collects into its "privates" array, and it leaves any JSONException to the
 * caller.
 */
package com.sytalio.forum.entity.mine;

import android.support.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacySettingModel implements Serializable {

    public static final int MY_PUBLISH_POST = 1;//我发过的帖子
    public static final int MY_PUBLISH_DIARY = 5;//我日记列表
    public static final int MY_PUBLISH_VIDEO = 6;//我视频列表
    public static final int MY_PUBLISH_FREE_ASK = 8;//我的要分答
    public static final int MY_PUBLISH_PET_CONTENT = 18;//我的发布的宠物内容
    public static final int MY_PRAISE = 20;//我的被点赞
    public static final int MY_COMMENT = 21;//我的评论
    public static final int MY_LISTEN_CHARGE_ASK = 26;//我偷偷听过的要钱答
    public static final int MY_JOIN_CLUB = 29;//我加入的同城会


    /**
     * Expected to be one of the constants above; the field itself carries no annotation, so any
     * int is accepted.
     */
    public int type;//项目标记
    public int status;//状态。0开启；1关闭

    public JSONObject getJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("status", status);
        return object;
    }

    @Override
    public String toString() {
        return "PrivacySettingModel{" +
                "type=" + type +
                ", status=" + status +
                '}';
    }


    /**
     * Source-only retention: lint checks ints annotated with PrivacySettingType against the nine
     * constants, and nothing is kept at runtime.
     */
    @IntDef({
            MY_PUBLISH_POST,
            MY_PUBLISH_DIARY,
            MY_PUBLISH_VIDEO,
            MY_PUBLISH_FREE_ASK,
            MY_PUBLISH_PET_CONTENT,
            MY_PRAISE,
            MY_COMMENT,
            MY_LISTEN_CHARGE_ASK,
            MY_JOIN_CLUB,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrivacySettingType {
    }
}
