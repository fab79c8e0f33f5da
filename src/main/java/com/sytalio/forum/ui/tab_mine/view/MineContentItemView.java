/*
 * Renders one square cell of a menu grid, an icon above a name, filled from a MineItemModel.
 * Instances come from getView, which builds the subclass MineContentItemView_ so the layout is
 * inflated and tv_name, iv_icon and the click handler are in place before setData is called. A
 * click passes the context saved in the constructor to the stored model's launch.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.DisplayUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.MineItemModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.mine_content_item_view)
public class MineContentItemView extends LinearLayout {
    /**
     * Cell side in pixels, a quarter of the screen width, read once when the class loads; a 1080
     * px wide screen gives 270 px, so four cells span the width.
     */
    public static final int WIDTH = DisplayUtil.getScreenWidth() / 4;

    public static MineContentItemView getView(Context context) {
        return MineContentItemView_.build(context);
    }

    public MineContentItemView(Context context) {
        this(context, null);
    }

    public MineContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @ViewById
    TextView tv_name;
    @ViewById
    ImageView iv_icon;
    MineItemModel mineItemModel;

    Context context;

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.selector_common_item);
        // Fixed WIDTH by WIDTH layout params make the cell square.
        setLayoutParams(new LayoutParams(WIDTH, WIDTH));
    }

    @AfterViews
   public void initView() {
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks that arrive before setData has stored a model are ignored.
                if(mineItemModel != null) mineItemModel.launch(context);
            }
        });
    }

    public void setData(MineItemModel mineItemModel) {
        // A null model leaves the previous model, text and icon in place.
        if (mineItemModel == null) return;
        this.mineItemModel = mineItemModel;
        tv_name.setText(mineItemModel.name);
        iv_icon.setImageResource(mineItemModel.iconRes);
    }
}
