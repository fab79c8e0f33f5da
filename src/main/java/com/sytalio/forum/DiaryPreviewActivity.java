/*
 * Shows a diary entry's images full screen in a swipeable pager, with the entry's text, time, like
 * button, comment count and share and download actions in a bottom bar. onCreate reads the
 * DiaryInfoModel and the start index from the Intent and builds the image-loading options;
 * initView then wires the pager and the bar, so the options must exist before the adapter loads
 * any page. mCurrPosition holds the visible index: the page listener updates it, and share and
 * download use it to index mImageUrls and mImageShareUrls in parallel. The image load listeners
 * set isLoadCompelete, which gates sharing.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.share.ShareDialog;
import com.sytalio.share.ShareParamModel;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.LikeHotImageButton;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.entity.DiaryInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览
 * 无标题、全屏、查看多张图片
 * 
 */
public class DiaryPreviewActivity extends Activity {

	private ViewPager pager;

	/**
	 * Bundle key under which onSaveInstanceState stores the pager's current page, read back in
	 * onCreate.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	/**
	 * Intent extra keys a caller sets: the index of the image to open first and the serialized
	 * DiaryInfoModel.
	 */
	public static final String KEY_IMAGE_POSITION = "IMAGE_POSITION";
	public static final String KEY_DIARY_INFO = "KEY_DIARY_INFO";
	private DisplayImageOptions options;
	private TextView mPagerTv;
	private static final String TAG = "ImagePreviewActivity";

	/**
	 * Index of the visible image; share and download read it to choose which URL to act on.
	 */
	private int mCurrPosition = 0;
	private String[] mImageUrls;
	private String[] mImageShareUrls;
	private LinearLayout mBbottomLayout;

	private DiaryInfoModel mDiaryInfoModel;
	private ShareDialog mShareDialog;
	/**
	 * Set false when any page starts loading and true when one completes; the share button does
	 * nothing but show a toast while it is false.
	 */
	private boolean isLoadCompelete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");
		setContentView(R.layout.diary_preview_layout);

		mShareDialog = new ShareDialog(this);

		// getSerializableExtra returns null when the extra is absent, and the next line then
		// fails, so callers must always supply KEY_DIARY_INFO.
		mDiaryInfoModel = (DiaryInfoModel) getIntent().getSerializableExtra(KEY_DIARY_INFO);
		mImageUrls = mDiaryInfoModel.getImageUrl();
		// Read with the same index as mImageUrls when sharing, so both arrays must list the images
		// in the same order.
		mImageShareUrls = mDiaryInfoModel.getImageShareUrl();
		mCurrPosition = getIntent().getIntExtra(KEY_IMAGE_POSITION, 0);

		if (savedInstanceState != null) {
			// A saved page index overrides the Intent's start index, so a recreated screen reopens
			// on the image the user was viewing.
			mCurrPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		// Options shared by every page: placeholders for empty URIs and failures, disk caching
		// (which the share button relies on to find a local file), RGB_565 to use two bytes per
		// pixel instead of four, and a 200 ms fade-in.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200)).build();

		initView();
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.view_pager);
		mPagerTv = (TextView) findViewById(R.id.image_preview_pager);
		pager.setAdapter(new ImagePagerAdapter(mImageUrls));
		// The listener is attached only after this jump, so onPageSelected does not fire for it
		// and the counter is set by hand; with position 2 of 5 images it reads "3/5".
		pager.setCurrentItem(mCurrPosition);
		mPagerTv.setText((mCurrPosition + 1) + "/" + mImageUrls.length);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());

		mBbottomLayout = (LinearLayout) findViewById(R.id.image_preview_bottom_layout);
		mBbottomLayout.setVisibility(View.VISIBLE);

		// 分享布局的设置
		// 分享
		Button shareBtn = (Button) findViewById(R.id.image_preview_share);
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isLoadCompelete) {
					// Looks up the current image's file in the loader's disk cache; the path only
					// serves as the check that the image is stored locally, since the share
					// parameters carry URLs.
					String imagePath = ImageLoader.getInstance().getDiskCache()
							.get(mImageUrls[mCurrPosition]).getAbsolutePath();
					if (GMStrUtil.isValid(imagePath)) {
						ShareParamModel shareParamModel = new ShareParamModel();
						shareParamModel.setTitel("铃铛-宠物社区");
						// The diary text is converted for sharing by SmilyParse; the same summary
						// feeds the weibo text, which a string resource combines with the image's
						// share URL.
						String summary = SmilyParse.getInstance().compileStringToShare(DiaryPreviewActivity.this, mDiaryInfoModel.getContent());
						shareParamModel.setSummary(summary);
						shareParamModel.setWeiboSummary(getString(R.string.share_weibo_hotimage, summary,
								mImageShareUrls[mCurrPosition]));
						shareParamModel.setTargetUrl(mImageShareUrls[mCurrPosition]);
						shareParamModel.setImageUrl(mImageUrls[mCurrPosition]);
						mShareDialog.setShareParam(shareParamModel);
						mShareDialog.show();
					} else {
						UtilWidget.showToast(DiaryPreviewActivity.this, "图片未加载出来，请稍候");
					}
				} else {
					UtilWidget.showToast(DiaryPreviewActivity.this, "请稍后，还未加载完成");
				}
			}
		});

		// 下载
		Button downloadBtn = (Button) findViewById(R.id.image_preview_download);
		downloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downLoadImage();
			}
		});

		// 关闭
		ImageButton closeBtn = (ImageButton) findViewById(R.id.image_preview_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 图片描述
		TextView imaigeDescribe = (TextView) findViewById(R.id.image_preview_desc);
		// The description is shown only for valid content, and is otherwise GONE so it takes no
		// space in the bar.
		if (GMStrUtil.isValid(mDiaryInfoModel.getContent())) {
			imaigeDescribe.setVisibility(View.VISIBLE);
			
			SpannableStringBuilder builder = SmilyParse.getInstance().compileStringToDisply(this, mDiaryInfoModel.getContent());
			imaigeDescribe.setText(builder);
		} else {
			imaigeDescribe.setVisibility(View.GONE);
		}

		// 时间
		TextView timeTv = (TextView) findViewById(R.id.image_preview_time);
		timeTv.setText(GMDateUtil.getTimeDesc(mDiaryInfoModel.getTimeStamp()));

		// 喜欢
		LikeHotImageButton likeImageBtn = (LikeHotImageButton) findViewById(R.id.image_preview_add_like);
		// The final 0 is the position handed back to onComplete; the listener set below ignores
		// it.
		likeImageBtn.init(mDiaryInfoModel.getDiary_id(), mDiaryInfoModel.isLike(), mDiaryInfoModel.getLikecount(), 0);
		likeImageBtn.setOnClickCompleteListener(new LikeHotImageButton.OnClickCompleteListener() {

			@Override
			public void onComplete(LikeHotImageButton view, int position) {

			}
		});

		// 评论
		Button commonBtn = (Button) findViewById(R.id.image_preview_commentbtn);
		// Appending "" turns the count into text; setText(int) would treat the number as a string
		// resource id.
		commonBtn.setText(mDiaryInfoModel.getCommentcount() + "");
		commonBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DiaryPreviewActivity.this, DiaryCommentActivity.class);
				// The whole model is passed under the key "KEY_DIARY_ID", not only its id.
				intent.putExtra("KEY_DIARY_ID", mDiaryInfoModel);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the pager's own current item rather than mCurrPosition; onCreate reads it back.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Inflates a fresh zoomable page for each position and starts its image load; pages are not
	 * recycled, so destroyItem only has to detach the view.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private String[] images;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the root view returned by instantiateItem, so removing it undoes exactly
			// what that method added.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// attachToRoot is false so the container supplies layout params while the view is
			// added explicitly further down.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			assert imageLayout != null;

			PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

			// 设置点击PhotoView 事件
			imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {

					// A tap on any page hides the bottom bar if it is showing and shows it
					// otherwise, giving an unobstructed view of the image.
					if (mBbottomLayout.isShown()) {
						mBbottomLayout.setVisibility(View.GONE);
					} else {
						mBbottomLayout.setVisibility(View.VISIBLE);
					}

				}
			});

			// Each page shows its spinner while loading and hides it on success or failure.
			ImageLoader.getInstance().displayImage(images[position], imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
							isLoadCompelete = false;
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Maps the loader's failure type to a short message shown as a toast.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							default:
								break;
							}
							Toast.makeText(DiaryPreviewActivity.this, message, Toast.LENGTH_SHORT).show();

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							isLoadCompelete = true;

						}

					});

			// Returning the page root as the key object lets isViewFromObject match pages by
			// equality with their views.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * No adapter state is kept; the activity restores the page through STATE_POSITION instead.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * 下载图片
	 */
	private void downLoadImage() {
		// Loads the current image again through the loader, which can serve it from its cache,
		// apart from the pager's own display; on success the bitmap is written to a download file
		// and the path is shown in a toast.
		ImageLoader.getInstance().loadImage(mImageUrls[mCurrPosition], new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				UtilWidget.showToast(DiaryPreviewActivity.this, "开始下载图片");
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				UtilWidget.showToast(DiaryPreviewActivity.this, "图片下载失败");
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// 保存到本地
				String imagePath = SytalioFileUtil.getDownloadPictureFile();
				SytalioFileUtil.writeBitmapToFile(loadedImage, SytalioFileUtil.getDownloadPictureFile());
				UtilWidget.showToast(DiaryPreviewActivity.this, "图片保存到：" + imagePath);

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps mCurrPosition in step with the visible page so share and download act on the
			// image the user sees.
			mCurrPosition = position;
			mPagerTv.setText((position + 1) + "/" + mImageUrls.length);

		}

	}
}
