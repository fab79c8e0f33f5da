/*
 * Broadcasts follow state changes for users as a FollowEvent on the default EventBus. followUser
 * wraps one id and delegates to followUsers, which removes duplicate ids and posts a single event.
 */
package com.sytalio.forum.utils.data;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.event.FollowEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 获取和帖子，笔记列表中某个用户id的关注情况一致
 */
public class FollowUsersUtil {
    /**
     * @param userId 用户id
     * @param isFollow 是否关注
     */
    public static void followUser(String userId, boolean isFollow){
        // An empty id returns without posting anything.
        if (StringUtils.isEmpty(userId)) {
            return;
        }

        ArrayList<String> userIds = new ArrayList<String>();
        userIds.add(userId);

        followUsers(userIds, isFollow);
    }

    /**
     * @param userIds 用户集合
     * @param isFollow 是否关注
     */
    public static void followUsers(ArrayList<String> userIds, boolean isFollow){
        if (!CollectionUtil.isListMoreOne(userIds)) {
            return;
        }
        //去除重复的Id
        ArrayList<String> list = new ArrayList<String>();
        // Duplicates are removed in first-seen order, so ["a","b","a"] becomes ["a","b"].
        for (String id : userIds) {
            if (!list.contains(id)) {
                list.add(id);
            }
        }

        // The deduplicated list is checked again before posting, so the event is sent only when
        // CollectionUtil.isListMoreOne accepts it.
        if (!CollectionUtil.isListMoreOne(list)) {
            return;
        }

        // true is sent as 1 and false as 0.
        EventBus.getDefault().post(new FollowEvent(isFollow?1:0, list));
    }

}
