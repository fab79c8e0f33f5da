/*
 * Holds an entry recording that the user joined a club: club id, name and images. launchDetail
 * opens ClubDetailActivity with cid as a string, and DynamicItemModel sends cid as the delete id.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicJoinClubModel implements Serializable {

    public int cid;

    /**
     * 名称
     */
    public String name;

    /**
     * 图片
     */
    public ArrayList<String> images = new ArrayList<>();

    public boolean isHaveImages() {
        // The answer comes from CollectionUtil.isListMoreOne on images.
        return CollectionUtil.isListMoreOne(images);
    }

    public void launchDetail(Context context) {
        // The int cid is passed as its decimal string, so 7 becomes "7".
        ClubDetailActivity.launch(context, cid + "");
    }

    @Override
    public String toString() {
        return "DynamicJoinClubModel{" +
                "cid=" + cid +
                ", name='" + name + '\'' +
                ", images=" + images +
                '}';
    }
}
