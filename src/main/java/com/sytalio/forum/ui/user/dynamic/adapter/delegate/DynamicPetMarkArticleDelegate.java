/*
 * Renders one feed row for items that carry a published article model (item.petcms). isForViewType
 * lets the list choose this delegate for matching rows. getView then inflates or recycles the row
 * view and passes the item to ViewHolder.setData. The holder looks up its child views once per
 * inflated row and rebinds them on every call, setting visibility in both branches so a recycled
 * row never keeps the previous row's title, text or images. The praise button reports its result
 * back into the item's model, so a later rebind shows the same state.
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
import com.sytalio.forum.entity.dynamic.DynamicPetMarkArticleModel;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.FaceTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PetMarkArticlePraiseButton;

import java.util.ArrayList;

/**
 * 发表的宠家号文章
 */
public class DynamicPetMarkArticleDelegate extends BaseDynamicDelegate {

    public DynamicPetMarkArticleDelegate(Context ctx, boolean isMine) {
        super(ctx, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        // The choice rests only on the item's own flag; position must be a valid index into items,
        // or get throws.
        return items.get(position).isPetMarkArticle();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated once and
        // its holder kept in the view tag; later calls for that view skip the child lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_pet_mark_article, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast assumes any recycled view reaching this delegate was built here with this
            // same ViewHolder type.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(items.get(position));
        return convertView;
    }


    /**
     * Inner, non-static class, so it can read the enclosing delegate's mContext and other members.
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


        public ViewHolder(View view) {
            this.rootView = view;
            // Child lookups happen only here, once per inflated view; setData only writes to the
            // cached fields.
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
            final DynamicPetMarkArticleModel postModel = item.petcms;

            tv_type_tag.setText("宠家号文章");
            tv_time.setText(item.getTimeLine());

            // Both branches set visibility. A row hidden for an empty title must be shown again
            // when the view is recycled for a row that has one. GMStrUtil.isValid decides the
            // branch.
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

            // The count view is attached before the images check, so it is wired in even when the
            // container ends up hidden.
            fl_image_container.setCountView(tv_image_count);
            if (postModel.isHaveImages()) {
                fl_image_container.setVisibility(View.VISIBLE);
                fl_image_container.setCommonImages(postModel.images);
                // The label is the count followed by 图; for example, image_num 4 gives "4图". The
                // raw number is passed alongside it.
                fl_image_container.setShowCount(postModel.image_num + "图", postModel.image_num);
            } else {
                fl_image_container.setVisibility(View.GONE);
            }

            pet_mak_tags.setTags(postModel.all_tags, 3);

            // Concatenation turns the count into text. If replies is an int, this keeps
            // setText(int) from being chosen, since that overload reads its argument as a string
            // resource id.
            tv_comment.setText(postModel.replies + "");
            // Id, liked state and count are pushed on every bind, so a recycled button shows this
            // row rather than the last one it displayed.
            tv_praise.init(postModel.pid, postModel.isLike(), postModel.likecount);
            // Each bind replaces the previous listener with one that captures this row's
            // postModel.
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int position, boolean isSelected) {
                    // Only the liked flag is written back; the next bind after scrolling passes it
                    // to init again, while likecount is left as it was.
                    postModel.setLike(isSelected);
                }
            });
        }
    }



}
