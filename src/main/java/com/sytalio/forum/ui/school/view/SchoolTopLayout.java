/*
 * Container for the top section of the school home page, holding the category, scene and video
 * sub-layouts. It is hidden after inflation and shown by setData, which passes the response's
 * category and scene data down. The video block gets no data here; onRefresh only tells it to
 * refresh.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.PetschoolResp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能介绍：学堂首页中的分类布局和场景布局
 */
@EViewGroup(R.layout.school_top)
public class SchoolTopLayout extends LinearLayout {

    Context context;

    @ViewById
    SchoolTopCategoryLayout ll_category;

    @ViewById
    SchoolTopSceneLayout ll_scene;

    @ViewById
    SchoolTopVideoLayout ll_video;

    @ViewById
    LinearLayout ll_see_topic;

    @ViewById
    TextView tv_see_more;

    public static SchoolTopLayout getView(Context context){
        return SchoolTopLayout_.build(context);
    }

    public SchoolTopLayout(Context context) {
        this(context, null);
    }

    public SchoolTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @AfterViews
    public void initViews(){
        // Stays hidden until setData, so the section takes no space before the first response.
        setVisibility(GONE);
        setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
        setOrientation(VERTICAL);
    }

    public void setData(PetschoolResp petschoolResp){
        setVisibility(VISIBLE);
        // A null petschoolResp throws here. ll_category still hides itself when its list is
        // rejected, even though this container is now visible.
        ll_category.setData(petschoolResp.category);
        ll_scene.setData(petschoolResp.scene);
    }

    public void onRefresh() {
        // Refreshes only the video block; category and scene content change only through setData.
        ll_video.onRefresh();
    }

}
