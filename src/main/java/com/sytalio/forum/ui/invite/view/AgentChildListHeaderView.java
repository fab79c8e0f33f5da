/*
 * Header row for the invite and agent child lists. Its layout and view fields are bound by
 * AgentChildListHeaderView_, built through getView. The header starts hidden, and setType shows
 * the sale status column only for agent lists.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.invite_user_list_header)
public class AgentChildListHeaderView extends LinearLayout {
    Context mContext;

    public static final int TYPE_AGENT = 1;
    public static final int TYPE_INVITE = 2;

    /**
     * Assigned by the subclass only after inflation, so these fields are null inside the
     * constructors. setType must be called on a built instance.
     */
    @ViewById
    TextView tv_tel_num, tv_register_time;
    @ViewById
    TextView tv_sale_status;

    public static AgentChildListHeaderView getView(Context context) {
        return AgentChildListHeaderView_.build(context);
    }

    public AgentChildListHeaderView(Context context) {
        this(context, null);
    }

    public AgentChildListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentChildListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Starts as GONE and stays hidden until a caller makes it visible.
        setVisibility(View.GONE);
    }

    public void setType(int type) {
        // Any value other than TYPE_AGENT, not just TYPE_INVITE, hides the column.
        if (TYPE_AGENT == type) {
            tv_sale_status.setVisibility(View.VISIBLE);
        } else {
            tv_sale_status.setVisibility(View.GONE);
        }
    }

}
