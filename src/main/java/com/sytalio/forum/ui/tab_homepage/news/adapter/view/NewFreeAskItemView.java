/*
 * Shows one free-ask entry: author row, filtered title, image grid, tagged description and an
 * optional checker. Instances come from getView, whose subclass inflates the layout and binds the
 * children before initView installs the image loader. setData then fills the view for each entry.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ContentLatestAskModel;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.FilterUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.news_free_ask_item_layout)
public class NewFreeAskItemView extends MainItemParentView {

    @ViewById
    TagsTextView tv_post_subject;
    @ViewById
    CommonImagesLayout fl_image_container;
    @ViewById
    TagsTextView v_des;
    @ViewById
    NewCheckerView_ user_checker;
    @ViewById
    NewItemUserView_ v_user_info;

    Context mContext;

    /**
     * Returns the inflating subclass; a direct constructor call would leave the child fields null.
     */
    public static NewFreeAskItemView getView(Context context) {
        return NewFreeAskItemView_.build(context);
    }

    public NewFreeAskItemView(Context context) {
        this(context, null);
    }

    public NewFreeAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored here, before inflation, so initView can use it.
     */
    public NewFreeAskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    ReSize reSize;

    /**
     * Installs the loader the grid calls for each image, with rounded corners and one placeholder
     * for both loading and error. Unlike the diary item, no count label is linked here.
     */
    @AfterViews
    void initView() {
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
        fl_image_container.setOnLoadImageListener(new CommonImagesLayout.OnLoadImageListener() {
            @Override
            public void onLoad(SimpleDraweeView imageView, String url, ReSize reSize) {
                ImageLoaderUtil.init(mContext)
                        .withResize(reSize)
                        .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                        .withDefaultRes(R.drawable.home_loading_corner)
                        .withErrorRes(R.drawable.home_loading_corner)
                        .withUrl(url)
                        .load(imageView);
            }
        });
    }

    public void setData(ContentLatestResp askBean, final int position) {
        // Null or non-ask entries collapse the item to GONE, so a reused view shows nothing stale.
        if (askBean == null || !askBean.isFreeAsk()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final ContentLatestAskModel askModel = askBean.ask;

        v_user_info.setData(askModel);
        tv_post_subject.setText(FilterUtil.filterContent(askModel.title));


        fl_image_container.setCommonImages(askModel.images);

        String descrip = askModel.descrip;
        // This method never changes the description row's visibility, unlike the post and diary
        // items, so an empty text leaves the row as it was.
        v_des.setContent(askModel.tags, descrip);

        // Only the value 1 shows the checker. The id is turned into a string by concatenation, and
        // the code 7 differs from the 11 and 1 of the diary and post items.
        if (askBean.isChecker == 1) {
            user_checker.setVisibility(VISIBLE);
            int uid = FormatUtil.str2Int(askModel.uid);
            user_checker.setCheckData(askModel.id + "", uid, 7, position);
        } else {
            user_checker.setVisibility(GONE);
        }
    }
}
