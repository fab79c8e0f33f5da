/*
 * Row of the category list holding two VideoClassInfoView cells, vi_first and vi_second. setData
 * with two models fills both cells; with a null second model it fills only the first and hides the
 * second.
 */
package com.sytalio.forum.ui.tab_find.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.VideoClassInfoModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.video_class_item_layout)
public class VideoClassItemView extends LinearLayout {

    public static VideoClassItemView getView(Context context) {
        return VideoClassItemView_.build(context);
    }

    public VideoClassItemView(Context context) {
        this(context, null);
    }

    public VideoClassItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClassItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    Context mContext;
    @ViewById
    VideoClassInfoView vi_first;
    @ViewById
    LinearLayout ll_root;
    @ViewById
    VideoClassInfoView vi_second;

    private void init(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(VideoClassInfoModel findVideoClassInfoModel1, VideoClassInfoModel findVideoClassInfoModel2) {
        // Only the second model may be null; the first goes straight to
        // VideoClassInfoView.setData, which reads its type.
        if (findVideoClassInfoModel2 == null) {
            setData(findVideoClassInfoModel1);
        } else {
            // Made visible again because a recycled row may have hidden it while showing a single
            // item.
            vi_second.setVisibility(VISIBLE);
            vi_first.setData(findVideoClassInfoModel1);
            vi_second.setData(findVideoClassInfoModel2);
        }
    }

    public void setData(VideoClassInfoModel findVideoClassInfoModel1) {
        // INVISIBLE rather than GONE keeps the second cell's space in the layout.
        vi_second.setVisibility(INVISIBLE);
        vi_first.setData(findVideoClassInfoModel1);
    }
}
