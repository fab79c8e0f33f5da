/*
 * Tile for one hot club area, filled by setData from a HotAreaResp. Tapping the tile calls the
 * area's own launch. The area's type chooses between a tag-only look and a name shown with a
 * rounded image.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotAreaResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/***
 * 描述：热门俱乐部item
 */
public class FindHomeClubItemView extends LinearLayout {

    public static FindHomeClubItemView create(Context context) {
        // Built through FindHomeClubItemView_.build rather than the constructors.
        return FindHomeClubItemView_.build(context);
    }

    public FindHomeClubItemView(Context context) {
        this(context, null);
    }

    public FindHomeClubItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindHomeClubItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    Context context;

    void initLayout() {
        // Stacks children vertically and centres them horizontally.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    TextView tagView;
    TextView nameView;
    SimpleDraweeView clubImage;

    public void setData(final HotAreaResp area) {

        // Each call sets a new listener that replaces the previous one, so a reused tile launches
        // the area it was last bound to.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                area.launch(context);
            }
        });
        // Type 2 shows only tagView, and type 1 shows the name and image. Any other type leaves
        // the visibility from earlier binding unchanged.
        if (area.type == 2) {
            tagView.setVisibility(View.VISIBLE);
            nameView.setVisibility(GONE);
            clubImage.setVisibility(GONE);
        } else if (area.type == 1) {
            tagView.setVisibility(View.GONE);
            nameView.setText(area.name);
            nameView.setVisibility(View.VISIBLE);
            // The corner radius is 4dp converted to pixels, and the same placeholder covers both
            // loading and load errors.
            ImageLoaderUtil.init(context)
                    .withRound(DensityUtils.dipToPx(context, 4.0F))
                    .withUrl(area.image).withDefaultRes(R.drawable.default_loading_corner_4)
                    .withErrorRes(R.drawable.default_loading_corner_4).load(clubImage);
            clubImage.setVisibility(View.VISIBLE);
        }
    }


}
