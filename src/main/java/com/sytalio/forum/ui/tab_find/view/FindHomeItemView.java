/*
 * Shows one video category as a title above a grid of its videos, and caps the grid at six cells,
 * the last of which becomes an entry for the whole category. Instances come from the subclass,
 * which inflates the layout, binds tv_title and gv_class_video, and then calls after() to create
 * the grid adapter. setData writes to those views and to the adapter, so it can only run after
 * that binding.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.VideoClassInfoModel;
import com.sytalio.forum.entity.find.VideoClassModel;
import com.sytalio.forum.ui.tab_find.video.view.VideoClassInfoView;
import com.sytalio.forum.views.NoScrollGridView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.find_home_item_view)
public class FindHomeItemView extends LinearLayout {

    @ViewById
    NoScrollGridView gv_class_video;
    @ViewById
    TextView tv_title;

    ArrayListAdapter<VideoClassInfoModel> adapter;

    Context mContext;

    /**
     * Grid cap. With 6, a category holding 6 or more videos shows 5 of them plus one cell standing
     * for the category.
     */
    int MAX_COUNT = 6;

    ReSize reSize;

    public static FindHomeItemView getView(Context context) {
        return FindHomeItemView_.build(context);
    }

    public FindHomeItemView(Context context) {
        this(context, null);
    }

    public FindHomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindHomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor runs this before the layout is inflated, so it must not touch the bound
     * views.
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        reSize = ImageSizeUtil.getReSize(mContext, 2f, 1f);
    }

    @AfterViews
    void after() {
        // Each cell is a VideoClassInfoView. A recycled convertView is reused by casting it, so
        // this grid must only ever hold views created here.
        adapter = new ArrayListAdapter<VideoClassInfoModel>(mContext) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                VideoClassInfoView itemView;
                if (convertView == null) {
                    itemView = VideoClassInfoView.getView(mContext);
                } else {
                    itemView = (VideoClassInfoView) convertView;
                }
                itemView.setData(getItem(position));
                return itemView;
            }
        };
        gv_class_video.setAdapter(adapter);
    }

    public void setData(VideoClassModel data) {
        tv_title.setText(data.cate_name);

        // The passed model is changed in place. For 8 videos, indices 0 to 4 are copied, index 5
        // is rewritten into the category entry, and indices 6 and 7 are dropped, leaving 6 cells.
        // For 5 videos the list passes through untouched. video_info must not be null.
        if (data.video_info.size() >= MAX_COUNT) {
            ArrayList<VideoClassInfoModel> arrayList = new ArrayList<>();
            ArrayList<VideoClassInfoModel> orilist = data.video_info;
            arrayList.addAll(orilist.subList(0, MAX_COUNT - 1));

            // the last visible cell becomes a "more" entry for the category
            VideoClassInfoModel infoModel = orilist.get(MAX_COUNT - 1);
            infoModel.type = 2;
            infoModel.id = data.cate_id;
            infoModel.title = data.cate_name;
            arrayList.add(infoModel);
            // Because the capped list is stored back on the model, a later setData with the same
            // model finds exactly 6 items and rewrites the same entry again.
            data.video_info = arrayList;
        }
        adapter.setList(data.video_info);
        gv_class_video.setAdapter(adapter);
    }

}
