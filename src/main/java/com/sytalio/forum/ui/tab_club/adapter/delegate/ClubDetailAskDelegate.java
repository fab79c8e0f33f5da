/*
 * Renders the ask entries of the club detail list. isForViewType claims rows whose item reports
 * isAsk. fillData then takes item.ask and fills the shared header through setBaseItemData: avatar,
 * name, auth badge, time text, subject and images. Finally it picks either the reply-count label
 * or the tv_reply view. type is fixed at creation and is passed to getTimeByType to produce the
 * time text.
 */
package com.sytalio.forum.ui.tab_club.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.SimpleAdapterDelegate;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAskListModel;
import com.sytalio.forum.entity.club.ClubDetailListItemModel;
import com.sytalio.forum.entity.club.ClubPostListModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.CommonImagesLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class ClubDetailAskDelegate extends SimpleAdapterDelegate<ClubDetailListItemModel> {
    public int type;


    /**
     * The only way to build this delegate; it binds the delegate to club_detail_ask_item, the
     * layout that holds the view ids fillData looks up.
     */
    public static ClubDetailAskDelegate getDelegate(Context context, int type) {
        return new ClubDetailAskDelegate(context, type, R.layout.club_detail_ask_item);
    }

    private ClubDetailAskDelegate(Context context, int type, int layoutRes) {
        super(context, layoutRes);
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ClubDetailListItemModel> items, int position) {
        // Row choice rests on isAsk alone; an item that is neither ask nor post matches neither
        // delegate registered by ClubDetailListAdapter.
        return items.get(position).isAsk();
    }

    @Override
    public void fillData(SimpleViewHolder viewHolder, ClubDetailListItemModel item, int position, int viewType) {
        // item.ask is a ClubAskListModel yet is passed below where a ClubPostListModel is
        // expected, so it is a subtype of that model.
        ClubAskListModel model = item.ask;

        setBaseItemData(viewHolder, model);


        TextView tvReply = viewHolder.findTextViewById(R.id.tv_reply);
        TextView tvPostListItemReplies = viewHolder.findTextViewById(R.id.tv_post_list_item_replies);
        // Exactly one of the two views ends up visible. Both visibilities are set on every bind
        // because the holder may come from a recycled row. Example: replies 4 shows "4", then the
        // space string, then "条回答". Replies 0 or below shows tv_reply instead.
        if (model.replies > 0) {
            tvPostListItemReplies.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.GONE);

            tvPostListItemReplies.setText(model.replies +ResUtil.getString(R.string.space)+ "条回答");
        } else {
            tvReply.setVisibility(View.VISIBLE);
            tvPostListItemReplies.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the header that ask rows share with post rows, using the same steps as
     * ClubDetailPostDelegate.setBaseItemData. Only the time text depends on this delegate, through
     * type.
     */
    public void setBaseItemData(SimpleViewHolder viewHolder, final ClubPostListModel baseItemData) {
        final AvatarImageView ivPostListItemLogo = (AvatarImageView) viewHolder.findViewById(R.id.iv_post_list_item_logo);
        TextView tvPostListItemUsername = (TextView) viewHolder.findViewById(R.id.tv_post_list_item_username);
        AuthImageView ivPostItemUserAuth = (AuthImageView) viewHolder.findViewById(R.id.iv_post_item_user_auth);
        TextView tvSendPostTime = (TextView) viewHolder.findViewById(R.id.tv_send_post_time);
        TextView tvPostListItemSubject = (TextView) viewHolder.findViewById(R.id.tv_post_list_item_subject);
        CommonImagesLayout flImageContainer = (CommonImagesLayout) viewHolder.findViewById(R.id.fl_image_container);
        final TextView tvImageCount = (TextView) viewHolder.findViewById(R.id.tv_image_count);

        // The avatar loader takes its context from the count view rather than from the delegate's
        // context field.
        ImageLoaderUtil.loadUserAvatar(tvImageCount.getContext()).withUrl(baseItemData.avatar).load(ivPostListItemLogo);


        ivPostListItemLogo.handleAuth(baseItemData.isAuth());
        tvPostListItemUsername.setText(baseItemData.nickname);
        ivPostItemUserAuth.setAuth(baseItemData.getExtendModel(), baseItemData.group_title);
        tvSendPostTime.setText(baseItemData.getTimeByType(type));
        tvPostListItemSubject.setText(baseItemData.subject);

        flImageContainer.setCountView(tvImageCount);
        // The count label and the images come from the same img_num; for example, img_num 3 passes
        // the text "3张" and the number 3.
        flImageContainer.setCommonImages(baseItemData.images, baseItemData.img_num + "张", baseItemData.img_num);

        // A new listener is set on every bind and replaces the one from a recycled row. Taps
        // therefore open the profile of the item now shown, with uid turned into a string (uid 42
        // gives "42").
        ivPostListItemLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The analytics hook runs before navigation on each tap.
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(context, baseItemData.uid + "");
            }
        });


    }

    /**
     * Loads url into the given view, resized to the square size from
     * ImageSizeUtil.getSquareReSize5, using the delegate's context.
     */
    public void loadImage(String url, SimpleDraweeView draweeView) {
        ImageLoaderUtil.init(context).withResize(ImageSizeUtil.getSquareReSize5(context)).withUrl(url).load(draweeView);
    }


}
