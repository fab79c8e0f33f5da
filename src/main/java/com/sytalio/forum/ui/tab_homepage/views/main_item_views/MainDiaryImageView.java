/*
 * Shows a diary cover image with the total image count as a homepage list item, on top of
 * MainItemParentView. The @ViewById fields are filled only after MainDiaryImageView_ inflates the
 * layout and binds them. For that reason, setData and setImageSize must be called on an instance
 * from a build method or from XML inflation. setImageSize sizes the image container, and setData
 * loads the image and the count.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.main_diary_image_view)
public class MainDiaryImageView extends MainItemParentView {

    @ViewById
    RelativeLayout rl_image_container;
    @ViewById
    SimpleDraweeView iv_diary;
    @ViewById
    TextView tv_image_count;

    /**
     * Set by each of the three constructors through init, and used for image loading and view
     * sizing.
     */
    Context mContext;

    public MainDiaryImageView(Context context) {
        super(context);
        init(context);
    }

    public MainDiaryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MainDiaryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setData(String imgUrl, ArrayList<String> imgUrls) {
        // The square resize is computed on every call, before the check below.
        ReSize size = ImageSizeUtil.getSquareReSize4(mContext);
        // When either check fails nothing is touched, so a reused view keeps its previous image
        // and count. When both pass, only imgUrl is drawn, while the count shows the whole list
        // size: three URLs give "3".
        if (!StringUtils.isEmpty(imgUrl) && CollectionUtil.isListMoreOne(imgUrls)) {
            ImageLoaderUtil.init(mContext).withResize(size).withUrl(imgUrl).load(iv_diary);
            tv_image_count.setText(imgUrls.size() + "");
        }

    }

    public void setImageSize() {
        // The field stays null until the layout is bound, and until then this call does nothing.
        // Sizing is passed to GMViewUtil with the values 8 and 3.
        if (rl_image_container != null) {
            GMViewUtil.setViewSize(mContext, rl_image_container, 8, 3);
        }
    }

}
