/*
 * Shows one post entry: a title block, an optional picture, the author row, and a click that opens
 * the post detail page by tid. getView supplies a built instance whose fields are already bound.
 * The constructor only stores the context and a square image size.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentPostModel;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_post)
public class SpecialContentPostView extends LinearLayout {

    public static SpecialContentPostView getView(Context context) {
        return SpecialContentPostView_.build(context);
    }


    @ViewById
    SimpleDraweeView  iv_des;
    @ViewById
    SpecialItemTitleView ll_title_view;
    @ViewById
    SpecialItemBottomUserView ll_bottom_user;

    private Context mContext;
    private ReSize reSize;

    public SpecialContentPostView(Context context) {
        this(context, null);
    }

    public SpecialContentPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialContentPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    public void setData(final SpecialContentPostModel data) {

        ll_title_view.setData(data.title, data.article);

        // Visibility is set in both branches because a reused view may have been hidden by an
        // earlier item with no picture. A picture is loaded only when post_img is not empty by
        // GMStrUtil.isEmpty.
        if (GMStrUtil.isEmpty(data.post_img)) {
            iv_des.setVisibility(GONE);
        } else {
            iv_des.setVisibility(VISIBLE);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.post_img).load(iv_des);
        }

        // Chained setters fill the author row with the uid, nickname, avatar URL and the model's
        // isHaveAuth result.
        ll_bottom_user.setUid(data.uid).setNickName(data.nickname).setAvatar(data.avatar, data.isHaveAuth());


        // Set last and replaced on every call, so a tap opens the post from the latest setData
        // after GrowingIO records the click.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClubPostDetailActivity.launch(getContext(), data.tid);
            }
        });
    }

}
