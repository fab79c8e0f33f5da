/*
 * Container for the topic, scene and talent sections of the find page. pullRefresh asks each of
 * the three to reload, in the order scene, talent, topic. The subclass binds these fields after
 * inflation, so pullRefresh needs a fully built instance.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.find_home_top_layout)
public class FindHomeTopLayout extends LinearLayout {

    @ViewById
    FindHomeTopicTopView find_topic_top;
    @ViewById
    FindHomeSceneTopView find_scene_top;
    /**
     * Declared with the subclass type, which matches the cast used when the field is bound.
     */
    @ViewById
    FindHomeTalentTopView_ find_talent_top;

    public static FindHomeTopLayout getView(Context context) {
        return FindHomeTopLayout_.build(context);
    }

    public FindHomeTopLayout(Context context) {
        super(context);
    }

    public FindHomeTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindHomeTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void pullRefresh(){
        find_scene_top.refresh();
        find_talent_top.refresh();
        find_topic_top.refresh();
    }

}
