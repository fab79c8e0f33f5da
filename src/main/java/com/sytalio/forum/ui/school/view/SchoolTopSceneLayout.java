/*
 * Shows a school scene section: a header row that opens the full scene list, and a non-scrolling
 * list whose items open either a web page or a scene screen. The section starts hidden and becomes
 * visible only when setData gets a list that CollectionUtil.isListMoreOne accepts. The views are
 * bound and initViews runs only after the layout is inflated, so an instance should come from
 * getView. On any other instance the adapter is still null when setData runs.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SceneItemModel;
import com.sytalio.forum.ui.school.SchoolSceneActivity;
import com.sytalio.forum.ui.school.SchoolSceneListActivity;
import com.sytalio.forum.ui.school.adapter.SchoolSceneListAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 学院场景数据
 */
@EViewGroup(R.layout.school_top_scene_layout)
public class SchoolTopSceneLayout extends LinearLayout {
    /**
     * Goes through the subclass builder, which inflates the layout and binds the views. A plain
     * constructor call leaves rcl_scene, ll_see_scene and the adapter null.
     */
    public static SchoolTopSceneLayout getView(Context context) {
        return SchoolTopSceneLayout_.build(context);
    }

    @ViewById
    NoScrollListView rcl_scene;
    @ViewById
    View ll_see_scene;

    SchoolSceneListAdapter schoolSceneAdapter;
    Context context;

    public SchoolTopSceneLayout(Context context) {
        this(context, null);
    }

    public SchoolTopSceneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolTopSceneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Hidden from the start, so the section takes no space until setData decides whether to
        // show it.
        this.setVisibility(GONE);
        setOrientation(VERTICAL);
    }

    @AfterViews
    public void initViews() {
        TextView tv_see_more = (TextView) ViewUtil.find(ll_see_scene, R.id.tv_see_more);
        tv_see_more.setText("学院场景");

        schoolSceneAdapter = new SchoolSceneListAdapter(context);
        rcl_scene.setAdapter(schoolSceneAdapter);
        ll_see_scene.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SchoolSceneListActivity.launch(context);
            }
        });
        rcl_scene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The clicked row's model is looked up by position from the list. The analytics
                // event with scene_name is sent before either screen opens.
                SceneItemModel itemModel = (SceneItemModel) AdapterViewUtil.getItemModel(rcl_scene, position);
                AnalysisUtil.onEvent(context, "SCHOOL_SCENE_ITEM_CLICK_COUNT", itemModel.scene_name);
                // Type 2 items open their url in a web page titled with scene_name. Every other
                // type, including unknown values, opens the scene screen by sid.
                if (itemModel.type == 2) {
                    WebviewActivity.launch(context, itemModel.scene_name, itemModel.url);
                } else {
                    SchoolSceneActivity.launch(context, itemModel.sid);
                }
            }
        });
    }

    /**
     * Replaces the adapter's rows only when the list passes CollectionUtil.isListMoreOne.
     * Otherwise it just hides the section and leaves the previous rows in the adapter.
     */
    public void setData(ArrayList<SceneItemModel> modelArrayList) {
        if (CollectionUtil.isListMoreOne(modelArrayList)) {
            setVisibility(VISIBLE);
            schoolSceneAdapter.setList(modelArrayList);
        } else {
            setVisibility(GONE);
        }
    }

}
