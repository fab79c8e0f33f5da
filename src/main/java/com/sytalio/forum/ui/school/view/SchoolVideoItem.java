/*
 * Displays one video as a square-resized cover image and a title, and opens that video when
 * tapped. The resize spec is computed once per instance. setData both fills the views and replaces
 * the click listener, so a reused item always launches the video it last showed.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.VideoClassResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.school_video_item)
public class SchoolVideoItem extends LinearLayout {
    public static SchoolVideoItem getView(Context context) {
        return SchoolVideoItem_.build(context);
    }

    @ViewById
    SimpleDraweeView iv_video_icon;
    @ViewById
    TextView tv_video_txt;

    public Context mContext;
    ReSize reSize;

    public SchoolVideoItem(Context context) {
        this(context, null);
    }

    public SchoolVideoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolVideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Computed once in the constructor and reused on every setData call.
        reSize = ImageSizeUtil.getSquareReSize2(mContext);
    }

    /**
     * Needs iv_video_icon and tv_video_txt already bound by the subclass. videoClassResp is final
     * so the click listener can capture it.
     */
    public void setData(final VideoClassResp videoClassResp) {
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(videoClassResp.image)
                .load(iv_video_icon);
        tv_video_txt.setText(videoClassResp.title);

        // Each call installs a new listener that replaces the previous one, so a tap targets the
        // item set most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                videoClassResp.launch(mContext);
            }
        });
    }
}
