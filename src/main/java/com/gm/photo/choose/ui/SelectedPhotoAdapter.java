/*
 * Shows image files as square thumbnails with a checkbox overlay and keeps the chosen full paths
 * in selectFilePath. A tap toggles an item in or out of that list up to SelectedData.sLimitCount,
 * shows a toast worded by publishType once the limit is reached, and then calls the listener's
 * onSelected. An item equal to KEY_TAKE_PHOTO asks the listener to take a photo instead. mDirPath,
 * mIsAll and publishType shape the path and the first cell, so they should be set before views are
 * bound.
 */
package com.gm.photo.choose.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.photo.choose.R;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.bean.SelectedData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.ArrayList;

public class SelectedPhotoAdapter extends ArrayListAdapter<String> {
    public static final String KEY_TAKE_PHOTO = "key_take_photo";
    /**
     * Holds the results of getFilePath, not raw items, and contains/remove match by string
     * equality.
     */
    public ArrayList<String> selectFilePath = new ArrayList<>();
    /**
     * Each thumbnail is decoded at a quarter of the screen width, so on a 1080px screen the target
     * ImageSize is 270x270.
     */
    int imgWidth = DisplayUtil.getScreenWidthInPx(GlobalContext.getContext()) / 4;
    ImageSize imageSize = new ImageSize(imgWidth, imgWidth);
    public PublishType publishType;
    private String mDirPath;
    private boolean mIsAll;
    IOnPhotoSelectedListener onPhotoSelectedListener;

    public interface IOnPhotoSelectedListener {
        void onSelected();

        void onTakePhoto();
    }

    public ArrayList getSelectFilePath() {
        return selectFilePath;
    }

    public void setDirPath(String dirPath) {
        mDirPath = dirPath;
    }

    public void setIsAll(boolean isAll) {
        mIsAll = isAll;
    }

    public void setPublishType(PublishType publishType) {
        this.publishType = publishType;
    }

    public SelectedPhotoAdapter(Context context) {
        super(context);
    }


    /**
     * Recycled rows reuse the ViewHolder kept in the view's tag, so the child views are looked up
     * only once per inflated row.
     */
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.grid_item, null);
            viewHolder = initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        loadData(viewHolder, position);
        return convertView;
    }




    /**
     * The image and checkbox are reset first because a recycled row still shows the previous item;
     * the check at the end puts the selected state back.
     */
    public void loadData(final ViewHolder viewHodler, final int position) {
        viewHodler.iv_item_image.setImageResource(R.drawable.img_loading);
        viewHodler.iv_item_select.setImageResource(R.drawable.btn_checkbox_n);
        
        final String item = getItem(position);
        final String filePath = getFilePath(item);
        String imgUrl = GMImageLoaderIUtil.getImageUrlByType(filePath, ImageLoaderType.FILE);
        
        // In PHOTO mode with mIsAll, position 0 loads the take-photo drawable and hides its
        // checkbox; in any other mode the checkbox visibility is left as it was.
        if(PublishType.PHOTO == publishType) {
            if (mIsAll && position == 0) {
                imgUrl = "drawable://" + R.drawable.take_photo_in_choose_normal;
                viewHodler.iv_item_select.setVisibility(View.INVISIBLE);
            } else {
                viewHodler.iv_item_select.setVisibility(View.VISIBLE);
            }
        }
        GMImageLoaderIUtil.loadImage(imgUrl, viewHodler.iv_item_image, imageSize);

        final ImageView mImageView = viewHodler.iv_item_image;
        final ImageView mSelect = viewHodler.iv_item_select;
        // Clears the dimming a recycled row may carry from a selected item.
        mImageView.setColorFilter(null);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The take-photo entry obeys the limit too: with a limit of 9 and 9 chosen, it
                // shows the toast instead of calling onTakePhoto.
                if (KEY_TAKE_PHOTO.equals(item)) {
                    if (selectFilePath.size() < SelectedData.sLimitCount) {
                        if (onPhotoSelectedListener != null) {
                            onPhotoSelectedListener.onTakePhoto();
                        }
                    } else {
                        GMToastUtil.showToast(GMStrUtil.getFormatStr(R.string.error_choose_max,SelectedData.sLimitCount));
                    }
                    return;
                }
                // Example with a limit of 3 and 2 chosen: a new tap adds a third path, and a
                // fourth tap shows the toast. If publishType is neither VIDEO nor PHOTO, nothing
                // is shown.
                if (selectFilePath.contains(filePath)) {
                    selectFilePath.remove(filePath);
                    mSelect.setImageResource(R.drawable.btn_checkbox_n);
                    mImageView.setColorFilter(null);
                } else {
                    if (selectFilePath.size() < SelectedData.sLimitCount) {
                        selectFilePath.add(filePath);
                        mSelect.setImageResource(R.drawable.btn_checkbox_p);
                        // A semi-transparent black filter dims selected thumbnails.
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    } else {
                        if(PublishType.VIDEO == publishType) {
                            GMToastUtil.showToast(GMStrUtil.getFormatStr(R.string.error_choose_max_video,SelectedData.sLimitCount));
                        }else if(PublishType.PHOTO == publishType) {
                            GMToastUtil.showToast(GMStrUtil.getFormatStr(R.string.error_choose_max,SelectedData.sLimitCount));
                        }                         
                    }

                }
                // This runs after every tap that is not the take-photo entry, including taps that
                // were rejected at the limit.
                if (onPhotoSelectedListener != null) {
                    onPhotoSelectedListener.onSelected();
                }
            }
        });
        if (selectFilePath.contains(filePath)) {
            mSelect.setImageResource(R.drawable.btn_checkbox_p);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    private ViewHolder initView(View convertView) {
        ViewHolder viewHodler = new ViewHolder();
        viewHodler.iv_item_image = (ImageView) ViewUtil.find(convertView, R.id.iv_item_image);
        viewHodler.iv_item_select = (ImageView) ViewUtil.find(convertView, R.id.iv_item_select);
        return viewHodler;
    }

    /**
     * With mDirPath "/sdcard/DCIM" and item "a.jpg" this gives "/sdcard/DCIM/a.jpg". When the dir
     * is empty and mIsAll is set, the item is used as is, since it is already a full path.
     */
    private String getFilePath(String item) {
        if (StringUtils.isEmpty(mDirPath) && mIsAll) {
            return item;
        } else {
            return mDirPath + File.separator + item;
        }
    }

    class ViewHolder {
        ImageView iv_item_image;
        ImageView iv_item_select;
    }

    public void setOnPhotoSelectedListener(IOnPhotoSelectedListener onPhotoSelectedListener) {
        this.onPhotoSelectedListener = onPhotoSelectedListener;
    }

    /**
     * Returns its argument unchanged.
     */
    public String getVideoImage(String fileName) {
        return fileName;
    }

}
