/*
 * Serializable detail of a special topic: its header fields, the current user's collect flag and
 * the list of content items, each of which builds its own view. getShare turns the title, share
 * link and optional image into a ShareParamModel through BaseShareModel.
 */
package com.sytalio.forum.entity.special_content;

import com.gm.lib.utils.GMStrUtil;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialContentResp implements Serializable {

    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_NO_COLLECT = 0;

    public String title = "";// "专题标题",
    public String image = "";// "专栏配图",
    public String summary = "";//"专栏简介",
    public long view_num;//阅读量
    public String share_url = "";// "分享链接"
    public int is_collect = 0;// 是否为当前用户收藏的专题

    public ArrayList<SpecialContentItemModel> content = new ArrayList<>();
    public long id;

    public ShareParamModel getShare() {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.type = 10;
        shareModel.title = title;
        shareModel.shareUrl = share_url;
        // The image is copied only when it is non-empty; otherwise BaseShareModel keeps its own
        // imageUrl value.
        if (!GMStrUtil.isEmpty(image)) {
            shareModel.imageUrl = image;
        }
        return shareModel.getShare();
    }
}
