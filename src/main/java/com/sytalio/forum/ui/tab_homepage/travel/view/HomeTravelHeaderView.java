/*
 * Wraps the pinned travel list in a layout-backed header view. The header's subclass inflates the
 * layout and binds stick_header, so refresh() only reaches the pinned list once that has happened.
 */
package com.sytalio.forum.ui.tab_homepage.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_travel_header_view)
public class HomeTravelHeaderView extends LinearLayout {

    /**
     * Bound from the layout after inflation and stays null until then, which is why refresh()
     * checks it.
     */
    @ViewById
    HomeTravelStickHeaderView stick_header;

    Context mContext;

    public HomeTravelHeaderView(Context context) {
        this(context, null);
    }

    public HomeTravelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTravelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Goes through HomeTravelHeaderView_, which inflates the layout and fills stick_header before
     * returning.
     */
    public static HomeTravelHeaderView getView(Context context){
        return HomeTravelHeaderView_.build(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void refresh(){
        // When the view was not built through HomeTravelHeaderView_, this field may still be null,
        // and the refresh is then skipped.
        if(stick_header != null){
            stick_header.refreshStick();
        }
    }
}
