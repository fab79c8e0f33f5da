/*
 * Shows a single row of image thumbnails in a grid that takes no touches, plus an optional count
 * badge. setImages wraps each URL in a CommonImageModel and passes the models to showImages.
 * showImages trims them to one row, attaches the adapter, loads the data, then lets updateCount
 * decide the badge. The grid, badge and adapter must be set up by initView before any of these
 * calls. columns should be set first, because both trimming loops read it.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.entity.club.IBaseImageModel;
import com.sytalio.forum.entity.find.CommonImageModel;
import com.sytalio.forum.views.AspectImageAdapter;
import com.sytalio.forum.views.NoScrollGridView;

import java.util.ArrayList;

/**
 * 发现首页含图片的网格视图
 */
public class FindHomeImageView extends RelativeLayout {

    public NoScrollGridView imageGrid;
    public TextView countView;
    AspectImageAdapter adapter;
    public int columns = 3;//图片每行显示个数

    public Context context;

    public FindHomeImageView(Context context) {
        this(context, null);
    }

    public FindHomeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindHomeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    void initView() {
        // The badge stays hidden until updateCount decides otherwise.
        countView.setVisibility(GONE);
        // The grid is disabled so it does not react to taps on its cells.
        imageGrid.setEnabled(false);

        adapter = new AspectImageAdapter<CommonImageModel>(context);
        imageGrid.setAdapter(adapter);

        // Applies the default column count here; setNumColumns keeps the field and the grid in
        // step afterwards.
        imageGrid.setNumColumns(columns);
    }

    public void setNumColumns(int columns) {
        this.columns = columns;
        imageGrid.setNumColumns(columns);
    }

    public void setImages(ArrayList<String> data, boolean maxLine) {
        ArrayList<CommonImageModel> models = new ArrayList<CommonImageModel>();
        for (String imageUrl : data) {
            CommonImageModel model = new CommonImageModel();
            model.image = imageUrl;
            models.add(model);
            // Stops after one row. With columns at 3 and five URLs, only the first three become
            // models, while data.size() of 5 still goes on as the count.
            if (models.size() == columns) {
                break;
            }
        }

        showImages(models, data.size(), maxLine);
    }

    public <T extends IBaseImageModel> void showImages(ArrayList<T> data, int count, boolean maxLine) {
        ArrayList<IBaseImageModel> models = new ArrayList<IBaseImageModel>();
        for (IBaseImageModel entity : data) {
            models.add(entity);
            // The same cap applies to callers who pass models directly, so showImages never loads
            // more than columns items.
            if (models.size() == columns) {
                break;
            }
        }
        // Sets the same adapter on the grid again on every call before loading the new data.
        imageGrid.setAdapter(adapter);
        adapter.setData(models);
        updateCount(maxLine, count);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the grid and its cells, so the gesture goes
        // to this view's own onTouchEvent instead.
        return true;
    }

    public void setCountBg(int bgResourceId) {
        countView.setBackgroundResource(bgResourceId);
    }

    public void updateCount(boolean maxline, int count) {
        // The threshold is a fixed 3, not columns. A count of 5 with maxline shows "5", while a
        // count of 3, or maxline false, hides the badge.
        if (maxline && count > 3) {
            countView.setVisibility(VISIBLE);
            countView.setText("" + count);
        } else {
            countView.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        countView.setText(text);
    }
}
