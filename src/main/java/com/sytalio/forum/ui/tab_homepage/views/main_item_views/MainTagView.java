/*
 * Flow layout of clickable tags that open their target when tapped. It hides itself when
 * CollectionUtil.isListMoreOne rejects the list it is given. init selects the TagsFlowLayout mode
 * with init(true) and sets the item layout main_tag_view. setData and setWellGoodTags then fill
 * the items through setItemContentAndListener, using a listener that reads the model back from the
 * clicked view's tag and calls its launch method.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.views.NovelKeyWordItem;
import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.entity.well_good.WellGoodTagModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class MainTagView extends TagsFlowLayout {

    //词条
    public static final int TYPE_LEVEL1 = 1;

    //二级词条
    public static final int TYPE_LEVEL2 = 2;

    //商品
    public static final int TYPE_GOODS = 3;

    //商家
    public static final int TYPE_SHOP = 4;

    public static final int TYPE_H5 = 5;

    Context mContext;

    /**
     * The only constructor takes an AttributeSet, the one LayoutInflater uses, so this view is
     * created from XML layouts.
     */
    public MainTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Calls the TagsFlowLayout init(boolean) overload, not this class's init(Context).
        init(true);
        setTextLayout(R.layout.main_tag_view);
    }

    public void setData(ArrayList<? extends NovelKeyWordItem> novelKeyWordItems) {
        if (CollectionUtil.isListMoreOne(novelKeyWordItems)) {
            showTags();

            // One listener is shared by all tags and tells them apart only by the clicked view's
            // tag.
            setItemContentAndListener(novelKeyWordItems, new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is reported to the GrowingIO VdsAgent before the model is
                    // launched.
                    VdsAgent.onClick(this, v);
                    // The cast needs the clicked view's tag to be a Tags instance; any other
                    // object throws ClassCastException, and a null tag fails at launch.
                    Tags model = (Tags)v.getTag();
                    model.launch(mContext);
                }
            });
        } else {
            hideTags();
        }
    }

    public void setWellGoodTags(ArrayList<WellGoodTagModel> tagModels) {
        if (CollectionUtil.isListMoreOne(tagModels)) {
            showTags();

            setItemContentAndListener(tagModels, new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Here the tag must be a WellGoodTagModel, so the item list and the listener
                    // have to come from the same setter.
                    WellGoodTagModel model  = (WellGoodTagModel)v.getTag();
                    model.launch(mContext);
                }
            });
        } else {
            hideTags();
        }
    }


    public void showTags() {
        setVisibility(VISIBLE);
    }

    public void hideTags() {
        // GONE also gives up the layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
