/*
 * Extends HomeSceneAdapter with clear and addAll, which change the inherited data list directly
 * and redraw after each change.
 */
package com.sytalio.forum.ui.tab_homepage.adapter;

import android.content.Context;

import com.sytalio.forum.entity.homepage.HomeSceneResp;
import com.sytalio.forum.ui.tab_homepage.chosen.view.adapter.HomeSceneAdapter;

import java.util.ArrayList;

/**
 * 首页情景推荐
 */
public class SceneAdapter extends HomeSceneAdapter {

    public SceneAdapter(Context context) {
        super(context);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<HomeSceneResp> scenes) {
        // scenes must be non-null, because ArrayList.addAll throws on a null collection.
        data.addAll(scenes);
        notifyDataSetChanged();
    }
}
