/*
 * Detail header for a diary post: it adds a swipeable image gallery as the content view and fills
 * the base header from a DiaryInfoResp. initView must run before setDiaryData, because the
 * gallery, its adapter and the shared views are created there. setDiaryData also builds the
 * preview model that a tap on a gallery image hands to DiaryPreviewActivity, opened at the tapped
 * position.
 */
package com.sytalio.forum.ui.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DiaryInfoResp;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.ui.detail.DiaryPreviewActivity;
import com.sytalio.forum.ui.detail.adapter.DiaryImageAdapter;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DiaryDetailHeaderView extends BaseDetailHeaderViewProxy {

    DiaryImageAdapter adapter;
    BannerGallery contentImage;
    private PreviewImageModel previewImageModel;

    /**
     * Returns a new instance whose initView has not yet run.
     */
    public static DiaryDetailHeaderView getHeaderView(Context context) {

        return new DiaryDetailHeaderView(context);
    }

    public DiaryDetailHeaderView(Context context) {

        super(context);
    }

    public DiaryDetailHeaderView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    public DiaryDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();
        initDiaryContent();
        // Diaries show the see-more button and liker avatars that the base hides, and type 2 is
        // what opening the liker list passes on.
        iv_see_more.setVisibility(VISIBLE);
        avatarLinearLayout.setVisibility(VISIBLE);
        praiseType = 2;
    }

    private void initDiaryContent() {
        contentImage = getAdvertisementGallery();
        setContentView(contentImage);
    }

    BannerGallery getAdvertisementGallery() {
        // The gallery does not scroll on its own and is sized to fill the content frame.
        contentImage = new BannerGallery(mContext);
        contentImage.mGallery.setAutoScroll(false);
        contentImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        adapter = new DiaryImageAdapter(mContext);
        contentImage.mGallery.setAdapter(adapter);
        contentImage.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // previewImageModel comes from setDiaryData; the tapped position is written into
                // it so the preview starts on that image.
                previewImageModel.currentPosition = position;
                DiaryPreviewActivity.launch(mContext, previewImageModel);
            }
        });
        return contentImage;
    }

    public void setDiaryData(DiaryInfoResp diarInfo) {
        // A null response leaves the header as it was.
        if (diarInfo == null)
            return;

        setUserData(diarInfo.uid, diarInfo.avatar, diarInfo.nickname, diarInfo.grouptitle, diarInfo.user_extend);
        setTime(diarInfo.created);
        setViewCount(FormatUtil.str2Int(diarInfo.views));
        setCommentCount(diarInfo.commentcount);

        CommentUtil.commentVideo(FormatUtil.str2Long(diarInfo.diaryid), diarInfo.commentcount);

        setContent(diarInfo.content, diarInfo.tags);
        setFollow(diarInfo.uid, diarInfo.isFollow());
        // Like type 0 goes to the like button, while praiseType 2 is what the liker list uses.
        setPraise(diarInfo.diaryid, 0, diarInfo.likecount, diarInfo.is_liked);

        tv_detail_comment.setText("全部评论 (" + diarInfo.commentcount + ")");

        adapter.setList(diarInfo.images);
        // The dot indicator appears only with two or more images; diarInfo.images must be
        // non-null.
        if (diarInfo.images.size() > 1) {
            contentImage.setIndicator(diarInfo.images.size(), 6, 6, R.drawable.btn_dot);
        }

        initPreViewModelforDiary(diarInfo);
        // An invalid medal_frame hides the avatar frame.
        setFrame(diarInfo.medal_frame);

    }

    private void initPreViewModelforDiary(DiaryInfoResp diarInfo) {
        previewImageModel = new PreviewImageModel();
        previewImageModel.uid = diarInfo.uid;
        previewImageModel.images = diarInfo.images;
        previewImageModel.id = diarInfo.diaryid;
        previewImageModel.content = diarInfo.content;
        previewImageModel.time = diarInfo.created;
        previewImageModel.likecount = diarInfo.likecount;
        previewImageModel.is_like = diarInfo.is_liked;
        previewImageModel.share = diarInfo.share;
        previewImageModel.likeusers = diarInfo.likeusers;
        previewImageModel.commentcount = diarInfo.commentcount;
    }

    @Override
    public void setViewCount(int count) {
        tv_detail_views.setText("浏览" + count + "次");
    }
}
