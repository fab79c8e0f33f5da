/*
 * Builds a row of filter previews, one per PhotoProcessing.FILTERS entry, each with a thumbnail
 * from FILTER_RES and the filter's name. initView inflates each item through getView, tags it with
 * its position and attaches a click handler. The handler reports the position to the registered
 * OnMyClickListener and then highlights the item through setCheck, which remembers the last
 * highlighted logo so it can be reset.
 */
package com.gm.image;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.image.utils.PhotoProcessing;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class EditImageFilter {
	Activity mActivity;
	public EditImageFilter(Activity activity){
		mActivity = activity;
	}
	public static class FilterAdapter {
		private Context mContext;
		private LayoutInflater mInflator;
		/**
		 * Logo of the highlighted item; null until the first click.
		 */
		ImageView tempImgFilter;
		OnMyClickListener mListener;

		public FilterAdapter(Context context) {
			mContext = context;
			mInflator = LayoutInflater.from(context);
		}

		public void setCheck(View convertView) {
			// Resets the previous logo to black before coloring the new one orange, so only one
			// item is highlighted at a time.
			if (tempImgFilter != null)
				tempImgFilter.setBackgroundColor(convertView.getResources()
						.getColor(R.color.black));
			tempImgFilter = (ImageView) convertView
					.findViewById(R.id.filterLogo);
			tempImgFilter.setBackgroundColor(convertView.getResources()
					.getColor(R.color.orange));
		}

		public LinearLayout initView() {
			LinearLayout mLayout = new LinearLayout(mContext);
			for (int i = 0; i < getCount(); ++i) {
				View view = getView(i);
				// The tag carries the position that onClick reads back.
				view.setTag(i);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View paramView) {
						VdsAgent.onClick(this, paramView);
						int id = (Integer) paramView.getTag();
						// The listener runs before the highlight moves; with no listener set, only
						// the highlight changes.
						if (mListener != null)
							mListener.onMyClick(paramView, id);
						setCheck(paramView);
					}
				});
				mLayout.addView(view);
			}
			return mLayout;
		}

		public int getCount() {
			return PhotoProcessing.FILTERS.length;
		}

		public Object getItem(int position) {
			// FILTERS holds string resource ids, resolved here to the display name.
			return mContext.getString(PhotoProcessing.FILTERS[position]);
		}

		/**
		 * Thumbnails listed in the same order as FILTERS; getView reads an entry for every
		 * position below getCount, so this array needs at least as many entries or it throws
		 * ArrayIndexOutOfBoundsException.
		 */
		final int[] FILTER_RES = { R.drawable.edit_image_filter_01,
				R.drawable.edit_image_filter_02, R.drawable.edit_image_filter_03,
				R.drawable.edit_image_filter_04, R.drawable.edit_image_filter_05,
				R.drawable.edit_image_filter_06, R.drawable.edit_image_filter_07,
				R.drawable.edit_image_filter_08, R.drawable.edit_image_filter_09,
				R.drawable.edit_image_filter_10, R.drawable.edit_image_filter_11,
				R.drawable.edit_image_filter_12 };

		public View getView(int position) {
			// Inflated with no parent, so the LinearLayout gives the item default layout params
			// when it is added.
			View view = mInflator.inflate(R.layout.filter_list_item, null);
			ImageView logoImageView = (ImageView) view
					.findViewById(R.id.filterLogo);
			logoImageView.setImageResource(FILTER_RES[position]);
			TextView textView = (TextView) view
					.findViewById(R.id.filterNameTextView);
			textView.setText((CharSequence) getItem(position));
			return view;
		}

		public void setOnMyClickListener(OnMyClickListener listener) {
			mListener = listener;
		}
	}

	/**
	 * Receives the tapped item view and its position in FILTERS.
	 */
	public interface OnMyClickListener {
		void onMyClick(View paramView, int paramInt);
	}
}
