/*
 * Renders a liked-diary feed entry. It uses the same dynamic_item_diary layout and view set as the
 * diary delegate, but reads model.diary_like and shows a different fixed type label. isForViewType
 * claims items where isDiaryLike is true, and getView inflates once per row and reuses the
 * ViewHolder stored in the tag. setData binds the images and count label, the optional title, the
 * reply count, the praise button and the first tag. Each optional view gets its visibility set on
 * every bind, since rows are recycled.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicDiaryLikeModel;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.FaceTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.DiaryPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class DynamicDiaryLikeDelegate extends BaseDynamicDelegate {

    public DynamicDiaryLikeDelegate(Context context,boolean isMine) {
        super(context,isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isDiaryLike();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_diary, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused view must have been built by this delegate, because the tag is cast to this
            // class's ViewHolder and not the diary delegate's.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_type_tag = ViewUtil.find(rootView, R.id.tv_type_tag);
            tv_time = ViewUtil.find(rootView, R.id.tv_time);
            tv_content = ViewUtil.find(rootView, R.id.tv_content);
            tv_image_count = ViewUtil.find(rootView, R.id.tv_image_count);
            fl_image_container = ViewUtil.find(rootView, R.id.fl_image_container);

            tv_tags = ViewUtil.find(rootView, R.id.tv_tags);

            tv_comment = ViewUtil.find(rootView, R.id.tv_comment);
            tv_praise = ViewUtil.find(rootView, R.id.tv_praise);
        }

        TextView tv_type_tag, tv_time;    //顶部
        FaceTextView tv_content;
        TextView tv_image_count;          //图片
        CommonImagesLayout fl_image_container;

        TextView tv_tags;  //标签, 只取第一个标签
        TextView tv_comment;
        DiaryPraiseButton tv_praise;

        public void setData(DynamicItemModel model) {
            final DynamicDiaryLikeModel postModel = model.diary_like;

            tv_type_tag.setText("赞了");
            tv_time.setText(model.getTimeLine());

            // Attaching the count view first means the container has it before setCommonImages and
            // setShowCount run.
            fl_image_container.setCountView(tv_image_count);
            if (postModel.isHaveImages()) {
                fl_image_container.setVisibility(View.VISIBLE);

                fl_image_container.setCommonImages(postModel.images);
                // For image_num 2 the label is "2" followed by a fixed suffix; the count is also
                // passed as a number.
                fl_image_container.setShowCount(postModel.image_num + "图", postModel.image_num);

            } else {
                fl_image_container.setVisibility(View.GONE);
            }

            // When GMStrUtil.isValid rejects the title, the content view is hidden so no text from
            // a previous item stays visible.
            if (GMStrUtil.isValid(postModel.title)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(postModel.title);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // Concatenating with "" forces the string overload of setText, so the count is not
            // read as a resource id.
            tv_comment.setText(postModel.replies + "");
            // init receives the diary id, the current like state and the like count. The listener
            // below writes the outcome of a click back with setLike, so the next bind starts from
            // it.
            tv_praise.init(postModel.did, postModel.isLike(), postModel.likecount);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View v, int position, boolean isPraise) {
                    postModel.setLike(isPraise);
                }
            });


            //标签
            if (CollectionUtil.isListMoreOne(postModel.tags)) {
                // The tag is held in a final local so the click listener launches the tag of this
                // bind, not one captured from an earlier item.
                final RecommendTagsModel first = postModel.tags.get(0);
                tv_tags.setVisibility(View.VISIBLE);
                tv_tags.setText(DynamicItemModel.getTag(first.getTitle()));
                tv_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        first.launch(mContext);
                    }
                });
            } else {
                tv_tags.setVisibility(View.GONE);
            }

        }
    }
}
