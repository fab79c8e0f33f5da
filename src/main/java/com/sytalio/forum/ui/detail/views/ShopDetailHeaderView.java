/*
 * Detail header for a shop post, built like the diary header, with an image gallery as content and
 * base fields filled from an EcommerceModel. It leaves the see-more button and liker avatars
 * hidden. Its praise override has an empty body, so a finished like changes only the like button.
 * setShopData must follow initView, and it builds the preview model used when a gallery image is
 * tapped.
 */
package com.sytalio.forum.ui.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.homepage.EcommerceModel;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.ui.detail.DiaryPreviewActivity;
import com.sytalio.forum.ui.detail.adapter.DiaryImageAdapter;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShopDetailHeaderView extends BaseDetailHeaderViewProxy {

	DiaryImageAdapter adapter;
	BannerGallery contentImage;
	private PreviewImageModel previewImageModel;

	public static ShopDetailHeaderView getHeaderView(Context context){

		return new ShopDetailHeaderView(context);
	}

	public ShopDetailHeaderView(Context context) {

		super(context);
	}

	public ShopDetailHeaderView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public ShopDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		super.initView();
		initShopContent();
	}

	private void initShopContent() {
		contentImage = getAdvertisementGallery();
		setContentView(contentImage);
	}

	BannerGallery getAdvertisementGallery() {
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
				// Relies on previewImageModel from setShopData; the tap position picks the
				// starting image.
				previewImageModel.currentPosition = position;
				DiaryPreviewActivity.launch(mContext, previewImageModel);
			}
		});
		return contentImage;
	}

	public void setShopData(EcommerceModel modle){
		// modle and modle.images must be non-null, as both are read without checks.
		setUserData(modle.userid, modle.avatar, modle.nickname, modle.grouptitle, modle.user_extend);
		setTime(modle.created);
		setViewCount(modle.viewcount);
		setCommentCount(modle.comcount);
		setContent(modle.content, modle.tags);
		setFollow(modle.uid, modle.isFollow());
		// Like type 3; likecount arrives as a string and is parsed to an int.
		setPraise(modle.id, 3, FormatUtil.str2Int(modle.likecount), modle.isPraised());
		adapter.setList(modle.images);
		// The indicator uses BannerGallery's default dot settings and appears only with two or
		// more images.
		if (modle.images.size() > 1) {
			contentImage.setIndicator(modle.images.size());
		}
		initPreViewModelforShop(modle);
	}

	private void initPreViewModelforShop(EcommerceModel diarInfo) {
		previewImageModel = new PreviewImageModel();
		previewImageModel.uid = diarInfo.uid;
		previewImageModel.images = diarInfo.images;
		previewImageModel.id = diarInfo.id;
		previewImageModel.content = diarInfo.content;
		previewImageModel.time = diarInfo.created;
		previewImageModel.likecount = FormatUtil.str2Int(diarInfo.likecount);
		previewImageModel.is_like = diarInfo.isLiked();
		previewImageModel.share = diarInfo.share;
		// Shop posts give the preview no liker list.
		previewImageModel.likeusers = null;
		previewImageModel.commentcount = diarInfo.comcount;
	}

	@Override
	public void setViewCount(int count) {
		tv_detail_views.setText("浏览" + count + "次");
	}

	@Override
	public void praise(boolean isPraise) {

	}

}
