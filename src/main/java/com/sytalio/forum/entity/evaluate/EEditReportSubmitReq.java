/*
 * Builds, checks and sends the body for submitting an evaluation report. A caller first fills the
 * public fields, usually through init from a DraftReportModel. It can then ask isNeedSave whether
 * the draft holds anything, and checkVaild whether it may be submitted. httpData posts the request
 * through GMNetRequest, with getJsonObject giving the body, getUrl the endpoint and AwardModel the
 * response class. All methods share the same public fields, so init must run before the checks if
 * they are to see the draft.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.award.AwardModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生成测评请求
 */
public class EEditReportSubmitReq extends AbsGMRequest {

    public ArrayList<ScoreSubmitModel> scoreinfo = new ArrayList<ScoreSubmitModel>();
    public String title = "";
    public String pet_id = "";
    public int evaluation_id;
    public ArrayList<ReportSubmitModel> commentinfo = new ArrayList<ReportSubmitModel>();
    /**
     * pid value that marks the conclusion entry in commentinfo; checkVaild refuses to pass without
     * a non-empty comment on such an entry.
     */
    public static final int TYPE_FINAL = -2;

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eeditreport-submit";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // Any exception is swallowed, so a failure partway returns the object with only the keys
        // put before it; a null title or pet_id is simply left out, because JSONObject.put with a
        // null value removes the key.
        try {
            obj.put("evaluation_id", evaluation_id);
            obj.put("title", title);
            obj.put("pet_id", pet_id);

            JSONArray scoreArray = new JSONArray();
            // When CollectionUtil.isListMoreOne rejects scoreinfo, an empty array is still put, so
            // the scoreinfo key is present either way.
            if (CollectionUtil.isListMoreOne(scoreinfo)) {
                for (ScoreSubmitModel sm : scoreinfo) {
                    scoreArray.put(sm.getJsonObject());
                }
            }
            obj.put("scoreinfo", scoreArray);

            // Same pattern as the score array: commentinfo always appears as an array, empty when
            // isListMoreOne rejects the list.
            JSONArray commentArray = new JSONArray();
            if (CollectionUtil.isListMoreOne(commentinfo)) {
                for (ReportSubmitModel sm : commentinfo) {
                    commentArray.put(sm.getJsonObject());
                }
            }
            obj.put("commentinfo", commentArray);

        } catch (Exception e) {

        }
        return obj;
    }

    public void init(DraftReportModel draft) {
        this.evaluation_id = draft.evaluation_id;
        this.title = draft.title;
        this.pet_id = draft.pet_id;

        // Clearing first lets init be called again on the same request without appending duplicate
        // entries from an earlier draft.
        this.scoreinfo.clear();
        for (DraftScoreInfo score : draft.score) {
            this.scoreinfo.add(score.getSubmitModel());
        }

        this.commentinfo.clear();
        for (DraftCommentItemInfo commentInfo : draft.commentItemInfos) {
            ReportSubmitModel rt = new ReportSubmitModel();
            rt.pid = commentInfo.pid;
            rt.localImage = commentInfo.getImagePaths();
            rt.comment = commentInfo.comment;
            // Items with neither valid text nor an image list accepted by isListMoreOne are
            // dropped, so blank draft items never count toward the size check in checkVaild.
            if (GMStrUtil.isValid(rt.comment) || CollectionUtil.isListMoreOne(rt.localImage))
                this.commentinfo.add(rt);
        }
    }

    /**
     * Returns true as soon as one sign of content is found: a valid title, a comment list accepted
     * by isListMoreOne, or any positive score. For example, an empty title, no comments and scores
     * [0, 3] return true at the second score.
     */
    public boolean isNeedSave() {
        if (GMStrUtil.isValid(title)) {
            return true;
        }
        if (CollectionUtil.isListMoreOne(commentinfo)) {
            return true;
        }

        for (ScoreSubmitModel score : scoreinfo) {
            if (score.score > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its toast and
     * returning false. Title length must be 5 to 50 inclusive, so a 4-character title fails with
     * the "no fewer than 5" message.
     */
    public boolean checkVaild() {
        if (GMStrUtil.isEmpty(pet_id)) {
            GMToastUtil.showToast("请选择宠物");
            return false;
        }
        if (title.length() > 50) {
            GMToastUtil.showToast("标题字数不能多于50个");
            return false;
        }
        if (title.length() < 5) {
            GMToastUtil.showToast("标题字数不能少于5个");
            return false;
        }

        // Every score must be positive; an empty scoreinfo passes this step without a toast.
        for (ScoreSubmitModel scoreInfo : scoreinfo) {
            if (scoreInfo.score <= 0) {
                GMToastUtil.showToast("请进行评分");
                return false;
            }
        }


        ReportSubmitModel conclusion = null;
        // The loop does not break, so when several entries carry TYPE_FINAL the last one is the
        // conclusion checked below.
        for (ReportSubmitModel commentInfo : commentinfo) {
            if (commentInfo.pid == TYPE_FINAL) {
                conclusion = commentInfo;
            }
        }

        if (conclusion == null || GMStrUtil.isEmpty(conclusion.comment)) {
            GMToastUtil.showToast("报告不能没有结论哟~请填写结论");
            return false;
        }

        // A conclusion is known to exist at this point, so a size of 1 means only the conclusion
        // was filled; at least one other item is required.
        if (commentinfo.size() <= 1) {
            GMToastUtil.showToast("请至少填写一项测评内容");
            return false;
        }

        return true;
    }

    public void httpData(Context ctx, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }
}
