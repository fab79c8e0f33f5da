/*
 * Binds a diary search result row: an image grid with a count label, tag-prefixed text, and a
 * bottom bar with nickname, views and comment count. initView links the grid to its count label
 * once the SearchResultDiaryItemView_ subclass has bound the children. setData then fills the
 * views per item, and its second overload also passes the list type to the bottom bar.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseDiaryListModel;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能简述： 搜索结果，日记视图
 */
@EViewGroup(R.layout.search_result_diary_item)
public class SearchResultDiaryItemView extends LinearLayout {


    public static SearchResultDiaryItemView getView(Context context) {
        return SearchResultDiaryItemView_.build(context);
    }

    public Context mContext;

    @ViewById
    TagsTextView v_des;

    @ViewById
    CommonImagesLayout fl_image_container;

    @ViewById
    TextView tv_image_count;

    @ViewById
    SearchResultItemBottom ll_bottom;

    public SearchResultDiaryItemView(Context context) {
        this(context, null);
    }

    public SearchResultDiaryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultDiaryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @AfterViews
    void initView() {
        // Links the count label to the grid once, before any setData call uses the grid.
        fl_image_container.setCountView(tv_image_count);
    }

    public void setData(BaseDiaryListModel item) {
        // A null item hides the whole view. A later non-null bind sets it back to VISIBLE.
        if (item == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The label is the image count followed by the 图 suffix, so 4 images give "4图". images
            // must be non-null here.
            fl_image_container.setCommonImages(item.images, item.images.size() + "图", item.images.size());
            v_des.setContent(item.tags, item.content);
            // comment_count is held as text and is converted to an int by FormatUtil.str2Int.
            ll_bottom.setVaule(item.nickname, item.views, FormatUtil.str2Int(item.comment_count));
        }
    }

    public void setData(BaseDiaryListModel item, int type) {
        // setType still runs when item is null, after the row has been hidden.
        setData(item);
        ll_bottom.setType(type, SearchResultModel.TYPE_DIARY);
    }


}
