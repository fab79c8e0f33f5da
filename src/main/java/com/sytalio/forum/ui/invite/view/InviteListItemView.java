/*
 * Row view for invite lists that shows a phone number, a registration date and, for agent
 * children, a consumed or unconsumed status. Instances come from getView, which builds the
 * InviteListItemView_ subclass. That subclass inflates the layout and binds the three text fields
 * before setData runs.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentChildListResp;
import com.sytalio.forum.entity.invite.InviteUserListResp;
import com.sytalio.forum.utils.DateUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.invite_list_item)
public class InviteListItemView extends LinearLayout {

    @ViewById
    TextView tv_phone_num, tv_register_date, tv_sale_type;

    Context mContext;

    public InviteListItemView(Context context) {
        this(context, null);
    }

    public InviteListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Constructing this class directly leaves the bound TextViews null, so rows should be created
     * here.
     */
    public static InviteListItemView getView(Context context) {
        InviteListItemView v = InviteListItemView_.build(context);
        return v;
    }

    public void setData(AgentChildListResp model) {
        tv_phone_num.setText(model.phone);
        tv_register_date.setText(DateUtil.getSampleStr(model.created));
        // A saled value of 1 shows the consumed label; any other value shows the unconsumed one.
        if (model.saled == 1) {
            tv_sale_type.setText("已消费");
        } else {
            tv_sale_type.setText("未消费");
        }
        // Visibility is restored on each call because a reused row may have been hidden by the
        // other setData overload.
        tv_sale_type.setVisibility(View.VISIBLE);
    }

    public void setData(InviteUserListResp model) {
        tv_sale_type.setVisibility(View.GONE);
        tv_register_date.setText(DateUtil.getSampleStr(model.created));
        tv_phone_num.setText(model.phone);
    }

}
