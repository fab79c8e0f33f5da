/*
 * Shows one scene row: a cover image, the scene's name and recommendation text, and a divider.
 * getView returns the inflated, bound subclass. setData(model) fills the row, or hides it when the
 * model is null. setData(model, hideDivider) sets the divider first and then delegates to it.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SceneItemModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能介绍：场景列表的item组件
 */
@EViewGroup(R.layout.school_top_scene_item)
public class SchoolSceneListItemView extends RelativeLayout {

    @ViewById
    public TextView tv_scene_name;
    @ViewById
    public TextView tv_scene_des;
    @ViewById
    public SimpleDraweeView iv_scene_icon;

    @ViewById
    public View divider;

    public Context mContext;
    /**
     * Resize settings for the cover image. They are computed once in the constructor by
     * ImageSizeUtil.getSquareReSize4 and reused for each image load.
     */
    ReSize reSize;

    public static SchoolSceneListItemView getView(Context context) {
        return SchoolSceneListItemView_.build(context);
    }

    public SchoolSceneListItemView(Context context) {
        this(context, null);
    }

    public SchoolSceneListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolSceneListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);;
    }

    public void setData(SceneItemModel model){
        // A null model hides the whole row and returns before the child views are touched, so
        // earlier text and image stay while hidden. A later non-null model makes the row visible
        // again.
        if(model == null){
            setVisibility(GONE);
            return;
        }else{
            setVisibility(VISIBLE);
        }

        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.cover_img).load(iv_scene_icon);
        tv_scene_name.setText(model.scene_name);
        tv_scene_des.setText(model.scene_recommend);
    }

    public void setData(SceneItemModel model, boolean hideDivider) {
        if(hideDivider){
            // INVISIBLE, unlike GONE, keeps the divider's space, so rows keep the same height
            // whether or not the line shows.
            divider.setVisibility(INVISIBLE);
        }else {
            divider.setVisibility(VISIBLE);
        }

       // The divider is set even when model is null and the row then ends up hidden.
       setData(model);
    }

}
