/*
 * Binds a SpecialContentVideoModel into a video card: a title row, an author row, a thumbnail with
 * duration text, and a click that opens the video details screen. Instances come from getView,
 * which delegates to SpecialContentVideoView_.build. That subclass inflates the layout and assigns
 * the @ViewById fields, so setData may only be called after that binding. The ReSize from the
 * constructor is reused for every thumbnail load.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentVideoModel;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_video)
public class SpecialContentVideoView extends LinearLayout {
    /**
     * Returns a fully inflated and bound instance. Constructing this class directly leaves its
     * view fields null, because only the subclass's onViewChanged assigns them.
     */
    public static SpecialContentVideoView getView(Context context) {
        return SpecialContentVideoView_.build(context);
    }

    private Context mContext;
    private ReSize reSize;

    public SpecialContentVideoView(Context context) {
        this(context, null);
    }

    public SpecialContentVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialContentVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        reSize = ImageSizeUtil.getSquareReSize1(mContext);

    }

    @ViewById
    SpecialItemTitleView ll_title_view;

    @ViewById
    SpecialItemBottomUserView ll_bottom_user;

    @ViewById
    RelativeLayout rl_content;

    @ViewById
    SimpleDraweeView iv_content;

    @ViewById
    TextView tv_time;

    public void setData(final SpecialContentVideoModel data) {
        ll_title_view.setData(data.title, data.article);
        // The chain works because each setter on SpecialItemBottomUserView returns the same view.
        ll_bottom_user.setAvatar(data.avatar, data.isHaveAuth()).setNickName(data.nickname).setUid(data.uid);
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.thumb).load(iv_content);
        tv_time.setText(data.getDuration());
        setImageSize();
        // Each bind replaces the previous listener, and the final parameter is captured, so a
        // reused card opens the video of the latest data.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                VideoDetailsActivity.launch(getContext(), data.id);
            }
        });
    }

    public void setImageSize() {
        // The null check skips sizing while the views are not yet bound. Only iv_content is
        // tested, so rl_content is assumed to be bound along with it.
        if (iv_content != null) {
            GMViewUtil.setViewSize(getContext(), iv_content, 15, 7);
            GMViewUtil.setViewSize(getContext(), rl_content, 15, 7);
        }
    }


}
