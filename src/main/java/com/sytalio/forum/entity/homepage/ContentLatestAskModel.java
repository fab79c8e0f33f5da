/*
 * Question item of the latest-content feed, built on the shared author fields of
 * ContentLatestBaseModel; launchDetail picks which ask detail page to open by whether an expert is
 * attached.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentLatestAskModel extends ContentLatestBaseModel implements Serializable {
    public String title;        //标题
    public String descrip;      //内容描述
    public ArrayList<String> images;  //图片
    public int id;               //问题ID
    public int replies;          //回答数
    public ArrayList<Tags> tags; //标签
    /**
     * A non-null expert sends launchDetail to the charged detail page;
     * ContentLatestResp.isChargeAsk and isFreeAsk test the same field.
     */
    public RecommendExpertInfoModel expert;


    public ContentLatestAskModel() {
        title = "";
        descrip = "";
        images = new ArrayList<>();
        tags = new ArrayList<>();
    }

    public void launchDetail(Context mContext) {
        // The charged page takes the numeric id, while the free page takes it as a string, e.g. id
        // 42 is passed as "42".
        if (expert != null) {
            AskWebUtil.launchChargeAskDetail(mContext, id);
        } else {
            AskWebUtil.launchFreeAskDetailUrl(mContext, String.valueOf(id));
        }
    }
}
