/*
 * A hint row shown when a list has no more data, with its layout bound by AndroidAnnotations.
 * Instances come from getView, which builds the BottomEmptyDataView_ subclass. That subclass
 * inflates recommend_fragment_bottom and fills tv_hint and ll_root, and setText, setMargin and
 * shouldShow rely on it having done so.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.recommend_fragment_bottom)
public class BottomEmptyDataView extends LinearLayout {

    Context mContext;
    @ViewById
    TextView tv_hint;
    @ViewById
    LinearLayout ll_root;

    public BottomEmptyDataView(Context context) {
        this(context, null);
    }

    public BottomEmptyDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomEmptyDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public static BottomEmptyDataView getView(Context context){
        // Building through the subclass is what inflates the layout and binds the fields; a plain
        // constructor leaves them null.
        return BottomEmptyDataView_.build(context);
    }

    public void setText(String content) {
        tv_hint.setText(content);
    }

    public void setMargin(int top,int bottom){
        LinearLayout.LayoutParams lp= (LayoutParams) ll_root.getLayoutParams();
        // top and bottom are raw pixels, while the sides are fixed at 60 dp, which is 120 pixels
        // at density 2.
        ll_root.setPadding(GMViewUtil.dip2px(mContext, 60), top, GMViewUtil.dip2px(mContext, 60),bottom );
        ll_root.setLayoutParams(lp);
    }

	public void shouldShow(boolean isShow) {
		if(isShow){
			ll_root.setVisibility(VISIBLE);
		}else{
			// GONE takes the row out of the layout instead of leaving blank space.
			ll_root.setVisibility(GONE);
		}

	}
}
