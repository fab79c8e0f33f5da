/*
 * One comment row on an evaluation detail screen, showing the commenter's avatar, name, a friend
 * tag, auth badge, time, star rating, comment text and images. getView builds the
 * EvaluateCommentItemView_ subclass, and that subclass inflates the layout and binds the @ViewById
 * fields. A plain instance of this class has every one of those fields null. setData then fills
 * every view from a single EdetailsCommentModel, and the row can be refilled by calling setData
 * again.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsCommentModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.CommonImagesLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.evaluate_detail_comment_item)
public class EvaluateCommentItemView extends LinearLayout {

    @ViewById
    SimpleDraweeView iv_user_avatar;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_friend;
    @ViewById
    AuthImageView aiv_auth;
    @ViewById
    RatingBar rb_evaluation;
    @ViewById
    TextView tv_time;
    @ViewById
    RelativeLayout ll_user_info;
    @ViewById
    LinearLayout ll_comment;
    @ViewById
    TextView tv_comment;
    @ViewById
    CommonImagesLayout fl_image_container;

    /**
     * Kept so click handlers can launch activities after the constructor has finished.
     */
    Context mContext;

    /**
     * Returns an instance whose views are already bound, which setData requires.
     */
    public static EvaluateCommentItemView getView(Context context) {
        return EvaluateCommentItemView_.build(context);
    }

    public EvaluateCommentItemView(Context context) {
        this(context, null);
    }

    public EvaluateCommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setData(final EdetailsCommentModel model) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(model.avatar).load(iv_user_avatar);

        // The listener captures this model, so calling setData again replaces it with one for the
        // new model.
        iv_user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(mContext, String.valueOf(model.uid));
            }
        });
        tv_user_name.setText(model.nickname);

        // The friend tag is shown only when the model reports that the user is followed.
        if (model.isFollow()) {
            tv_friend.setVisibility(View.VISIBLE);
        } else {
            tv_friend.setVisibility(View.GONE);
        }

        tv_time.setText(model.getTime());

        aiv_auth.setAuth(model.user_extend, model.grouptitle);

        // Converts the score string to a float for the bar, for example "4.5" fills four and a
        // half stars.
        rb_evaluation.setRating(FormatUtil.str2Float(model.score));
        tv_comment.setText(model.comment);

        // The model's image list is passed on to the image layout, which renders it.
        fl_image_container.setCommonImages(model.images);

    }
}
