/*
 * Category cell with an icon and a name. A model of type 1 shows its own cname and a
 * circle-cropped image from its URL, while any other type shows the fixed "all" text and icon. The
 * two views are bound by SchoolCategoryItem_, so instances should come from getView.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CategoryItemModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.school_category_item)
public class SchoolCategoryItem extends LinearLayout {
    @ViewById
    SimpleDraweeView iv_category_icon;
    @ViewById
    TextView tv_category_name;
    public Context mContext;

    public static SchoolCategoryItem getView(Context context) {
        return SchoolCategoryItem_.build(context);
    }

    public SchoolCategoryItem(Context context) {
        this(context, null);
    }

    public SchoolCategoryItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolCategoryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setData(CategoryItemModel categoryItemModel) {
        // Only type 1 uses the model's name and image; for every other value both of these model
        // fields are ignored.
        if (categoryItemModel.type == 1) {
            tv_category_name.setText(categoryItemModel.cname);
            ImageLoaderUtil.loadCircle(mContext)
                    .withUrl(categoryItemModel.image)
                    .load(iv_category_icon);
        } else {
            // Both views come from app resources here, so no image load is started.
            tv_category_name.setText(R.string.all);
            iv_category_icon.setImageResource(R.drawable.ic_school_all_category);
        }
    }


}
