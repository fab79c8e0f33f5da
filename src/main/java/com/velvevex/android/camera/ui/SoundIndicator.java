/*
 * A camera settings indicator whose popup is a GLListView listing the options of every supplied
 * ListPreference. The popup is built lazily the first time getPopupContent runs, with one
 * PreferenceAdapter per preference. UberAdapter chains those adapters into one flat index space
 * and sends each lookup or selection to the adapter that owns the index. After a selection has
 * been handled, a sound plays. mAdapters is filled only while the popup is being built, so
 * UberAdapter must not be queried before then.
 */
package com.velvevex.android.camera.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.sytalio.forum.R;
import com.velvevex.android.camera.ListPreference;

import java.util.HashMap;

class SoundIndicator extends AbstractIndicator {

	private final ListPreference[] mPreference;
	private final GLListView.Model[] mAdapters;
	private GLListView mPopupContent;
	private ResourceTexture mIcon;

	/**
	 * Values keyed by preference key; they are applied only while the adapters are built, so later
	 * entries do not reach adapters that already exist.
	 */
	private final HashMap<String, String> mOverrides = new HashMap<String, String>();
	private static final int COLOR_OPTION_ITEM_HIGHLIGHT = 0xff181818;

	MediaPlayer mMediaPlayer;

	public SoundIndicator(Context context, ListPreference[] prefs) {
		super(context);
		mPreference = prefs;
		mAdapters = new GLListView.Model[prefs.length];
	}

	/**
	 * Releases any earlier player before creating a new one, and always plays R.raw.sound1
	 * whichever item was chosen.
	 */
	void playSound() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		mMediaPlayer = MediaPlayer.create(getGLRootView().getContext(),
				R.raw.sound1);
		mMediaPlayer.start();
	}

	@Override
	protected ResourceTexture getIcon() {
		// The texture is created on first use because it needs the GL root view's context.
		if (mIcon == null) {
			Context context = getGLRootView().getContext();
			mIcon = new ResourceTexture(context,
					R.drawable.ic_viewfinder_settings);
		}
		return mIcon;
	}

	@Override
	public void reloadPreferences() {
	}

	@Override
	public void overrideSettings(String key, String value) {
	}

	private UberAdapter buildUberAdapter() {
		ListPreference[] list = mPreference;
		GLListView.Model[] adapters = mAdapters;
		Context context = getGLRootView().getContext();

		// Adapters follow the order of prefs, which sets the order of the rows in the combined
		// list.
		for (int i = 0, n = list.length; i < n; ++i) {
			adapters[i] = new PreferenceAdapter(context, list[i]);
			String override = mOverrides.get(list[i].getKey());
			if (override != null) {
				((PreferenceAdapter) adapters[i]).overrideSettings(override);
			}
		}
		return new UberAdapter();
	}

	@Override
	public GLView getPopupContent() {
		// Created and wired once; later calls return the cached view.
		if (mPopupContent == null) {
			Context context = getGLRootView().getContext();
			mPopupContent = new GLListView(context);
			mPopupContent.setHighLight(new ColorTexture(
					COLOR_OPTION_ITEM_HIGHLIGHT));
			mPopupContent.setScroller(new NinePatchTexture(context,
					R.drawable.scrollbar_handle_vertical));
			UberAdapter uberAdapter = buildUberAdapter();
			mPopupContent.setOnItemSelectedListener(uberAdapter);
			mPopupContent.setDataModel(uberAdapter);
		}
		return mPopupContent;
	}

	/**
	 * Concatenates all preference adapters into one list model.
	 */
	private class UberAdapter implements GLListView.Model, GLListView.OnItemSelectedListener {
		@Override
		public GLView getView(int index) {
			// Walks the adapters, taking each one's size off the index. With sizes 3 and 4, index
			// 5 becomes 2 in the second adapter; an index past the total returns null.
			for (GLListView.Model adapter : mAdapters) {
				if (index < adapter.size()) {
					return adapter.getView(index);
				} else {
					index -= adapter.size();
				}
			}
			return null;
		}

		@Override
		public boolean isSelectable(int index) {
			for (GLListView.Model adapter : mAdapters) {
				if (index < adapter.size()) {
					return adapter.isSelectable(index);
				} else {
					index -= adapter.size();
				}
			}
			// An index past the end of every adapter counts as selectable.
			return true;
		}

		@Override
		public int size() {
			int count = 0;
			for (GLListView.Model adapter : mAdapters) {
				count += adapter.size();
			}
			return count;
		}

		@Override
		public void onItemSelected(GLView view, int index) {
			for (GLListView.Model adapter : mAdapters) {
				// Each adapter is cast to a selection listener, and the sound plays only after the
				// owning adapter has handled the selection.
				if (index < adapter.size()) {
					((GLListView.OnItemSelectedListener) adapter).onItemSelected(view,
							index);

					playSound();
					break;
				} else {
					index -= adapter.size();
				}
			}
		}

	}
}
