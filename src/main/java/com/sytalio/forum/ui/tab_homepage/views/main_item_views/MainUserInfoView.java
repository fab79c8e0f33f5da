/*
 * Header row of a homepage item showing the author's avatar, nickname, comment count and view
 * count. MainUserInfoView_ binds the fields after inflation, so setUserData must be called on a
 * built or XML-inflated instance. The two-argument form takes the view count from the model and
 * passes it to the three-argument form, which sets all four views.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.main_user_info_view)
public class MainUserInfoView extends RelativeLayout {

    @ViewById
    SimpleDraweeView iv_item_logo;

    @ViewById
    TextView tv_user_name,tv_comment_count,tv_views_count;

    Context mContext;

    public MainUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public MainUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainUserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setUserData(HomeBaseModel item,String commentCount) {
        // Uses item.views as the view count. item must be non-null here and in the three-argument
        // form, because both dereference it.
        setUserData(item, commentCount,item.views);
    }

    public void setUserData(HomeBaseModel item,String commentCount,String viewsCount) {

        // Uses the avatar preset of ImageLoaderUtil rather than an explicit resize.
        ImageLoaderUtil.loadUserAvatar(mContext)
                .withUrl(item.avatar)
                .load(iv_item_logo);

        tv_user_name.setText(item.nickname);
        // The counts are shown exactly as given, with no formatting here.
        tv_comment_count.setText(commentCount);
        tv_views_count.setText(viewsCount);
    }

    public void showViews() {
        // Only makes the counts visible; there is no hiding counterpart in this class.
        tv_comment_count.setVisibility(VISIBLE);
        tv_views_count.setVisibility(VISIBLE);
    }
}
