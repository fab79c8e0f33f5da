/*
 * Shows one discovery entry as a vertical item with an icon and a title, and opens that entry's
 * target when tapped. Instances come from create, which hands off to the FindHomeSceneItemView_
 * builder. setData reads the icon and title views, so both must be bound to the view before it is
 * called. The constructors only store the context, which the background lookup and the click
 * handler later use.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.ImageUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 发现-场景
 */
public class FindHomeSceneItemView extends LinearLayout {

    ImageView icon;

    TextView title;

    /**
     * Kept from the constructor so the theme lookup and the click handler can use it after
     * construction.
     */
    Context context;

    public static FindHomeSceneItemView create(Context context) {
        return FindHomeSceneItemView_.build(context);
    }

    public FindHomeSceneItemView(Context context) {
        this(context, null);
    }

    public FindHomeSceneItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindHomeSceneItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Reads the theme's borderless selectable background through a one-entry attribute array, so
     * index 0 in getDrawable is that single entry. The drawable is taken before recycle, so it is
     * still usable afterwards.
     */
    void setSelectableBackground(){
        setOrientation(LinearLayout.VERTICAL);
        int[] attrs = new int[] { R.attr.selectableItemBackgroundBorderless /* index 0 */};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        Drawable drawableFromTheme = ta.getDrawable(0 /* index */);
        ta.recycle();
        this.setBackgroundDrawable(drawableFromTheme);
    }



    public void setData(final DiscoverResp resp) {
        title.setText(resp.title);
        ImageUtil.display(resp.icon, icon);
        // Each call replaces the previous listener, so a reused view opens only the latest resp.
        setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                resp.launch(context);
            }
        });
    }

}
