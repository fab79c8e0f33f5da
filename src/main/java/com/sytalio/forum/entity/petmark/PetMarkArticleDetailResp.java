/*
 * Serializable article detail for PetMarkArticleDetailReq, holding tid, type, subject, the share
 * link, tags and the floor posts. getLouzhuID reads the author of the first post, and
 * getShareModel turns subject and share into a share parameter model.
 */
package com.sytalio.forum.entity.petmark;

import com.gm.common.utils.FormatUtil;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.entity.homepage.PetMarkTagsModel;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PetMarkArticleDetailResp implements Serializable {

    public String tid="";
    public int type;
    public ArrayList<PetArticleFloorModel> posts;
    public String share="";
    public String subject="";
    public ArrayList<PetMarkTagsModel> tag = new ArrayList<PetMarkTagsModel>();

    public int getLouzhuID(){
        // posts must be non-null and non-empty. The first post's authorid string is converted by
        // FormatUtil.str2Int.
        return FormatUtil.str2Int(getPosts().get(0).authorid);
    }

    public ArrayList<PetArticleFloorModel> getPosts() {
        return posts;
    }
    
    /**
     * Fills a BaseShareModel with type 14, the subject as title and share as URL, and returns what
     * its getShare builds.
     */
    public ShareParamModel getShareModel() {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.type = 14;
        shareModel.title = subject;
        try {
            shareModel.shareUrl = share;
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareModel.shareUrl = share;
        return shareModel.getShare();
    }
}
