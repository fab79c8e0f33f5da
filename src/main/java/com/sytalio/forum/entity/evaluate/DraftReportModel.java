/*
 * Holds one evaluation draft: goods and pet info, score items and comment items. Each draft is
 * identified by key, a seconds timestamp set in the constructor. equals and hashCode use only key.
 * filter removes image paths whose files are gone, content returns the first valid comment, and
 * save and cancel pass the draft to the EvaluateDrafts singleton to update or delete it.
 */
package com.sytalio.forum.entity.evaluate;

import com.gm.lib.utils.GMStrUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 草稿箱的数据结构
 */
public class DraftReportModel implements Serializable {


    public DraftReportModel() {
        // The key is in whole seconds, so two drafts built within the same second get the same
        // key.
        this.key = System.currentTimeMillis()/1000;
    }

    public String image = "";
    public String goods_name = "";
    public String sku_name = "";
    public String pet_image = "";
    public String pet_id = "";
    public int evaluation_id;
    public String title = "";
    public ArrayList<DraftScoreInfo> score = new ArrayList<>();
    public ArrayList<DraftCommentItemInfo> commentItemInfos = new ArrayList<>();
    public long uid =0;
    public long key = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DraftReportModel that = (DraftReportModel) o;

        // Equality ignores every field except key.
        return key == that.key;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into an int. A key of 5 hashes to 5, and a key of 2^32+1 hashes to
        // 0.
        return (int) (key ^ (key >>> 32));
    }

    // 去除失效的资源
    public void filter() {
        for(DraftCommentItemInfo d : commentItemInfos){
            // getImagePaths already reassigns imagePaths, so this assignment stores the same
            // filtered list again.
            d.imagePaths = d.getImagePaths();
        }
    }

    // 返回第一条有效的评价内容
    public String content() {
        for(DraftCommentItemInfo d : commentItemInfos){
            String comment = d.comment;
            // The first comment that GMStrUtil.isValid accepts wins; an empty list or no valid
            // comment gives "".
            if(GMStrUtil.isValid(comment)) return comment;
        }
        return "";
    }

    public void save() {
        // Hands this draft to the shared EvaluateDrafts instance; cancel below does the same
        // through delete.
        EvaluateDrafts.getInstance().update(this);
    }

    public void cancel() {
        EvaluateDrafts.getInstance().delete(this);
    }

    @Override
    public String toString() {
        return "DraftReportModel{" +
                "image='" + image + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", sku_name='" + sku_name + '\'' +
                ", pet_image='" + pet_image + '\'' +
                ", pet_id='" + pet_id + '\'' +
                ", evaluation_id=" + evaluation_id +
                ", title='" + title + '\'' +
                ", score=" + score +
                ", commentItemInfos=" + commentItemInfos +
                '}';
    }
}
