/*
 * Detail of a well-goods item: WellGoodListResp's fields plus a title picture, a page url and a
 * share url.
 */
package com.sytalio.forum.entity.well_good;

import com.sytalio.forum.entity.homepage.DetailShareModel;

import java.io.Serializable;

public class WellGoodContentResp extends WellGoodListResp implements Serializable {
    public String title_pic = "";
    public String url = "";
    public String share_url = "";

    /**
     * Each call builds a new share object from the inherited title and image and from share_url,
     * with type fixed at 3.
     */
    public DetailShareModel getShare() {
        DetailShareModel share = new DetailShareModel();
        share.type = 3;
        share.title = title;
        share.imageUrl = image;
        share.shareUrl = share_url;
        return share;
    }

}
