/*
 * Binds one VideoClassInfoModel to a card holding an image, a title, a learner count and a "more"
 * label, picking one of two looks from the model's type. Type 1 shows a normal video card that
 * opens VideoDetailsActivity. Any other type shows a blurred image with only the "more" label and
 * opens VideoClassInfoActivity for that id and title. Instances are built through getView, whose
 * subclass inflates the layout and fills the @ViewById fields, so setData may only be called after
 * that.
 */
package com.sytalio.forum.ui.tab_find.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.VideoClassInfoModel;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_find.video.VideoClassInfoActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.video_class_item_view)
public class VideoClassInfoView extends LinearLayout {
    public static VideoClassInfoView getView(Context context) {
        return VideoClassInfoView_.build(context);
    }

    public VideoClassInfoView(Context context) {
        this(context, null);
    }

    public VideoClassInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClassInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    Context mContext;
    @ViewById
    SimpleDraweeView sd_video_class_icon;
    @ViewById
    TextView tv_video_class_title;
    @ViewById
    TextView tv_video_class_user;
    @ViewById
    TextView tv_video_more;

    /**
     * Resize settings are computed once per view in init and reused for every image load.
     */
    ReSize reSize ;

    private void init(Context mContext) {
        this.mContext = mContext;
        reSize = ImageSizeUtil.getReSize(mContext, 2f, 1f);
    }

    public void setData(final VideoClassInfoModel findVideoClassInfoModel) {
        // Both branches set the visibility of all three text views, because a recycled card may
        // have shown the other look before.
        if(findVideoClassInfoModel.type == 1){
            setCommonData(findVideoClassInfoModel) ;
        } else {
            tv_video_more.setVisibility(View.VISIBLE);
            tv_video_class_title.setVisibility(View.GONE);
            tv_video_class_user.setVisibility(View.GONE);
            // Uses the same loader chain as setCommonData plus withBlur(2, 10), so the image on
            // the "more" card is blurred.
            ImageLoaderUtil.init(mContext).withErrorRes(R.drawable.home_loading_corner).withDefaultRes(R.drawable.home_loading_corner).withRound(ResUtil.getDimen(R.dimen.home_common_corner)).withResize(reSize).withUrl(findVideoClassInfoModel.image).withBlur(2, 10).load(sd_video_class_icon);

            // The click listener is replaced on every bind, so a reused card always opens the
            // model it last showed.
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The model's id and title become the category id and title of the new list
                    // screen.
                    VideoClassInfoActivity.launch(mContext, findVideoClassInfoModel.id, findVideoClassInfoModel.title);
                }
            });
        }
    }

    public void setCommonData(final VideoClassInfoModel findVideoClassInfoModel) {
        tv_video_more.setVisibility(View.GONE);
        tv_video_class_title.setVisibility(View.VISIBLE);
        tv_video_class_user.setVisibility(View.VISIBLE);
        ImageLoaderUtil.init(mContext).withErrorRes(R.drawable.home_loading_corner).withDefaultRes(R.drawable.home_loading_corner).withResize(reSize).withUrl(findVideoClassInfoModel.image)
        .withRound(ResUtil.getDimen(R.dimen.home_common_corner)).load(sd_video_class_icon);

        tv_video_class_title.setText(findVideoClassInfoModel.title);
        // The views count is joined with a fixed suffix to form the learner label.
        tv_video_class_user.setText(findVideoClassInfoModel.views + "人学习");

        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The numeric id is turned into a String before it is passed to
                // VideoDetailsActivity.launch.
                VideoDetailsActivity.launch(mContext, findVideoClassInfoModel.id + "");
            }
        });
    }
}
