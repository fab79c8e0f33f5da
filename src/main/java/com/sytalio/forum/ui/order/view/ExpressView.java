/*
 * Shows one express tracking entry as a horizontal row, with an ExpressinfoResp's message, time
 * and day placed in views from the express_adapter layout. Instances come from getView, which
 * builds the generated subclass so that the layout is inflated and the annotated fields are bound
 * before setData runs.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.express.ExpressinfoResp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.express_adapter)
public class ExpressView extends LinearLayout {

    Context mContext;

    @ViewById
    TextView tv_message;

    @ViewById
    TextView tv_time;

    @ViewById
    TextView tv_day;

    @ViewById
    View iv_line_v;

    /**
     * Goes through the generated subclass, because constructing ExpressView directly never
     * inflates the layout and leaves every view field null.
     */
    public static ExpressView getView(Context context) {
        return ExpressView_.build(context);
    }

    public ExpressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpressView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        setOrientation(HORIZONTAL);
        // The padding is horizontal only, with the same margin on the left and right and none on
        // the top or bottom.
        int padding = ResUtil.getDimen(R.dimen.global_common_margin_10);
        setPadding(padding, 0, padding, 0);
    }

    public void setData(ExpressinfoResp express) {
        // A null entry returns early and leaves whatever text the views already show.
        if (express == null) return;

        tv_message.setText(express.context);
        tv_time.setText(express.getTime());
        tv_day.setText(express.getDay());

    }

    public TextView getTextTitle() {
        return tv_message;
    }

    /**
     * Exposes the line view so callers can change it per row, for example to hide or restyle it.
     */
    public View getImageLine() {
        return iv_line_v;
    }

}
