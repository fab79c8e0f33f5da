/*
 * A rotatable image button that, when clicked, shows a popup list of sound choices built once in
 * the constructor. Picking a row stores its raw resource in rawResource, unchecks the previous
 * row, stops any preview and closes the popup. The preview label on each non-silent row plays that
 * row's sound without changing the choice. playSound() later loops the chosen sound, stopSound()
 * halts it and release() frees the player; each new playback first releases the player held before
 * it.
 */
package com.velvevex.android.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalio.forum.R;

public class SoundBtn extends RotateImageView {

	private PopupWindow popupWindow;

	/**
	 * name and resourceId are parallel arrays read by the same row index, with row 0 as the silent
	 * entry whose resource is -1, so both must keep the same length.
	 */
	final String[] name = { "无声", "电报", "玩具", "牛叫", "短信", "发电机","鸟叫", "喇叭", "小号" };

	final int[] resourceId = { -1, R.raw.sound1, R.raw.sound2, R.raw.sound4,
			R.raw.sound5, R.raw.sound6, R.raw.sound7, R.raw.sound8,
			R.raw.sound9 };
	MediaPlayer mediaPlayer;
	/**
	 * Remembers the last checked row so it can be unchecked by hand, since each row is inflated
	 * separately and added to a plain LinearLayout.
	 */
	RadioButton tempRb;
	ScrollView scrollView;
	/**
	 * Stays 0 until a row is clicked; choosing the silent row sets it to -1.
	 */
	private int rawResource;

	public SoundBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Releasing the old player first keeps one MediaPlayer alive at a time; if the resource cannot
	 * be found, mediaPlayer stays null and nothing plays.
	 */
	void playSound(int resource) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = MediaPlayer.create(getContext(), resource);
		} catch (Resources.NotFoundException e) {
		}
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			// Looping means the sound keeps playing until stopSound() or release() is called.
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
	}

	public void playSound() {
		playSound(rawResource);
	}

	/**
	 * The stopped player is kept; the next playSound call releases it before creating a new one.
	 */
	public void stopSound() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	void initView(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(0x55333333);
		TextView titleTv = new TextView(context);
		titleTv.setText(R.string.camera_shutter_explain);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(20);
		linearLayout.addView(titleTv, LinearLayout.LayoutParams.MATCH_PARENT,
				dip2px(context, 75));
		for (int i = 0; i < resourceId.length; i++) {
			View item = LayoutInflater.from(context).inflate(
					R.layout.camera_sound_item, null);
			RadioButton rb = (RadioButton) item
					.findViewById(R.id.camera_sound_item_name);
			rb.setPadding(dip2px(context, 40), 0, 0, 0);
			rb.setText(name[i]);
			// The tag carries the resource id so the shared click handler can read it back from
			// whichever row was clicked.
			rb.setTag(resourceId[i]);
			rb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tempRb != null) {
						tempRb.setChecked(false);
					}
					tempRb = (RadioButton) v;
					rawResource = (Integer) v.getTag();

					// Stops a preview started from the popup before the popup closes.
					stopSound();

					hideWindow();
				}

			});
			// Only rows after the silent one get a working preview label, tagged with the same
			// resource id as their button.
			if (i > 0) {

				TextView tv = (TextView) item
						.findViewById(R.id.camera_sound_item_audition);
				tv.setTag(resourceId[i]);
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						playSound((Integer) v.getTag());
					}
				});
			} else {
				// the silent option has nothing to preview
				item.findViewById(R.id.camera_sound_item_audition).setVisibility(
						INVISIBLE);
			}
			linearLayout.addView(item);
		}
		// Built once and reused as the content of every popup that showWindow creates.
		scrollView = new ScrollView(getContext());
		scrollView.addView(linearLayout);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});
	}

	public static void measureView(View v) {
		if (v != null) {
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			v.measure(w, h);
		}
	}

	public void showWindow(View view) {

		// The popup is 480 by 480 pixels, centred on the root view with zero offsets, and its
		// content is turned 270 degrees.
		popupWindow = new PopupWindow(scrollView, 480, 480, true);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				android.R.color.transparent));
		int[] location = new int[2];
		popupWindow.getContentView().setRotation(270);
		popupWindow.showAtLocation(getRootView(), Gravity.CENTER,
				location[0], location[1]);
	}

	public void hideWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 75 dip at density 1.5 gives
	 * 112.5 + 0.5 = 113.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
