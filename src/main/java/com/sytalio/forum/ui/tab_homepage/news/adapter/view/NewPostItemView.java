/*
 * Shows one forum post entry: author row, optional subject, image grid, optional first-post
 * excerpt and an optional checker. getView returns the inflating subclass so the children are
 * bound, initView installs the image loader, and setData fills the view for each entry. The
 * subject and the excerpt each hide when FilterUtil.replaceSpace leaves them null or empty.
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
import com.sytalio.forum.entity.homepage.ContentLatestPostModel;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.FilterUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.news_post_item_layout)
public class NewPostItemView extends MainItemParentView {

    @ViewById
    CommonImagesLayout fl_image_container;

    @ViewById
    TagsTextView tv_post_subject;
    @ViewById
    TagsTextView v_des;
    @ViewById
    NewCheckerView_ user_checker;

    @ViewById
    NewItemUserView_ v_user_info;

    Context mContext;

    /**
     * Callers must use this rather than the constructor, which leaves the child fields unbound.
     */
    public static NewPostItemView getView(Context context) {
        return NewPostItemView_.build(context);
    }

    public NewPostItemView(Context context) {
        this(context, null);
    }

    public NewPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attrs and style 0; initView uses the context stored here.
     */
    public NewPostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    ReSize reSize;

    /**
     * The listener loads each grid image with rounded corners and one placeholder for both loading
     * and error. It is sized by the ReSize the grid passes, which shadows the field.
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

    public void setData(ContentLatestResp bean, int position) {
        // Collapsing on null or non-post entries keeps a reused view from showing an earlier item.
        if (bean == null || !bean.isPost()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ContentLatestPostModel postModel = bean.post;
        v_user_info.setData(postModel);

        // Example: a subject that replaceSpace turns into an empty string hides the row; a
        // non-empty result is shown with the post's tags.
        String subject = FilterUtil.replaceSpace(postModel.subject);
        if (subject == null || subject.length() <= 0) {
            tv_post_subject.setVisibility(GONE);
        } else {
            tv_post_subject.setContent(postModel.tags, subject);
            tv_post_subject.setVisibility(VISIBLE);
        }

        fl_image_container.setCommonImages(postModel.post_img_arr);

        // The excerpt comes from firstPost and follows the same hide-when-empty rule as the
        // subject.
        String descrip = FilterUtil.replaceSpace(postModel.firstPost);
        if (descrip == null || descrip.length() <= 0) {
            v_des.setVisibility(GONE);
        } else {
            v_des.setContent(postModel.tags, descrip);
            v_des.setVisibility(VISIBLE);
        }

        // Only the value 1 shows the checker, keyed by tid and the uid parsed by
        // FormatUtil.str2Int, with the code 1.
        if (bean.isChecker == 1) {
            user_checker.setVisibility(VISIBLE);
            int uid = FormatUtil.str2Int(postModel.uid);
            user_checker.setCheckData(postModel.tid, uid, 1, position);
        } else {
            user_checker.setVisibility(GONE);
        }
    }

}
