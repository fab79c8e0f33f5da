/*
 * Popup listing image folders, with each row showing a name, a cover image and a picture count. An
 * inline adapter shows the folder list passed in, and a tap hands that row's folder to the
 * listener set with setOnImageDirSelected.
 */
package com.gm.photo.choose.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gm.photo.choose.R;
import com.gm.photo.choose.bean.ImageFolder;
import com.gm.photo.choose.utils.ViewHolder;

import java.util.List;

/**
 * 图片文件夹列表弹窗
 */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFolder folder);
    }

    private final List<ImageFolder> mDatas;
    private OnImageDirSelected mImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, List<ImageFolder> datas, View convertView) {
        // The final true makes the window focusable, so it takes key and touch input while shown.
        super(convertView, width, height, true);
        // The caller's list itself is kept, not a copy, so the adapter reads whatever the list
        // holds when rows are drawn.
        mDatas = datas;
        // A background is set so that the outside-touchable setting below can dismiss the window
        // when the user touches outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);

        ListView listDir = (ListView) convertView.findViewById(R.id.id_list_dir);
        listDir.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public ImageFolder getItem(int position) {
                return mDatas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ViewHolder helper = ViewHolder.get(parent.getContext(), view, parent, R.layout.list_dir_item, position);
                ImageFolder item = getItem(position);
                helper.setText(R.id.id_dir_item_name, item.getName());
                helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
                // For example, a folder with 12 pictures shows "12张".
                helper.setText(R.id.id_dir_item_count, item.getCount() + "张");
                return helper.getConvertView();
            }
        });
        listDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap does nothing, and the popup is not dismissed here, so
                // the listener must do that if it is needed.
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected imageDirSelected) {
        mImageDirSelected = imageDirSelected;
    }
}
