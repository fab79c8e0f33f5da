/*
 * Draws the floor's own post above its comments, using the same row layout and CommentViewHolder
 * as each comment, so the header and the rows look alike. setData maps the floor model onto the
 * shared row model.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.ui.detail.adapter.CommentViewHolder;

/**
 * 楼层评论列表的头部：楼层作者的头像、昵称、等级、时间和楼层内容
 */
public class PostFloorHeaderView extends LinearLayout {

    CommentViewHolder holder;

    public static PostFloorHeaderView create(Context context) {
        return new PostFloorHeaderView(context);
    }

    public PostFloorHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the row and returns this view, so the holder
        // finds its child views inside the header.
        View row = View.inflate(context, R.layout.meng_details_replay_item, this);
        holder = new CommentViewHolder(context, row);
    }

    public void setData(PostFloorModel model) {
        BaseCommentListModel floor = new BaseCommentListModel();
        floor.userid = model.getAuthorid();
        floor.avatar = model.getAvatar();
        floor.nickname = model.getAuthor();
        floor.grouptitle = model.getGrouptitle();
        floor.content = model.getMessage();
        // Converts the timestamp to the seconds the shared model expects: 12345000 becomes
        // "12345".
        floor.created = String.valueOf(model.getTimestamp() / 1000);
        // Unlike the comment rows, the header also passes user_extend.
        floor.user_extend = model.user_extend;
        holder.loadData(floor);
    }
}
