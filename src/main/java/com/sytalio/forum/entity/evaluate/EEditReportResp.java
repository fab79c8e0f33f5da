/*
 * Extends the edit-comment response with commentinfo items and turns both lists into draft form.
 * getDraft copies the goods info into a given DraftReportModel, replaces its score list with up to
 * four items at score 0, and replaces its comment list with one empty item per commentinfo entry.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;
import java.util.ArrayList;

public class EEditReportResp extends EEditCommentResp implements Serializable {
    public static final int MAX_COUNT=4;
    public ArrayList<ScoreInfoModel> commentinfo= new ArrayList<>();

    /**
     * 把上一个界面的数据转换为草稿箱对应的数据
     */
    public DraftReportModel getDraft(DraftReportModel submitDraft) {
        submitDraft.goods_name = goods_name;
        submitDraft.image = image;
        submitDraft.sku_name = sku_name;

        ArrayList<DraftScoreInfo> scoreInfo = new ArrayList<>();
        // Caps the score items at four: 6 server items give 4 draft entries, and 3 give 3.
        int score_length = Math.min(MAX_COUNT, this.scoreinfo.size());

        for (int i = 0; i < score_length; i++) {
            DraftScoreInfo info = new DraftScoreInfo();
            ScoreInfoModel model = this.scoreinfo.get(i);
            info.score = 0; // 该内存在草稿箱的中没有存在意义
            info.pid = model.pid;
            info.title = model.title;
            scoreInfo.add(info);
        }

        submitDraft.score = scoreInfo;

        ArrayList<DraftCommentItemInfo> commentItemInfos = new ArrayList<>();
        // Each comment item starts with empty text and a new empty image list; only pid and title
        // come from the server.
        for (ScoreInfoModel model : commentinfo) {
            DraftCommentItemInfo info = new DraftCommentItemInfo();
            info.pid = model.pid;
            info.title = model.title;
            info.comment = "";
            info.imagePaths = new ArrayList<>();

            commentItemInfos.add(info);
        }
        submitDraft.commentItemInfos = commentItemInfos;
        // The passed draft is changed in place and returned. Its key, uid, evaluation_id, title
        // and pet fields are left as they were.
        return submitDraft;
    }
}
