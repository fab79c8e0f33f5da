/*
 * Crops an image file: decodes the path from the Intent into a CropImageView, optionally fixing
 * the selection to a square, and on confirm writes the cropped bitmap to a cache file in a
 * background task. The file's path goes back to the caller under KEY_RESULT_IMIAGE_PATH with
 * RESULT_OK. A path that cannot be decoded closes the screen at once with a toast.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;

/**
 * 图片裁剪
 * 
 */
public class EditImageCropActivity extends BaseActivity {

	public static final String TAG = "EditImageCropActivity";

	/**
	 * 图片路径
	 */
	private String mPath = "";

	/**
	 * 裁剪的图片
	 */
	private Bitmap mBitmap;

	private CropImageView mCropImageView;

	public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";

	/**
	 * 是否裁剪成正方形
	 */
	public static final String KEY_IS_SQUARE = "KEY_IS_SQUARE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");

		setAbContentView(R.layout.crop_image);
		mCropImageView = (CropImageView) findViewById(R.id.CropImageView);

		// With the flag set, a fixed 100:100 ratio (1:1) keeps the selection square while it is
		// resized.
		boolean isQuare = getIntent().getBooleanExtra(KEY_IS_SQUARE, false);
		if (isQuare) {
			mCropImageView.setFixedAspectRatio(true);
			mCropImageView.setAspectRatio(100, 100);
		}
		
		initTitle();
		init();
	}

	private void initTitle() {

		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setBackgroundColor(getResources().getColor(R.color.black));

		mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));

		mAbTitleBar.setTitleText("剪裁图片");
		mAbTitleBar.setLeftIcon(R.drawable.title_bar_close);
		mAbTitleBar.setRightIcon(R.drawable.title_bar_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveImage();
			}
		});
	}

	private void init() {
		mPath = getIntent().getStringExtra(KEY_IMAGE_PATH);
		GMLog.i(TAG, "将要进行裁剪的图片的路径是 = " + mPath);
		try {
			// A null decode and a thrown exception are treated alike: toast and finish, so the
			// crop view never holds an empty image.
			mBitmap = BitmapFactory.decodeFile(mPath);
			if (mBitmap == null) {
				Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				mCropImageView.setImageBitmap(mBitmap);
			}
		} catch (Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Same string as EditImageActivity's result key, so the caller can read the result with either
	 * constant.
	 */
	public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";

	private void saveImage() {
		// Encoding and writing run off the main thread behind a progress dialog that cannot be
		// dismissed.
		new SaveImageTask().execute();
	}

	private class SaveImageTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			UtilWidget.showProgressDialog(EditImageCropActivity.this, R.string.please_wait, false);

		}

		@Override
		protected String doInBackground(Void... params) {
			String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
			// The crop view returns the region inside the current selection, which is written to a
			// fresh cache path.
			SytalioFileUtil.writeBitmapToFile(mCropImageView.getCroppedImage(), tmpImgPath);
			return tmpImgPath;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			UtilWidget.cancelProgressDialog();

			// Drops the reference to the decoded source bitmap before the result is returned and
			// the screen closes.
			mBitmap = null;
			Intent data = new Intent();
			data.putExtra(KEY_RESULT_IMIAGE_PATH, result);
			setResult(RESULT_OK, data);
			finish();
		}

	}

}
