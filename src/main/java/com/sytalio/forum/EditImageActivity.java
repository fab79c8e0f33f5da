/*
 * Runs an image-editing flow: takes a path from the Intent, checks and compresses the image, shows
 * it, and starts rotate, crop or filter screens for results. Each of those screens returns a new
 * file path, which replaces mSaveImagePath and is shown again, so edits chain: a crop after a
 * rotation works on the rotated file. The title bar's save button returns mSaveImagePath to the
 * caller under KEY_RESULT_IMIAGE_PATH, and cancelled sub-edits leave it unchanged.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sytalio.forum.uploadfile.PictureCompress;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;

/**
 * 图片编辑类，包括：旋转、裁剪、滤镜
 * 
 */
public class EditImageActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "EditImageActivity";
	/**
	 * 图片资源
	 */
	private ImageView mImageView;

	/**
	 * 直接编辑原图片的影响，包括旋转、裁剪、滤镜操作
	 */
	private Bitmap mBitmap;

	/**
	 * 获取原始图片的路径
	 */
	public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";

	/**
	 * 原始图片路径，或者压缩之后的图片路径
	 */
	private String mImagePath = "";

	/**
	 * 编辑之后的图片路径
	 */
	private String mSaveImagePath = "";

	public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";

	/**
	 * Request codes telling onActivityResult which editor a result came from.
	 */
	public static final int REQUEST_ROTATE = 1;
	public static final int REQUEST_CROP = 2;
	public static final int REQUEST_FILTER = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");

		setAbContentView(R.layout.edit_image_layout);
		initTitle();
		initView();
		initImage();
	}

	private void initTitle() {

		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setBackgroundColor(getResources().getColor(R.color.black));

		mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));

		mAbTitleBar.setTitleText("图片编辑");
		mAbTitleBar.setLeftIcon(getString(R.string.cancel), R.drawable.title_bar_return);
		mAbTitleBar.setRightButton("保存").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveImage();
			}
		});
	}

	private void initView() {
		mImageView = (ImageView) findViewById(R.id.edit_image_layout_imageview);
		findViewById(R.id.edit_image_layout_rotate).setOnClickListener(this);
		findViewById(R.id.edit_image_layout_crop).setOnClickListener(this);
		findViewById(R.id.edit_image_layout_filter).setOnClickListener(this);
	}

	private void initImage() {
		// A path that fails the validity check below ends the screen with a toast, before any
		// editing button can be used.
		mImagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);

		// 检查是否是有效图片
		if (PictureCompress.isValidBitmap(mImagePath)) {
			// 图片压缩
			mImagePath = PictureCompress.getCompressImagePath(mImagePath);
			mSaveImagePath = mImagePath;
			refreshImage(mImagePath);
		} else {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * A null decode or a thrown exception both give the same toast; on a null decode mBitmap
	 * becomes null while the image view keeps what it showed before.
	 */
	private void refreshImage(String path) {
		try {
			mBitmap = BitmapFactory.decodeFile(path);
			if (mBitmap == null) {
				Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			} else {
				mImageView.setImageBitmap(mBitmap);
			}
		} catch (Exception e) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled editor keeps the previous image
		// and path.
		if (resultCode == RESULT_OK) {

			/**
			 * 旋转返回的结果
			 */
			if (requestCode == REQUEST_ROTATE) {
				mSaveImagePath = data.getStringExtra(KEY_RESULT_IMIAGE_PATH);
				refreshImage(mSaveImagePath);
			} else if (requestCode == REQUEST_CROP) {
				// The crop screen defines its own constant, but it holds the same string as this
				// class's key.
				mSaveImagePath = data.getStringExtra(EditImageCropActivity.KEY_RESULT_IMIAGE_PATH);
				refreshImage(mSaveImagePath);
			} else if (requestCode == REQUEST_FILTER) {
				mSaveImagePath = data.getStringExtra(KEY_RESULT_IMIAGE_PATH);
				refreshImage(mSaveImagePath);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_image_layout_rotate:// 旋转
		{
			Intent intent = new Intent(this, EditImageRotateActivity.class);
			// Each editor receives the newest path, never the original, so every edit builds on
			// the previous one.
			intent.putExtra(KEY_IMAGE_PATH, mSaveImagePath);
			startActivityForResult(intent, REQUEST_ROTATE);
		}
			break;
		case R.id.edit_image_layout_crop:// 裁剪
		{
			Intent intent = new Intent(this, EditImageCropActivity.class);
			intent.putExtra(KEY_IMAGE_PATH, mSaveImagePath);
			startActivityForResult(intent, REQUEST_CROP);
		}
			break;
		case R.id.edit_image_layout_filter:// 滤镜
		{
			Intent intent = new Intent(this, EditImageFilterActivity.class);
			intent.putExtra(KEY_IMAGE_PATH, mSaveImagePath);
			startActivityForResult(intent, REQUEST_FILTER);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the path directly without writing the bitmap again, since every sub-editor already
	 * wrote its result to a file.
	 */
	private void saveImage() {
		Intent data = new Intent();
		data.putExtra(KEY_RESULT_IMIAGE_PATH, mSaveImagePath);
		setResult(RESULT_OK, data);
		finish();
	}

	private class SaveImageTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			UtilWidget.showProgressDialog(EditImageActivity.this, R.string.please_wait, false);
		}

		@Override
		protected String doInBackground(Void... params) {
			String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
			SytalioFileUtil.writeBitmapToFile(mBitmap, tmpImgPath);
			return tmpImgPath;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			UtilWidget.cancelProgressDialog();

			mBitmap = null;
			Intent data = new Intent();
			data.putExtra(KEY_RESULT_IMIAGE_PATH, result);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
