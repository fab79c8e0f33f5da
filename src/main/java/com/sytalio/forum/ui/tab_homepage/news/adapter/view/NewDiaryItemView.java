/*
 * Shows one diary entry in the latest-content list: author row, tagged text, an image grid with a
 * count label and an optional checker. getView returns the subclass that inflates the layout and
 * binds the children before initView runs. setData then fills the view for each entry and may be
 * called again on the same view.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ContentLatestDiaryModel;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.news_diary_item_layout)
public class NewDiaryItemView extends MainItemParentView {

    @ViewById
    CommonImagesLayout fl_image_container;
    @ViewById
    TagsTextView v_des;
    @ViewById
    TextView tv_image_count;
    @ViewById
    NewCheckerView_ user_checker;
    @ViewById
    NewItemUserView_ v_user_info;

    Context mContext;

    /**
     * Use this, not the constructor: the returned subclass has already inflated the layout and
     * bound the child fields.
     */
    public static NewDiaryItemView getView(Context context) {
        return NewDiaryItemView_.build(context);
    }

    public NewDiaryItemView(Context context) {
        this(context, null);
    }

    public NewDiaryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors reach here with null attrs and style 0; the context is stored
     * before inflation so initView can use it.
     */
    public NewDiaryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    ReSize reSize;

    /**
     * Links the count label to the grid and installs the loader the grid calls for each image; the
     * listener uses the ReSize the grid hands it, which shadows the field of the same name.
     */
    @AfterViews
    void initView() {
        fl_image_container.setCountView(tv_image_count);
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

    public void setData(ContentLatestResp bean, int position) {
        // Null or non-diary entries collapse the item, so a reused view shows nothing stale.
        if (bean == null || !bean.isDiary()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ContentLatestDiaryModel postModel = bean.diary;
        v_user_info.setData(postModel);

        String descrip = postModel.content;
        // Content that GMStrUtil.isValid rejects hides the description row.
        if (GMStrUtil.isValid(descrip)) {
            v_des.setVisibility(VISIBLE);
            v_des.setContent(postModel.tags, postModel.content);
        } else {
            v_des.setVisibility(GONE);
        }

        // 图片
        fl_image_container.setCommonImages(postModel.images, "图", postModel.images.size());

        // Only the value 1 shows the checker; the code 11 differs from the 7 and 1 passed by the
        // ask and post items.
        if (bean.isChecker == 1) {
            user_checker.setVisibility(VISIBLE);
            int uid = FormatUtil.str2Int(postModel.uid);
            user_checker.setCheckData(postModel.id, uid, 11, position);
        } else {
            user_checker.setVisibility(GONE);
        }
    }

}
