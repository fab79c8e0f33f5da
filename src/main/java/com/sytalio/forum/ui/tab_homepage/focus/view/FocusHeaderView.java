/*
 * Header of the focus feed that holds a FocusWellUsersView from focus_header_layout and forwards
 * refresh, set and get calls to it. Instances are meant to come from getView, since only the
 * FocusHeaderView_ path inflates the layout and binds focus_user.
 */
package com.sytalio.forum.ui.tab_homepage.focus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.FocusRecommendUsersModel;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 关注Header
 */
@EViewGroup(R.layout.focus_header_layout)
public class FocusHeaderView extends LinearLayout {

    Context mContext;

    /**
     * Bound by FocusHeaderView_.onViewChanged after inflation; it stays null on a plain
     * FocusHeaderView built with these constructors.
     */
    @ViewById FocusWellUsersView focus_user;

    /**
     * Goes through FocusHeaderView_.build, which inflates the layout and binds focus_user before
     * returning.
     */
    public static FocusHeaderView getView(Context context){
        return FocusHeaderView_.build(context);
    }

    public FocusHeaderView(Context context) {
        this(context, null);
    }

    public FocusHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.mContext = context;
    }

    public void refresh(){
        // Skips the call while focus_user is unbound, so refresh does nothing on a header that was
        // never inflated.
        if(focus_user != null) {
            focus_user.refresh();
        }
    }

    /**
     * Unlike refresh, this and getFocusUsers dereference focus_user directly, so they need a
     * header created through getView.
     */
    public void setFocusUsers(ArrayList<FocusRecommendUsersModel> list) {
        focus_user.setAdapterData(list);
    }
    public ArrayList<FocusRecommendUsersModel> getFocusUsers() {
        return focus_user.getFocusUsers();
    }
}
