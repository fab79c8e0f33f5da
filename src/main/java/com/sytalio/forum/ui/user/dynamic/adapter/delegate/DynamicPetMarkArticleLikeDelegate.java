/*
 * Renders one feed row for items flagged as a liked article, reading the item's petcms_like model.
 * It inflates the same layout as the published-article delegate but keeps its own ViewHolder type,
 * so rows are not shared between the two. getView creates or reuses the row and hands the item to
 * ViewHolder.setData, which rewrites every child on each bind. Visibility is reset in both
 * directions for title, text and images. The praise button's outcome is stored back into the
 * model, so the row keeps its liked state when it is bound again.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.dynamic.DynamicPetMarkLikeModel;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.FaceTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PetMarkArticlePraiseButton;

import java.util.ArrayList;

/**
 * 点赞的宠家号文章
 */
public class DynamicPetMarkArticleLikeDelegate extends BaseDynamicDelegate {

    public DynamicPetMarkArticleLikeDelegate(Context ctx, boolean isMine) {
        super(ctx, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        // Returns true only when the item's isPetMarkArticleLike flag is set; position must be in
        // range.
        return items.get(position).isPetMarkArticleLike();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        // With no view to recycle, the layout is inflated and its holder saved as the tag, so
        // later binds for that view skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_pet_mark_article, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Relies on a recycled view having been created by this delegate; a view tagged with
            // another holder class would fail the cast.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(items.get(position));
        return convertView;
    }


    /**
     * Non-static so that it shares the delegate's context and fields.
     */
    public class ViewHolder {

        public View rootView;

        TextView tv_type_tag;
        TextView tv_time;
        FaceTextView tv_title;
        FaceTextView tv_content;
        TextView tv_image_count;
        CommonImagesLayout fl_image_container;
        HomePetMarkTagsLayout pet_mak_tags;
        TextView tv_comment;
        PetMarkArticlePraiseButton tv_praise;


        /**
         * Finds each child once; casts assume the layout declares these ids with these view types.
         */
        public ViewHolder(View view) {
            this.rootView = view;
            tv_type_tag = (TextView) ViewUtil.find(view, R.id.tv_type_tag);
            tv_time = (TextView) ViewUtil.find(view, R.id.tv_time);
            tv_title = (FaceTextView) ViewUtil.find(view, R.id.tv_title);
            tv_content = (FaceTextView) ViewUtil.find(view, R.id.tv_content);
            tv_image_count = (TextView) ViewUtil.find(view, R.id.tv_image_count);
            fl_image_container = (CommonImagesLayout) ViewUtil.find(view, R.id.fl_image_container);
            pet_mak_tags = (HomePetMarkTagsLayout) ViewUtil.find(view, R.id.pet_mak_tags);
            tv_comment = (TextView) ViewUtil.find(view, R.id.tv_comment);
            tv_praise = (PetMarkArticlePraiseButton) ViewUtil.find(view, R.id.tv_praise);
        }

        public void setData(DynamicItemModel item) {
            // The data comes from petcms_like, not petcms, although the layout and widgets match
            // the published-article row.
            final DynamicPetMarkLikeModel postModel = item.petcms_like;

            tv_type_tag.setText("赞了");
            tv_time.setText(item.getTimeLine());

            // Setting VISIBLE in the valid branch matters because the same view may have been
            // hidden while showing an earlier row.
            if (GMStrUtil.isValid(postModel.title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setContent(postModel.title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (GMStrUtil.isValid(postModel.descrip)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(postModel.descrip);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // The count view is linked before the images branch and is never unlinked, even when
            // the container is hidden.
            fl_image_container.setCountView(tv_image_count);
            if (postModel.isHaveImages()) {
                fl_image_container.setVisibility(View.VISIBLE);
                fl_image_container.setCommonImages(postModel.images);
                // For image_num 3, the text passed is "3图" together with the number 3.
                fl_image_container.setShowCount(postModel.image_num + "图", postModel.image_num);
            } else {
                fl_image_container.setVisibility(View.GONE);
            }

            // Passes the model's full tag list together with the constant 3 to the tags layout.
            pet_mak_tags.setTags(postModel.all_tags, 3);

            // Building a String from the count avoids the setText(int) overload, which treats an
            // int as a resource id.
            tv_comment.setText(postModel.replies + "");
            // Re-initialised per bind with this model's id, liked state and count, overwriting
            // whatever the recycled button last showed.
            tv_praise.init(postModel.pid, postModel.isLike(), postModel.likecount);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int position, boolean isSelected) {
                    // Writes the selection into the model captured for this bind. Only the flag
                    // changes here, not likecount.
                    postModel.setLike(isSelected);
                }
            });
        }
    }


}
