/*
 * Renders one advertisement row of the special-content list: a title header, the ad's url as text,
 * and a click that opens that url in WebviewActivity. getView builds it through
 * SpecialContentADView_, which inflates the layout and binds the view fields.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentADModel;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_ad)
public class SpecialContentADView extends LinearLayout {

    /**
     * Use this instead of a constructor, because a plain constructor leaves ll_title_view and
     * tv_ad_des null.
     */
    public static SpecialContentADView getView(Context context) {
        return SpecialContentADView_.build(context);
    }

    @ViewById
    SpecialItemTitleView ll_title_view;
    @ViewById
    TextView tv_ad_des;
    /**
     * Page title handed to WebviewActivity; it stays empty unless setUrlTitle is called before the
     * click.
     */
    public String contentTitle = "";

    public SpecialContentADView(Context context) {
        this(context, null);
    }

    public SpecialContentADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialContentADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrlTitle(String title){
        contentTitle = title;
    }

    public void setData(final SpecialContentADModel data) {
        ll_title_view.setData(data.title,data.article);
        tv_ad_des.setText(data.url);
        // Each setData replaces the click listener, so a reused row always opens the url of the
        // model bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                WebviewActivity.launch(getContext(), contentTitle,data.url);
            }
        });
    }
}
