/*
 * Shows a row of circular scene icons with titles, fed from one of two lists chosen by type. With
 * TYPE_COMMON, the default, it counts and binds data, a DiscoverResp list set with setData. With
 * TYPE_ACT it binds sceneModels from setLocalData, loading icons at a square size with an optional
 * title color. Each list setter swaps the list reference and calls notifyDataSetChanged, but
 * setType only assigns the field, so a change of type shows only on the next rebind. Tapping a row
 * logs MAIN_SCENE_ITEM_CLICK_COUNT with the item title, then calls that item's own launch.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.entity.style.StyleSceneModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 首页场景
 */
public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.ViewHolder> {

    public ArrayList<DiscoverResp> data = new ArrayList<DiscoverResp>();
    public ArrayList<StyleSceneModel> sceneModels = new ArrayList<StyleSceneModel>();
    Context context;

    /**
     * Values for type: TYPE_ACT reads sceneModels, TYPE_COMMON reads data.
     */
    public final static int TYPE_ACT = 1;
    public final static int TYPE_COMMON = 2;

    public int type;

    public HomeSceneAdapter(Context context) {
        this(context, TYPE_COMMON);
    }

    public HomeSceneAdapter(Context context, int type) {
        this.context = context;
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list rather than a copy, so a later clearData empties that same list.
     */
    public void setData(ArrayList<DiscoverResp> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setLocalData(ArrayList<StyleSceneModel> sceneModels) {
        this.sceneModels = sceneModels;
        notifyDataSetChanged();
    }

    /**
     * Clears only data, and only when CollectionUtil.isListMoreOne accepts it; sceneModels is left
     * as it is.
     */
    public void clearData() {
        if (CollectionUtil.isListMoreOne(data)) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scene_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
       // Any type other than TYPE_ACT binds from data.
       if (type == TYPE_ACT) {
           loadActData(holder, position);
       } else {
           loadData(holder, position);
       }
    }

    private void loadData(ViewHolder holder, final int position) {
        if (CollectionUtil.isListMoreOne(data)) {

            DiscoverResp resp = data.get(position);

            holder.iv_scene_image.setContentDescription(resp.title);

            // Prefers icon_round and falls back to icon when icon_round is empty; either way the
            // image is drawn as a circle.
            if (StringUtils.isEmpty(resp.icon_round)) {
                ImageLoaderUtil.loadCircle(context)
                        .withUrl(resp.icon)
                        .load(holder.iv_scene_image);
            } else {
                ImageLoaderUtil.loadCircle(context)
                        .withUrl(resp.icon_round)
                        .load(holder.iv_scene_image);
            }

            holder.tv_scene_title.setText(resp.title);

            // A final copy lets the anonymous listener capture this item.
            final DiscoverResp finalResp = resp;
            holder.cv_scene_container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    if (finalResp != null) {
                        AnalysisUtil.onEvent(context, "MAIN_SCENE_ITEM_CLICK_COUNT", finalResp.title);
                        finalResp.launch(context);
                    }
                }
            });
        }
    }

    public void loadActData(ViewHolder holder, final int position) {
        if (CollectionUtil.isListMoreOne(sceneModels)) {

            final StyleSceneModel sceneResp = sceneModels.get(position);

            holder.iv_scene_image.setContentDescription(sceneResp.title);

            // Unlike loadData, this path always uses icon, resizes it to a fixed square and crops
            // it to a circle.
            ImageLoaderUtil.init(context).withResize(ImageLoaderUtil.getSquareReSize6())
                    .withUrl(sceneResp.icon, 1)
                    .withCircle()
                    .load(holder.iv_scene_image);

            holder.tv_scene_title.setText(sceneResp.title);

            // textcolor must be a string that Color.parseColor accepts, such as #FF8800. An
            // invalid value throws IllegalArgumentException, which is ignored, leaving the title's
            // current color.
            if (!StringUtils.isEmpty(sceneResp.textcolor)) {
                try {
                    holder.tv_scene_title.setTextColor(Color.parseColor(sceneResp.textcolor));
                } catch (IllegalArgumentException ignored) {
                }
            }

            holder.cv_scene_container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    if (sceneResp != null) {
                        AnalysisUtil.onEvent(context, "MAIN_SCENE_ITEM_CLICK_COUNT", sceneResp.title);
                        sceneResp.launch(context);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Counts data only for TYPE_COMMON; every other type counts sceneModels.
        if (type == TYPE_COMMON)
            return data.size();
        else {
            return sceneModels.size();
        }
    }

    /**
     * Static nested holder; its private views are still reachable from the enclosing adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_scene_image;
        private TextView tv_scene_title;
        private LinearLayout cv_scene_container;

        public ViewHolder(View view) {
            super(view);
            iv_scene_image = (ImageView) ViewUtil.find(view, R.id.iv_scene_image);
            tv_scene_title = (TextView) ViewUtil.find(view, R.id.tv_scene_title);
            cv_scene_container = (LinearLayout) ViewUtil.find(view, R.id.cv_scene_container);
        }
    }

}
