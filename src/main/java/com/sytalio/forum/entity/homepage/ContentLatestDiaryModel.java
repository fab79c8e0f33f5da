/*
 * Diary item of the latest-content feed, adding text, images, tags and a string id to the shared
 * author fields, all starting empty rather than null.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentLatestDiaryModel extends ContentLatestBaseModel implements Serializable {

    public ArrayList<Tags> tags;
    public ArrayList<String> images;
    public String content;
    /**
     * Passed as is to MengDetailsActivity.launch by ContentLatestResp.launchDiary.
     */
    public String id;

    public ContentLatestDiaryModel() {

        tags = new ArrayList<>();
        images = new ArrayList<>();
        content = "";
        id = "";
    }
}
