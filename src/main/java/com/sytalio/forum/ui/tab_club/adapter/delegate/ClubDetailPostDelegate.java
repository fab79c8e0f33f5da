/*
 * Renders the post entries of the club detail list. isForViewType claims rows whose item reports
 * isPost. fillData takes item.post, fills the shared header through setBaseItemData, then writes
 * the reply and view counts. type is fixed at creation and is passed to getTimeByType for the time
 * text, so every row from one delegate uses the same setting.
 */
package com.sytalio.forum.ui.tab_club.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.SimpleAdapterDelegate;
import com.gm.image.loader.util.ImageSizeUtil;
import com.sytalio.forum.R;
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

public class ClubDetailPostDelegate extends SimpleAdapterDelegate<ClubDetailListItemModel> {
    public int type;

    /**
     * The only way to build this delegate; it ties the delegate to club_detail_post_item, whose
     * ids fillData and setBaseItemData look up.
     */
    public static ClubDetailPostDelegate getDelegate(Context context, int type) {
        return new ClubDetailPostDelegate(context, type, R.layout.club_detail_post_item);
    }

    private ClubDetailPostDelegate(Context context, int type, int layoutRes) {
        super(context, layoutRes);
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ClubDetailListItemModel> items, int position) {
        // Claims only isPost items; asks go to ClubDetailAskDelegate in the same adapter.
        return items.get(position).isPost();
    }

    @Override
    public void fillData(SimpleViewHolder viewHolder, ClubDetailListItemModel item, int position, int viewType) {
        // A null item.post would throw inside setBaseItemData on its first field read.
        ClubPostListModel model = item.post;

        setBaseItemData(viewHolder, model);
        // Both counts are shown as plain numbers with no zero case, unlike the ask delegate. For
        // example, replies 0 shows "0" and views 1200 shows "1200".
        viewHolder.findTextViewById(R.id.tv_post_list_item_replies).setText(model.replies + "");
        viewHolder.findTextViewById(R.id.tv_post_list_item_views).setText(model.views + "");
    }

    /**
     * Looks up every header view by id on each bind, then overwrites all of them, so no value from
     * a recycled row survives.
     */
    public void setBaseItemData(SimpleViewHolder viewHolder, final ClubPostListModel baseItemData) {
        final AvatarImageView ivPostListItemLogo = (AvatarImageView) viewHolder.findViewById(R.id.iv_post_list_item_logo);
        TextView tvPostListItemUsername = (TextView) viewHolder.findViewById(R.id.tv_post_list_item_username);
        AuthImageView ivPostItemUserAuth = (AuthImageView) viewHolder.findViewById(R.id.iv_post_item_user_auth);
        TextView tvSendPostTime = (TextView) viewHolder.findViewById(R.id.tv_send_post_time);
        TextView tvPostListItemSubject = (TextView) viewHolder.findViewById(R.id.tv_post_list_item_subject);
        CommonImagesLayout flImageContainer = (CommonImagesLayout) viewHolder.findViewById(R.id.fl_image_container);
        final TextView tvImageCount = (TextView) viewHolder.findViewById(R.id.tv_image_count);

        ImageLoaderUtil.loadUserAvatar(tvImageCount.getContext()).withUrl(baseItemData.avatar).load(ivPostListItemLogo);

        // The auth flag drives the avatar's badge handling, while the separate AuthImageView gets
        // the extend model and group_title.
        ivPostListItemLogo.handleAuth(baseItemData.isAuth());
        tvPostListItemUsername.setText(baseItemData.nickname);
        ivPostItemUserAuth.setAuth(baseItemData.getExtendModel(), baseItemData.group_title);
        tvSendPostTime.setText(baseItemData.getTimeByType(type));
        tvPostListItemSubject.setText(baseItemData.subject);

        flImageContainer.setCountView(tvImageCount);
        // The count text is img_num followed by "张"; for example, img_num 5 gives "5张" along with
        // the number 5.
        flImageContainer.setCommonImages(baseItemData.images, baseItemData.img_num + "张", baseItemData.img_num);

        // Replaced on every bind, so a recycled row opens the profile of its current post author,
        // with uid converted to a string.
        ivPostListItemLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(context, baseItemData.uid + "");
            }
        });


    }

    /**
     * Loads url into the view at the square size from ImageSizeUtil.getSquareReSize5, using the
     * delegate's context.
     */
    public void loadImage(String url, SimpleDraweeView draweeView) {
        ImageLoaderUtil.init(context).withResize(ImageSizeUtil.getSquareReSize5(context)).withUrl(url).load(draweeView);
    }
}
