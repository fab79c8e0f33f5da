/*
 * Inflates a list-item layout once, stores itself as that view's tag, and recovers itself from a
 * recycled view on later calls, so an adapter can reuse both the view and its looked-up children.
 * Child views are found by id once and cached. The setters read through that cache and return the
 * holder so calls can be chained, with image loading handed to GMImageLoaderIUtil.
 */
package com.gm.photo.choose.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ViewHolder
{
	/**
	 * Child views keyed by view id, filled lazily by getView; entries stay valid because they
	 * belong to the one inflated view this holder is tagged on.
	 */
	private final SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position)
	{
		mPosition = position;
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// This tag is how get() finds the holder again when the same view comes back as
		// convertView.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position)
	{
		if (convertView == null)
		{
			return new ViewHolder(context, parent, layoutId, position);
		}
		else
		{
			// A non-null convertView must have been inflated here, since the holder is read back
			// from its tag; layoutId is not checked, so a recycled view keeps the layout it was
			// first inflated with.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
			return holder;
		}
	}

	public View getConvertView()
	{
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId)
	{
		View view = mViews.get(viewId);
		// An id absent from the layout stores null, so it is looked up again on every call.
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked cast: the type the caller expects must match the real view class, or a
		// ClassCastException surfaces at the call site.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId)
	{
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);

		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bm)
	{
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	public ViewHolder setImageByUrl(int viewId, String url)
	{
		// The url is first rewritten by getImageUrlByType for the FILE type before loading.
		GMImageLoaderIUtil.loadImage(GMImageLoaderIUtil.getImageUrlByType(url,
				ImageLoaderType.FILE), (ImageView) getView(viewId),
				ImageLoaderType.FILE);
		return this;
	}
	public ViewHolder setImageByUrlByImageSize(int viewId, String url,ImageSize isImageSize)
	{
		// Here the url is passed unchanged and the caller chooses the target size.
		GMImageLoaderIUtil.loadImage(url, (ImageView) getView(viewId),isImageSize);
		return this;
	}
	public int getPosition()
	{
		return mPosition;
	}

}
