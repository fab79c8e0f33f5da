/*
 * Binds right-side video comments. isForViewType claims a row when the model's isShouldRight test
 * on askUserID and answerId passes and its type is 4. fillData then loads the cover image and
 * wires its tap. An unlocked item opens VideoPreViewActivity, and a locked one starts payment for
 * qst_id after a login check. Set the ids and the listener through setAskUserId and
 * setOnMediaPlayListener before rows bind, since they are read at match and click time.
 */
package com.sytalio.forum.ui.ask.detail.adapter.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gm.common.adapter.SimpleViewHolder;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.ui.ask.detail.OnMediaPlayListener;
import com.sytalio.forum.ui.ask.detail.VideoPreViewActivity;
import com.sytalio.forum.ui.ask.util.AskUtil;

import java.util.ArrayList;

public class RightVideoDelegate extends BaseVideoDelegate {

    public RightVideoDelegate(Context context, String qst_id) {
        super(context, R.layout.ask_comment_video_right);
        this.qst_id = qst_id;
    }

    /**
     * Assigned in the constructor and passed to AskUtil.doPay when a locked cover is tapped.
     */
    protected String qst_id;

    public String askUserID = "";
    public String answerId = "";

    /**
     * This is one field shared by all rows and reassigned on each fillData, so it only refers to
     * the most recently bound cover.
     */
    ImageView video_cover; // 显示视频第一帧
    VideoView videoView;
    MediaController mediaController;
    private OnMediaPlayListener onMediaPlayListener;

    @Override
    public void fillData(SimpleViewHolder holder, final ChargeCommentListItemModel chargeCommentListItemModel, int itemPosition, int itemViewType) {
        // Runs the base video binding before adding the cover and its tap handler.
        super.fillData(holder, chargeCommentListItemModel, itemPosition, itemViewType);

        video_cover = (ImageView) holder.findViewById(R.id.iv_img);

        GMImageLoaderIUtil.loadImage(chargeCommentListItemModel.cover, video_cover);

        video_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unlocked tap opens the preview only once a listener has been set, and is
                // ignored otherwise.
                if (chargeCommentListItemModel.isCanListen) {
                    if (onMediaPlayListener != null) {
                        VideoPreViewActivity.launch(context, chargeCommentListItemModel.message, chargeCommentListItemModel.cover);
                    }
                } else {
                    // For a locked item, payment starts only when the login check returns true;
                    // context is cast to Activity here.
                    if (LoginUtil.checkLogin(context)) {
                        AskUtil.doPay((Activity) context, qst_id);
                    }
                }
            }
        });
    }

    public void setOnMediaPlayListener(OnMediaPlayListener onMediaPlayListener) {
        this.onMediaPlayListener = onMediaPlayListener;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ChargeCommentListItemModel> items, int position) {
        // type 4: video
        return items.get(position).isShouldRight(askUserID, answerId) && items.get(position).type == 4;
    }

    public void setAskUserId(String askUserID, String answerId) {
        this.askUserID = askUserID;
        this.answerId = answerId;
    }

}
