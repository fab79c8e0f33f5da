/*
 * Shows one label line for a user's posts, hidden until data arrives. Instances come from getView,
 * whose subclass inflates the layout, binds tv_service_reply_count and then calls initView; either
 * setData overload then sets the label and reveals the strip.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 用户动态数量个数
 */
@EViewGroup(R.layout.user_dynamics_count_view)
public class UserDynamicsCountView extends LinearLayout {

    Context mContext;

    @ViewById TextView tv_service_reply_count;

    /**
     * Builds through the subclass so the layout is inflated and the text view is bound; a view
     * made with the plain constructors has no children and a null tv_service_reply_count.
     */
    public static UserDynamicsCountView getView(Context context) {
        return UserDynamicsCountView_.build(context);
    }

    public UserDynamicsCountView(Context context) {
        this(context, null);
    }

    public UserDynamicsCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserDynamicsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Runs once the text view is bound; the strip starts GONE so it takes no space until a setData
     * call makes it visible.
     */
    @AfterViews
    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.bg_common_divider);
        this.setVisibility(View.GONE);
    }

    public void setData(String userId) {
        tv_service_reply_count.setText("Ta的动态");
        this.setVisibility(View.VISIBLE);
    }


    public void setData(boolean is_male) {
        if (is_male) {
            tv_service_reply_count.setText("他的动态");
        } else {
            tv_service_reply_count.setText("她的动态");
        }
        this.setVisibility(View.VISIBLE);
    }



}
