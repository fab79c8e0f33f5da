/*
 * Row view for one goods comment: avatar, user name, level title, star rating, date, text, goods
 * name, images and an optional service reply. AndroidAnnotations fills the @ViewById fields from
 * goods_comment_item, so instances must come from getView. setItemData fills the fields. When
 * asked, setListener wires image taps to OrderImagePreviewActivity and avatar taps to
 * UserCenterActivity, and both read the stored commentDetailResp.
 */
package com.sytalio.forum.ui.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentDetailResp;
import com.sytalio.forum.ui.comment.OrderImagePreviewActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.CommonImagesLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能:商品评价
 */
@EViewGroup(R.layout.goods_comment_item)
public class GoodsCommentListItemView extends LinearLayout {

    /**
     * Returns the subclass built by GoodsCommentListItemView_.build, which inflates the layout and
     * fills the view fields. The plain constructors inflate nothing, so those fields would stay
     * null.
     */
    public static GoodsCommentListItemView getView(Context context) {
        return GoodsCommentListItemView_.build(context);
    }


    @ViewById
    AvatarImageView iv_comment_user_icon;

    @ViewById
    TextView tv_comment_username;

    @ViewById
    TextView tv_comment_user_level;

    @ViewById
    RatingBar rb_evaluation;

    @ViewById
    TextView tv_comment_time;

    @ViewById
    TextView tv_comment;

    @ViewById
    TextView tv_goods_tag;

    @ViewById
    CommonImagesLayout fl_image_container;

    @ViewById
    TextView tv_service_reply_title;

    @ViewById
    TextView tv_service_reply;


    /**
     * The item bound last. The avatar click reads its uid at click time, so a recycled row opens
     * the user of its current item.
     */
    CommentDetailResp commentDetailResp;
    Context mContext;

    public GoodsCommentListItemView(Context mContext) {
        this(mContext, null);
    }

    public GoodsCommentListItemView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public GoodsCommentListItemView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
    }

    public void setItemData(CommentDetailResp resp) {
        setItemData(resp, false);
    }

    public void setItemData(CommentDetailResp commentDetailResp, boolean withListener) {
        // A null item changes nothing, and the row keeps showing its previous data and listeners.
        if (commentDetailResp != null) {

            this.commentDetailResp = commentDetailResp;
            // 初始化头像
            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(commentDetailResp.avatar).load(iv_comment_user_icon);
            tv_comment_user_level.setText(commentDetailResp.grouptitle);

            tv_comment_user_level.setVisibility(VISIBLE);

            tv_comment_username.setText(commentDetailResp.uname);

            rb_evaluation.setRating(commentDetailResp.point);

            // Formats getTime() with the year-month-day pattern, so the time of day is not shown.
            tv_comment_time.setText(GMDateUtil.getStringByFormat(commentDetailResp.getTime(), GMDateUtil.dateFormatYMD));

            tv_comment.setText(commentDetailResp.content);
            tv_goods_tag.setText(commentDetailResp.name);

            // The reply title and text are hidden or shown together, so a recycled row does not
            // keep an earlier item's reply.
            if (StringUtils.isEmpty(commentDetailResp.reply)) {
                tv_service_reply_title.setVisibility(GONE);
                tv_service_reply.setVisibility(GONE);
            } else {
                tv_service_reply_title.setVisibility(VISIBLE);
                tv_service_reply.setVisibility(VISIBLE);
                tv_service_reply.setText(commentDetailResp.reply);
            }

            fl_image_container.setCommonImages(commentDetailResp.image);
            // With withListener false no listeners are set here; a recycled view keeps any
            // listeners set by an earlier bind.
            if (withListener) setListener();
        }

    }

    public void setListener()  {

        fl_image_container.setOnItemClickListener(new CommonImagesLayout.OnItemClickListener() {
            @Override
            public void onClick(ArrayList<String> localImageUrl, int position) {
                // Passes the tapped image's index as the start position and an empty description.
                // launch returns without starting anything if the list is empty.
                OrderImagePreviewActivity.launch(getContext(), CollectionUtil.listToArray(localImageUrl), position,new String());
            }
        });

        iv_comment_user_icon.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // uid is turned into a string because UserCenterActivity.launch takes the id as a
                // String.
                UserCenterActivity.launch(mContext, String.valueOf(commentDetailResp.uid));
            }
        });

    }
}
