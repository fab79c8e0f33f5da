/*
 * Hosts AgentChildListFragment for the agent type passed in the launch extra, under a title bar
 * that starts with the title "全部". Only for TYPE_FIRST_AGENT does the title become a dropdown:
 * tapping it opens MyChildAgentPopup with three labels, and picking a different entry passes its
 * index to the fragment's refresh and shows that label as the title. The title's selected state is
 * set when the popup opens and cleared when it closes.
 */
package com.sytalio.forum.ui.invite;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.invite.view.MyChildAgentPopup;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commom_fragment)
public class AgentChildListActivity extends GMBaseActivity {

    public static final int TYPE_FIRST_AGENT = 1;
    public static final int TYPE_SECOND_AGENT = 2;
    public static final int TYPE_NORMAL_USER_AGENT = 3;
    public AgentChildListFragment agentChildListFragment;


    @ViewById
    AbTitleBar title_bar;
    @ViewById
    FrameLayout fl_container;
    /**
     * Not injected: it is the view returned by setTitleText in initView.
     */
    TextView tv_title;

    @Extra
    public int type;

    public static void launch(Context context, int type) {
        // Starts the subclass AgentChildListActivity_, whose builder stores type as the extra that
        // it reads back on create.
        AgentChildListActivity_.intent(context).type(type).start();
    }

    @AfterViews
    void initView() {
        title_bar.setLeftVisible();

        // tv_title must be set before initPopup, which attaches the arrow drawable and click
        // listener to it.
        tv_title = title_bar.setTitleText("全部");
        if (type == TYPE_FIRST_AGENT) {
            initPopup();
        }
        // The fragment is created after initPopup, but before any popup click can call refresh on
        // it.
        agentChildListFragment = AgentChildListFragment.getInstance(type);
        FragmentUtil.addFragmentIntoActivity(this, agentChildListFragment, R.id.fl_container);
    }

    /***
     * 显示popupWindow
     */
    public void showPopMenu(View view) {
        // popup exists only when initPopup ran, which happens only for TYPE_FIRST_AGENT, the only
        // case where the title has this click handler.
        popup.showAsDropDown(view);
        tv_title.setSelected(true);
    }

    MyChildAgentPopup popup;
    /**
     * Index of the last chosen entry, starting at 0 to match the initial "全部" title.
     */
    public int currindex = 0;

    /***
     * 初始化类型popup
     */
    public void initPopup() {
        final ArrayList<String> data = new ArrayList<>();
        data.add("全部");
        data.add("我邀请的好友");
        data.add("我的推广员");
        tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.selector_arrow_select_theme, 0);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPopMenu(v);
            }
        });
        popup = MyChildAgentPopup.createPopup((Activity) mContext, data);
        popup.setOnItemClikListener(new MyChildAgentPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Choosing the entry that is already shown skips the reload.
                if (currindex == index)
                    return;
                currindex = index;
                // The index is mapped by the fragment's refresh into a request type, for example
                // index 1 becomes type 3.
                agentChildListFragment.refresh(currindex);
                tv_title.setText(data.get(index));
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs whenever the popup closes, so the title's selected look matches the popup's
                // visibility.
                tv_title.setSelected(false);
            }
        });
    }


}
