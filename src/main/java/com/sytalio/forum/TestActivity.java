/*
 * An activity that shows a test layout whose buttons open other screens: the system still-image
 * camera, a custom camera preview, an image editor given a file path on external storage, user
 * login and registration. It also holds bitmap helpers. test() copies the launcher icon, draws red
 * text onto the copy, shows it in a new ImageView added to the frame and writes it as a JPEG
 * through saveMyBitmap. createBitmap composites a watermark near the bottom-right corner of a
 * source bitmap, and getBmp decodes a file while catching OutOfMemoryError.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gm.login.ui.register.RegisterActivity;
import com.sytalio.forum.ui.login.UserLoginActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestActivity extends Activity implements View.OnClickListener {
	FrameLayout root;
	public static final String TAG = "TestActivity";
	/**
	 * Built once per instance from the external storage root plus a fixed file name, and handed to
	 * the image editor by editImg.
	 */
	String filePath = Environment.getExternalStorageDirectory().getPath()
			+ "/11.jpg";
	ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout);
		root = (FrameLayout) this.findViewById(R.id.fragmet_content);
	}

	void saveCanvas(View v) {

	}

	/**
	 * Static, so it is shared by every instance of the activity; printFloat tags each log line
	 * with it.
	 */
	static int count = 1;

	/**
	 * Each value is followed by a comma, so {1.0f, 2.5f} logs "1.0,2.5," including the trailing
	 * comma.
	 */
	void printFloat(float[] f) {
		String s = "";
		for (float g : f) {
			s += g + ",";
		}
		Log.i(TAG, "[" + (count) + "}:" + s);
	}

	void test() {

		String str = "PICC要写的文字";

		ImageView image = new ImageView(this);
		// This local lookup of the same frame shadows the field. The new ImageView is added as its
		// last child, so a FrameLayout draws it on top of the others.
		FrameLayout root = (FrameLayout) this
				.findViewById(R.id.fragmet_content);
		root.addView(image);
		Bitmap photo = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_launcher);

		int w = photo.getWidth();// 获取width
		int h = photo.getHeight();
		System.out.println("宽" + w + "高" + h);
		// 创建和原图一样大小的图片
		Bitmap icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(icon);
		Paint photoPaint = new Paint();
		photoPaint.setDither(true);// 获取高清晰图片
		photoPaint.setFilterBitmap(true);

		// src and dst both cover the whole bitmap, so the photo is copied one to one with no
		// scaling or cropping.
		Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
		Rect dst = new Rect(0, 0, w, h);
		// 根据原图的的宽度和高度来截取图片
		canvas.drawBitmap(photo, src, dst, photoPaint);

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(20.0f);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// The drawText below takes y as the baseline, so at y 26 the 20-pixel glyphs sit just
		// under the top edge of the bitmap.
		textPaint.setColor(Color.RED);
		// 绘制文字的时候，y轴值其实是文字的基准线。
		canvas.drawText(str, 20, 26, textPaint);
		// Saving and then restoring at once leaves the canvas state as it was; the drawing has
		// already gone into icon.
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();// 存储
		image.setImageBitmap(icon);
		// The same bitmap that is shown is also written to disk, at the fixed path used by
		// saveMyBitmap.
		saveMyBitmap(icon);
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 to a fixed file. If the file cannot be opened,
	 * nothing is written and the caller gets no signal. The finally block flushes and closes only
	 * when a stream was opened.
	 */
	public void saveMyBitmap(Bitmap bmp) {
		FileOutputStream fos = null;
		try {
			File file = new File("/sdcard/image1.jpg");
			fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			// the image is simply not saved
		} finally {
			try {
				if (null != fos) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				// ignored when closing
			}
		}
	}

	/**
	 * Returns null for a null src; watermark must not be null. The result has the size of src, and
	 * the watermark's top-left corner goes to (w - ww + 5, h - wh + 5). For a 100x80 source and a
	 * 20x10 watermark that is (85, 75), so only a 15x5 part of it lands inside the bitmap.
	 */
	private Bitmap createBitmap(Bitmap src, Bitmap watermark) {
		if (src == null) {
			return null;
		}

		int w = src.getWidth();
		int h = src.getHeight();
		int ww = watermark.getWidth();
		int wh = watermark.getHeight();
		// create the new blank bitmap
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		Canvas cv = new Canvas(newb);
		// draw src into
		cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
		// draw watermark into
		cv.drawBitmap(watermark, w - ww + 5, h - wh + 5, null);// 在src的右下角画入水印
		// save all clip
		cv.save(Canvas.ALL_SAVE_FLAG);// 保存
		// store
		cv.restore();// 存储
		return newb;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// 调用系统相机
	public void systemCamera(View view) {
		Intent intent = new Intent();
		// Starts the camera app's still-image mode with startActivity, so no photo result comes
		// back to this activity.
		intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
		startActivity(intent);
	}

	// 调用自定义相机
	public void photograph(View view) {
		Intent intent = new Intent(TestActivity.this, CameraPreview.class);
		startActivity(intent);
	}

	public void sytalioCamera(View view) {
	}

	public void editImg(View view) {
		Intent intent = new Intent(TestActivity.this,
				EditImageActivity.class);
		// The editor reads the path under "KEY_IMAGE_PATH"; nothing here checks that the file
		// exists.
		intent.putExtra("KEY_IMAGE_PATH", filePath);
		startActivity(intent);
	}

	public void writeDiary(View view) {
	}

	public void userLogin(View view) {
		Intent intent = new Intent(TestActivity.this, UserLoginActivity.class);
		startActivity(intent);
	}

	public void userRegister(View view) {
		Intent intent = new Intent(TestActivity.this,
				RegisterActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Decodes at full size with default options. It returns null both when decoding fails and when
	 * it runs out of memory; the OutOfMemoryError is logged and not rethrown.
	 */
	public Bitmap getBmp(String filePath) {
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
		} catch (OutOfMemoryError error) {
			Log.e(TAG, "*******OutOfMemoryError 1******* ");
			error.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

}
