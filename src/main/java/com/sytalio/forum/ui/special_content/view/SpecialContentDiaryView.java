/*
 * Renders one diary row: a title header, an author strip with avatar, nickname and uid, one of two
 * image layouts, and a click that opens MengDetailsActivity for the diary id. getView builds it
 * through SpecialContentDiaryView_, which sets up the annotated view fields.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentDiaryModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainDiaryImageView;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainDiaryMoreImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_diary)
public class SpecialContentDiaryView extends LinearLayout {

    public static SpecialContentDiaryView getView(Context context) {
        return SpecialContentDiaryView_.build(context);
    }

    @ViewById
    SpecialItemTitleView ll_title_view;
    @ViewById
    MainDiaryImageView v_image;
    @ViewById
    MainDiaryMoreImageView v_image_more;
    @ViewById
    SpecialItemBottomUserView ll_bottom_user;

    public SpecialContentDiaryView(Context context) {
        this(context, null);
    }

    public SpecialContentDiaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialContentDiaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(final SpecialContentDiaryModel data) {
        ll_title_view.setData(data.title, data.article);
        // The author strip is filled on every bind, whatever the images; the auth flag from
        // isHaveAuth() is passed along with the avatar.
        ll_bottom_user.setAvatar(data.avatar, data.isHaveAuth()).setNickName(data.nickname).setUid(data.uid);
        // When this check fails, both image views are hidden, so a reused row does not show
        // the previous diary's images.
        if (CollectionUtil.isListMoreOne(data.images)) {
            // With three or more images, the multi-image view is shown and given the third image
            // plus the whole list; with fewer, the single view gets the first image. For example,
            // five images go to v_image_more with images.get(2), while two images go to v_image
            // with images.get(0). Exactly one of the two views is visible whenever the list check
            // passes.
            if (data.images.size() >= 3) {
                v_image_more.setVisibility(VISIBLE);
                v_image.setVisibility(GONE);
                v_image_more.setData(data.images.get(2), data.images);
            } else {
                v_image_more.setVisibility(GONE);
                v_image.setVisibility(VISIBLE);
                v_image.setData(data.images.get(0), data.images);
            }
        } else {
            v_image_more.setVisibility(GONE);
            v_image.setVisibility(GONE);
        }
        // The listener is replaced on each bind, so a tap opens the diary last passed to setData.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MengDetailsActivity.launch(getContext(), data.id);
            }
        });
    }
}
