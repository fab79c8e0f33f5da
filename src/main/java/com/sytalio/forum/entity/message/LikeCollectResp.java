/*
 * Holds one like or collection entry, formats its time, and opens the liked video or post through
 * info_id.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;

/**
 * 消息-赞和收藏
 * type：10、11、12、21、23 赞，16、17、18、19 收藏；content_type 6 视频
 */
public class LikeCollectResp implements Serializable {

    public int type;
    public int content_type;
    public String userid = "";
    public String nickname = "";
    public String avatar = "";
    public String image = "";
    public String like_content = "";
    public String info_id = ""; // 帖子或视频id
    public int created;

    public String getDate() {
        // Appends three zeros to the seconds value to get milliseconds; for example, 1700000000
        // becomes "1700000000000".
        return GMDateUtil.getDate(created + "000", "MM月dd日 HH:mm");
    }

    public void launch(Context context) {
        // The one-argument form passes 0 as from.
        launch(context, 0);
    }

    /**
     * @param from 1 为点击图片进入
     */
    public void launch(Context context, int from) {
        // content_type 6 opens the video screen; any other value opens the post screen.
        if (content_type == 6) {
            VideoDetailsActivity.launch(context, info_id);
        } else {
            ClubPostDetailActivity.launch(context, info_id);
        }
    }
}
