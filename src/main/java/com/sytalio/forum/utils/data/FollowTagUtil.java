/*
 * Broadcasts a tag follow or unfollow as a FollowEvent on the default EventBus. The single-id
 * overload wraps its id in a list and delegates to the list version, which removes duplicates
 * before posting.
 */
package com.sytalio.forum.utils.data;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.event.FollowEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 获取和帖子，笔记列表中某个Tag的关注情况一致
 */
public class FollowTagUtil {

    public static void followTag(int tagId, boolean isFollow) {
        // Zero and negative ids are ignored; 7 becomes the one-element list ["7"].
        if (tagId <= 0) {
            return;
        }
        ArrayList<String> tagIds = new ArrayList<String>();
        tagIds.add(tagId + "");

        followTag(tagIds, isFollow);
    }


    public static void followTag(ArrayList<String> tagIds, boolean isFollow) {
        if (!CollectionUtil.isListMoreOne(tagIds)) {
            return;
        }
        //去除重复的Id
        ArrayList<String> list = new ArrayList<String>();
        // Keeps the first occurrence and its order: ["3","5","3"] becomes ["3","5"]. isFollow is
        // then posted as 1 or 0.
        for (String s : tagIds) {
            if (!list.contains(s)) {
                list.add(s);
            }
        }
        if (CollectionUtil.isListMoreOne(list)) {
            EventBus.getDefault().post(new FollowEvent(isFollow?1:0, list));
        }

    }
}
