/*
 * Builds the horizontal row of filter choices: FilterAdapter inflates one item for each entry of
 * PhotoProcessing.FILTERS, pairing a preview drawable from FILTER_RES with the filter's name
 * string. initView puts the items in a LinearLayout and tags each with its index. A tap reports
 * that index to the OnMyClickListener set by the caller, then moves the orange highlight to the
 * tapped item. If no listener has been set, a tap only changes the highlight.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.image.utils.PhotoProcessing;

/**
 * 滤镜
 */
public class EditImageFilter {

    /**
     * 点击事件监听器
     */
    public static interface OnMyClickListener {
        void onMyClick(View view, int position);
    }
    Activity mActivity;
    
    public EditImageFilter(Activity context) {
        this.mActivity = context;
    }
    
    public static class FilterAdapter {

        private Context mContext;
        private LayoutInflater mInflator;


        public FilterAdapter(Context context) {
            this.mContext = context;
            mInflator = LayoutInflater.from(context);
        }
        ImageView tempImgFilter;
        /**
         * Keeps one highlighted logo at a time: the logo highlighted last is set back to black,
         * then the tapped item's logo turns orange and is remembered in tempImgFilter.
         */
        public void setCheck(View v){
            if(tempImgFilter!=null){
                tempImgFilter.setBackgroundColor(v.getResources().getColor(
                        R.color.black));
            }
            tempImgFilter = (ImageView)v.findViewById(R.id.filterLogo);
            tempImgFilter.setBackgroundColor(v.getResources().getColor(
                    R.color.orange));
        }

        public LinearLayout initView(){
            LinearLayout layout = new LinearLayout(mContext);
            // The index stored by setTag is read back in onClick, so each item's position reaches
            // the listener without a separate field.
            for (int i = 0; i < this.getCount(); i++) {
                View v = getView(i);
                v.setTag(i);
                v.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        int position = (Integer)v.getTag();
                        if (mListener != null) {
                            mListener.onMyClick(v, position);
                        }
                        setCheck(v);
                    }
                });
                layout.addView(v);
            }

            return layout;
        }
        public int getCount() {
            return PhotoProcessing.FILTERS.length;
        }

        public Object getItem(int index) {
            // FILTERS entries are used as string resource ids, so the label comes from the app's
            // string resources.
            return mContext.getString(PhotoProcessing.FILTERS[index]);
        }

        /**
         * Preview images indexed by filter position. There must be at least as many as there are
         * PhotoProcessing.FILTERS entries, because getView reads FILTER_RES[index] for every
         * filter.
         */
        final int[] FILTER_RES = new int[] { R.drawable.edit_image_filter_01,
                R.drawable.edit_image_filter_02, R.drawable.edit_image_filter_03,
                R.drawable.edit_image_filter_04, R.drawable.edit_image_filter_05,
                R.drawable.edit_image_filter_06, R.drawable.edit_image_filter_07,
                R.drawable.edit_image_filter_08, R.drawable.edit_image_filter_09,
                R.drawable.edit_image_filter_10, R.drawable.edit_image_filter_11,
                R.drawable.edit_image_filter_12 };

        public View getView(int index) {
            // Inflated without a parent; initView gives the item its layout params when it adds
            // the item to the LinearLayout.
            View view = mInflator.inflate(R.layout.filter_list_item, null);

            ImageView logo = (ImageView)view.findViewById(R.id.filterLogo);
            logo.setImageResource(FILTER_RES[index]);

            TextView tv = (TextView)view.findViewById(R.id.filterNameTextView);
            tv.setText((String)this.getItem(index));

            return view;
        }
        
        OnMyClickListener mListener;

        public void setOnMyClickListener(OnMyClickListener listener) {
            mListener = listener;
        }
    }
}
