/*
 * Card for a hot topic showing a background image, a period label, a title, a knowledge name, and
 * view and join counts. SchoolItemView_ inflates school_main_item, binds the six views and then
 * calls initViews, which makes the card vertical with a white background. setData fills the views
 * from a HotTopPicItemModel.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.HotTopPicItemModel;
import com.sytalio.forum.ui.school.ImageSizeUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.school_main_item)
public class SchoolItemView extends LinearLayout {
    public static SchoolItemView getView(Context context) {
        return SchoolItemView_.build(context);
    }

    /**
     * Set by each constructor separately, since they do not chain to one another.
     */
    Context mContext;
    @ViewById
    SimpleDraweeView iv_topic_bg;
    @ViewById
    TextView tv_num;
    @ViewById
    TextView tv_topic_title;
    @ViewById
    TextView tv_topic;
    @ViewById
    TextView tv_views_count;
    @ViewById
    TextView tv_joins_count;

    @AfterViews
    public void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(ResUtil.getColor(R.color.white));
    }

    public SchoolItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public SchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public SchoolItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setData(HotTopPicItemModel item) {
        // The topic_periods resource is a format string that receives item.number.
        String periods = String.format(ResUtil.getString(R.string.topic_periods), item.number);
        tv_num.setText(periods);
        tv_topic_title.setText(item.topic_title);
        ImageLoaderUtil.init(mContext)
                .withUrl(item.image)
                .load(iv_topic_bg);
        // Called after the load request has been made, to size iv_topic_bg through the school
        // ImageSizeUtil.
        ImageSizeUtil.setSchoolMainImage(iv_topic_bg);
        tv_topic.setText(item.knowledge_name);
        // Appending an empty string turns each count into text, so a numeric count is not passed
        // to setText(int), which would read it as a string resource id.
        tv_views_count.setText(item.views + "");
        tv_joins_count.setText(item.joins + "");
    }
}
