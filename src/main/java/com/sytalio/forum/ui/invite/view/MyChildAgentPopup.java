/*
 * Dropdown popup that lists agent type strings in a ListView, half the screen wide and centered
 * horizontally below an anchor. createPopup fills an adapter and calls initPopup, which stores the
 * activity and sets the window flags. initPopup then builds the list through initContent and only
 * afterwards sizes the height with getHeight, since that reads the list's padding.
 * setOnItemClikListener must come after initPopup because it attaches to the list. A row tap
 * forwards the position to the caller's listener, if any, and always dismisses the popup.
 */
package com.sytalio.forum.ui.invite.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.invite.adapter.MyAgentChildAgentAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class MyChildAgentPopup extends PopupWindow {
    /**
     * Null until initPopup runs; initContent and showAsDropDown both read it.
     */
    Activity mContext;

    public ListView subInvite;

    public MyAgentChildAgentAdapter myAgentChildAgentAdapter;

    OnItemClickListener onItemClickListener;

    public MyChildAgentPopup(Context context) {
        super(context);
    }

    public void initContent(MyAgentChildAgentAdapter myAgentChildAgentAdapter) {
        // Uses mContext, so initPopup must assign it before calling this.
        subInvite = new ListView(mContext);
        subInvite.setBackgroundResource(R.drawable.invite_extend_popup1);
        subInvite.setDividerHeight(0);
        subInvite.setSelector(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        subInvite.setSelector(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        subInvite.setCacheColorHint(ResUtil.getColor(R.color.trans));
        subInvite.setAdapter(myAgentChildAgentAdapter);
        subInvite.setPadding(0, GMViewUtil.dip2px(mContext, 15), 0, GMViewUtil.dip2px(mContext, 10));

        setContentView(subInvite);
    }

    public void initPopup(Activity context,
            MyAgentChildAgentAdapter myAgentChildAgentAdapter) {
        mContext = context;
        this.myAgentChildAgentAdapter = myAgentChildAgentAdapter;
        // Width is half the display; the centering math in showAsDropDown relies on this same
        // width.
        setWidth(GMViewUtil.getDisplayWidth(context) / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        initContent(myAgentChildAgentAdapter);
        // Caps the visible list at 5 rows.
        setHeight(getHeight(myAgentChildAgentAdapter, 5));
    }

    // Wraps the content up to count items, otherwise limits the height to count rows
    public int getHeight(MyAgentChildAgentAdapter myAgentChildAgentAdapter, int count) {
        // For example, 3 items with count 5 wrap their content. With 8 items, 120px rows and
        // 15dp/10dp padding at 3x density, the height is 120*5 + 45 + 30 = 675px.
        if (myAgentChildAgentAdapter.getCount() <= count) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            int height = myAgentChildAgentAdapter.getItemHeight() * count + subInvite.getPaddingTop() + subInvite.getPaddingBottom();
            return height;
        }
    }

    public static MyChildAgentPopup createPopup(Activity context, ArrayList<String> childAgentType) {
        MyAgentChildAgentAdapter myAgentChildAgentAdapter = new MyAgentChildAgentAdapter(
                context);
        myAgentChildAgentAdapter.addData(childAgentType);

        MyChildAgentPopup popup = new MyChildAgentPopup(context);
        popup.initPopup(context, myAgentChildAgentAdapter);
        return popup;
    }

    public void setOnItemClikListener(OnItemClickListener onItemClikListener) {
        onItemClickListener = onItemClikListener;
        subInvite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                // Dismisses even when no listener was supplied.
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Equals (displayWidth - width) / 2; a 1080px display with a 540px popup gives 270, which
        // centers it.
        int xPos = -(MyChildAgentPopup.this.getWidth() - GMViewUtil.getDisplayWidth(mContext)) / 2;
        // Places the top just under the anchor, pulled up by the anchor's bottom padding.
        int yPos = location[1] + anchor.getHeight() - anchor.getPaddingBottom();
        showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        VdsAgent.showAtLocation((PopupWindow) this, anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
