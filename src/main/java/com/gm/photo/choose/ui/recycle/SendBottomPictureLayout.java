/*
 * Inflates bottom_picture_layout and shows its RecyclerView as a grid or as a horizontal strip.
 * The view is backed by a RecycleAdapter that shares imagePathList. columns and layoutHeightInPx
 * must be set before initView, and initView must run before setOnItemClickListener,
 * showSelectedPicture or removeItem, because those use rv_picture or adapter. MAX_COUNT is static,
 * so every instance and adapter shares one limit.
 */
package com.gm.photo.choose.ui.recycle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.photo.choose.R;

import java.util.ArrayList;

public class SendBottomPictureLayout extends LinearLayout {
    private ArrayList<String> imagePathList = new ArrayList<>();
    private RecycleAdapter adapter;
    private TextView tv_count;
    private RecyclerView rv_picture;
    private boolean isGrid;
    private boolean isShowDeleteButton;
    private int columns = 4;
    private int layoutHeightInPx;


    /**
     * Static, so setMaxCount on any instance changes the limit for all of them.
     */
    public static int MAX_COUNT = 9;

    public SendBottomPictureLayout(Context context) {
        this(context, null);
    }

    public SendBottomPictureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SendBottomPictureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    Context context;

    private void init(Context context) {
        this.context = context;
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public void setIsShowDeleteButton(boolean isShowDeleteButton) {
        this.isShowDeleteButton = isShowDeleteButton;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setLayoutHeightInPx(int layoutHeightInPx) {
        this.layoutHeightInPx = layoutHeightInPx;
    }

    public void setMaxCount(int maxCount) {
        MAX_COUNT = maxCount;
    }

    /**
     * rv_picture is only assigned in initView. If an adapter is made here first, initView reuses
     * it without the isShowDeleteButton flag.
     */
    public void setOnItemClickListener(RecycleAdapter.OnItemClickListener onItemClickListener) {
        if (adapter == null) {
            adapter = new RecycleAdapter(getContext(), imagePathList);
            rv_picture.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(onItemClickListener);
    }

    public RecyclerView getRecycleView() {
        return rv_picture;
    }

    public void initView(boolean isGrid, boolean isShowDeleteButton) {
        setIsGrid(isGrid);
        setIsShowDeleteButton(isShowDeleteButton);
        View view = inflate(getContext(), R.layout.bottom_picture_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(view, params);
        rv_picture = (RecyclerView) view.findViewById(R.id.rv_picture);
        tv_count = (TextView) view.findViewById(R.id.send_bottom_chose_picture_count);

        if (isGrid) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columns);
            rv_picture.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager llms = new LinearLayoutManager(getContext());
            llms.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_picture.setLayoutManager(llms);
            
        }
        // The value goes through dip2px, so it is taken as dp; for example, 80 becomes 80dp in
        // pixels.
        if (layoutHeightInPx != 0) {
            rv_picture.getLayoutParams().height = GMViewUtil.dip2px(getContext(), layoutHeightInPx);
        }

        // The same flag hides the adapter's close buttons, so the count text and the close icons
        // are never shown together.
        if (isShowDeleteButton) {
            tv_count.setVisibility(View.VISIBLE);
        } else {
            tv_count.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new RecycleAdapter(getContext(), imagePathList, isShowDeleteButton);
        }
        rv_picture.setAdapter(adapter);
    }

    public ArrayList<String> getImagePathList() {
        if(imagePathList == null){
            imagePathList = new ArrayList<>();
        }
        return imagePathList;
    }

    public void showSelectedPicture(ArrayList<String> pathList) {
        // Appends to the existing list rather than replacing it, so repeated calls add to what is
        // already shown.
        if (CollectionUtil.isListMoreOne(pathList)) {
            imagePathList.addAll(pathList);
            if (adapter == null) {
                adapter = new RecycleAdapter(getContext(), imagePathList);
                rv_picture.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }

    }

    public void removeItem(String path) {
        adapter.remove(path);
    }
    public void removeItems(ArrayList<String> pathList) {
        // Loops over a clone because each removal changes the adapter's list, which may be the
        // very list passed in, for example the one from getImagePathList.
        for(String path:(ArrayList<String>) pathList.clone()){
            removeItem(path);
        }
    }
}
