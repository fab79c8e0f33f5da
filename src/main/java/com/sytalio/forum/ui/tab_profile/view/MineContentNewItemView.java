/*
 * Shows one row of the profile menu, with a name and an icon taken from a MineItemModel. Clicking
 * the row launches that model. The constructor sets the row's orientation, gravity, background and
 * width. The generated subclass inflates the layout, binds tv_name and iv_icon, and then runs
 * initView. setData stores the model that the click handler reads later.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.MineItemModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.mine_content_new_item_view)
public class MineContentNewItemView extends LinearLayout{
    
    public static MineContentNewItemView getView(Context context){
        return MineContentNewItemView_.build(context);
    }
    
    public MineContentNewItemView(Context context) {
        this(context, null);
    }

    public MineContentNewItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineContentNewItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    Context context;

    /**
     * These settings run inside the constructor, before the generated subclass inflates any
     * children. The row is horizontal, left-aligned, uses the common item selector as its
     * background, and matches its parent's width.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.LEFT);
        setBackgroundResource(R.drawable.selector_common_item);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @ViewById
    TextView tv_name;

    @ViewById
    ImageView iv_icon;

    MineItemModel mineItemModel;
    
    /**
     * Runs once, after the child views are bound. The listener reads mineItemModel at click time
     * rather than capturing it, so a later setData changes what a click launches without
     * re-registering.
     */
    @AfterViews
    public void initView(){
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Before any model has been set, a click is reported to the analytics agent but
                // does nothing else.
                if (mineItemModel != null) {
                    mineItemModel.launch(context);
                }
            }
        });
    }


    public void setData(MineItemModel model) {
        // A null model is ignored and the previous model and texts stay in place, so the row keeps
        // launching the last non-null model.
        if (model == null) {
            return;
        }

        this.mineItemModel = model;

        tv_name.setText(mineItemModel.name);
        iv_icon.setImageResource(mineItemModel.iconRes) ;

    }

}
