/*
 * Draws one collected diary entry. It copies the diary's author avatar, nickname, group title,
 * time, tagged text, comment count, like state and images into the annotated child fields. Build
 * instances through getView: it goes through CollectDiaryItemView_.build, which inflates the
 * layout and assigns the fields before setData can run. The plain constructors only store the
 * context. Tapping the avatar opens the author's user center, and the like button writes its
 * result back into the shared diary model.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectDiaryModel;
import com.sytalio.forum.entity.collect.CollectListResp;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.DiaryPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.collect_diary_item_view)
public class CollectDiaryItemView extends LinearLayout {

    public static CollectDiaryItemView getView(Context context) {
        return CollectDiaryItemView_.build(context);
    }

    @ViewById
    public SimpleDraweeView iv_user_avatar;             // 发布者头像
    @ViewById
    public TextView tv_user_name;                       // 发布者昵称
    @ViewById
    public TextView tv_group;
    @ViewById
    public TextView tv_time;                            // 发布时间
    @ViewById
    public TagsTextView tv_title;                       // title
    @ViewById
    public TextView tv_comment;                         // 回复数
    @ViewById
    public DiaryPraiseButton tv_praise;                 // 喜欢数
    @ViewById
    public CommonImagesLayout fl_image_container;

    Context mContext;

    public CollectDiaryItemView(Context context) {
        this(context, null);
    }

    public CollectDiaryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectDiaryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * item.diary must be non-null, because every step below reads from it. Calling
     * setOnClickListener again on a reused view replaces the earlier avatar listener instead of
     * adding a second one.
     */
    public void setData(final CollectListResp item) {
        final CollectDiaryModel diaryModel = item.diary;

        // 用户头像
        ImageLoaderUtil.loadUserAvatar(mContext, diaryModel.avatar, iv_user_avatar);
        iv_user_avatar.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // This reports the click to the analytics agent before the navigation happens.
                VdsAgent.onClick(this, v);
                // The uid comes from the diaryModel captured when setData last ran, so a reused
                // view opens the author of the entry it currently shows.
                UserCenterActivity.launch(mContext, diaryModel.uid);
            }
        });

        // 用户昵称
        tv_user_name.setText(diaryModel.nickname);

        // 用户身份
        tv_group.setText(diaryModel.grouptitle);

        // 发布时间
        tv_time.setText(diaryModel.getTimestamp());

        // title
        if (StringUtils.isEmpty(diaryModel.content)) {
            // GONE, unlike INVISIBLE, lets an entry with no text take no height. The else branch
            // has to restore VISIBLE because a reused view may have been hidden by an earlier
            // entry.
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            // The diary's tags are shown together with its content text.
            tv_title.setContent(diaryModel.tags, diaryModel.content);
        }

        // 评论数
        tv_comment.setText("" + diaryModel.commentcount);

        // 喜欢数
        tv_praise.init(diaryModel.id, diaryModel.isLiked(), diaryModel.likecount);
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
            @Override
            public void onComplete(View v, int likeCount, boolean isLiked) {
                // Writing the liked state back into the model means that redrawing this row later
                // passes the new state to tv_praise.init.
                diaryModel.setLike(isLiked);
            }
        });

        // 发布的多图
        fl_image_container.setCommonImages(diaryModel.images);


    }
}
