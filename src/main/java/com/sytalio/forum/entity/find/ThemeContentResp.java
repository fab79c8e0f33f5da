/*
 * Theme content reply carrying a type plus separate post and video lists, which convert flattens
 * into ThemeTopicModel wrappers of one kind only.
 */
package com.sytalio.forum.entity.find;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.entity.base.BaseVideoListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeContentResp implements Serializable {
    public int type;
    public ArrayList<BasePostListModel> post = new ArrayList<>();
    public ArrayList<BaseVideoListModel> video = new ArrayList<>();

    /**
     * Builds a new list on each call. Type 3 with a post list that isListMoreOne accepts wraps
     * each post, and type 2 with such a video list wraps each video. Every other case returns an
     * empty list. Null entries are skipped, and each wrapper copies type.
     */
    public ArrayList<ThemeTopicModel> convert() {

        ArrayList<ThemeTopicModel> list = new ArrayList<>();

        // type 3: 帖子, type 2: 视频
        if (CollectionUtil.isListMoreOne(post) && type == 3) {
            for (BasePostListModel postModel : post) {
                if (postModel == null) {
                    continue;
                }

                ThemeTopicModel model = new ThemeTopicModel();
                model.type = type;
                model.post = postModel;
                list.add(model);
            }

        } else if(CollectionUtil.isListMoreOne(video) && type == 2 ){
            for (BaseVideoListModel videoModel : video) {
                if (videoModel == null) {
                    continue;
                }

                ThemeTopicModel model = new ThemeTopicModel();
                model.type = type;
                model.video = videoModel;
                list.add(model);
            }
        }
        return list;
    }
}
