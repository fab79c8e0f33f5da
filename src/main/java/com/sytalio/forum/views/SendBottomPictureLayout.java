/*
 * Horizontally scrolling strip of picture thumbnails, each with a delete button, plus an add tile
 * and a text showing how many of eight pictures can still be chosen. setImagePaths copies the
 * given paths and rebuilds the strip from them. Delete and add clicks go to listener classes that
 * receive this layout, and the outside listener for adding is kept in addImageListener.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.R;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.ImageLoaderType;

import java.util.ArrayList;

public class SendBottomPictureLayout extends LinearLayout {

    LinearLayout imageContainer;
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Number of pictures still allowed out of eight, recomputed from imagePaths in
     * updateCountText.
     */
    int remainingCount = 8;

    private HorizontalScrollView scrollView;
    private TextView countTextView;
    AddImageListener addImageListener;

    public SendBottomPictureLayout(Context context) {
        super(context);
        initView();
    }

    public SendBottomPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SendBottomPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.send_bottom_picture_layout, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hs_picture);
        imageContainer = (LinearLayout) view.findViewById(R.id.send_bottom_show_picture_layout);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        countTextView = (TextView) view.findViewById(R.id.send_bottom_chose_picture_count);
        addAddButton();
        updateCountText();
    }

    private void addImageItem(String path) {
        int pxLength = GMViewUtil.dip2px(getContext(), 75);
        PictureItemView imageItem = new PictureItemView(getContext(), pxLength, pxLength);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pxLength, pxLength);
        // Item margins are raw pixels, not dp, while the tile side is 75 dp converted to pixels.
        lp.rightMargin = 15;
        lp.topMargin = 30;
        lp.bottomMargin = 30;

        // Using the child count as the index appends the item after every view already in the
        // container.
        int addButtonIndex = imageContainer.getChildCount();
        imageContainer.addView(imageItem, addButtonIndex, lp);

        GMImageLoaderIUtil.loadImage(path, imageItem.imageView, ImageLoaderType.FILE);
        // The path is stored as the delete button's tag, so the click handler can read it back
        // from the clicked view.
        imageItem.deleteButton.setTag(path);
        imageItem.deleteButton.setOnClickListener(new DeletePictureClickListener(this));
    }

    private void addAddButton() {
        int pxLength = GMViewUtil.dip2px(getContext(), 75);
        ImageView addImage = new ImageView(getContext());
        addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pxLength, pxLength);
        lp.rightMargin = 15;
        lp.topMargin = 30;
        lp.bottomMargin = 30;
        addImage.setImageResource(R.drawable.selector_add_picture);
        imageContainer.addView(addImage, lp);
        addImage.setOnClickListener(new AddPictureClickListener(this));
    }

    final void updateCountText() {
        // For example, three paths give 8 - 3 = 5, shown as 还可选5张.
        remainingCount = 8 - imagePaths.size();
        if (remainingCount == 1) {
            addAddButton();
        }
        countTextView.setText("还可选" + remainingCount + "张");
    }

    public void setImagePaths(ArrayList<String> imagePathList) {
        if (CollectionUtil.isNotEmpty(imagePathList)) {
            // Shallow copy, so later changes to the caller's list do not affect this strip; a list
            // rejected by CollectionUtil.isNotEmpty leaves the strip as it is.
            imagePaths = (ArrayList<String>) imagePathList.clone();
            // This also removes the add tile, so the rebuild starts from an empty container.
            imageContainer.removeAllViews();
            for (String path : imagePaths) {
                addImageItem(path);
            }
            if (imagePaths.size() < 7){
                addAddButton();
            }
            updateCountText();
        }
    }

    /**
     * Returns the live list, not a copy; a null field is first replaced by a new empty list.
     */
    public ArrayList<String> getImagePathList() {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        return imagePaths;
    }

    public interface AddImageListener {
        void onAddImageClick();
    }

    public void setOnClickAddImageListener(AddImageListener addImageListener) {
        this.addImageListener = addImageListener;
    }

}
