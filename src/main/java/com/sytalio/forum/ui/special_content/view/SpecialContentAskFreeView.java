/*
 * Renders one free question row: a title header, asker info with the reply count, an optional
 * image, the question subject, the tagged content, and a click that opens the free-question detail
 * page by id. getView builds it through SpecialContentAskFreeView_, which inflates the layout and
 * binds the fields before setData may run.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentAskModel;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainUserInfoView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_free_ask)
public class SpecialContentAskFreeView extends LinearLayout {

    public static SpecialContentAskFreeView getView(Context context) {
        return SpecialContentAskFreeView_.build(context);
    }

    @ViewById
    SpecialItemTitleView ll_title_view;
    @ViewById
    TextView tv_ask_title;
    @ViewById
    TagsTextView tv_des;
    @ViewById
    SimpleDraweeView iv_ask_image;
    @ViewById
    MainUserInfoView v_user_info;

    private Context mContext;
    /**
     * A square resize computed once per view in the constructor and reused for every image load.
     */
    private ReSize reSize;

    public SpecialContentAskFreeView(Context context) {
        this(context, null);
    }

    public SpecialContentAskFreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialContentAskFreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    public void setData(final SpecialContentAskModel data) {

        // A null model changes nothing, so a reused row keeps the content and click target of its
        // previous model.
        if (data != null) {

            ll_title_view.setData(data.title, data.article);

            // The reply count is passed as text; for example, 12 replies becomes "12".
            v_user_info.setUserData(data, String.valueOf(data.replies));

            // An empty image url hides the image view, so a reused row does not show an earlier
            // picture.
            if (StringUtils.isEmpty(data.getImage())) {
                iv_ask_image.setVisibility(GONE);
            } else {
                iv_ask_image.setVisibility(VISIBLE);

                ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.getImage()).load(iv_ask_image);
            }

            tv_ask_title.setText(data.subject);

            tv_des.setContent(data.tags, data.content);

            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The id is converted to a string for the detail url helper.
                    AskWebUtil.launchFreeAskDetailUrl(mContext, String.valueOf(data.id));
                }
            });
        }
    }
}
