/*
 * Lets the user pick a club theme before writing a post. The activity hosts a
 * SelectClubThemeFragment, and the title bar's send button hands the chosen theme to
 * SendPostActivity and closes this screen. The clubAndTheme model comes from the launching intent:
 * when it is present the container gets extra padding, and the fragment receives the model along
 * with a flag saying whether one was supplied.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.stats.agent.StatsAgent;
import com.gm.ui.base.BaseActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.utils.PostCheckUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ClubThemeActivity extends BaseActivity {

    AbTitleBar titleBar;

    FrameLayout fragmentContainer;

    SelectClubThemeFragment selectFragment;

    ClubAndThemeModel clubAndTheme;

    /**
     * Runs once the views are bound, and relies on clubAndTheme having been read from the intent
     * extras before that.
     */
    void afterViews() {
        initTitleBar();

        if (clubAndTheme != null) {
            // Padding of 15dp on the left, top and right and 10dp at the bottom is added only when
            // a model was passed in.
            fragmentContainer.setPadding(DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 15),
                    DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 10));
        }

        selectFragment = SelectClubThemeFragment.newInstance(clubAndTheme, clubAndTheme != null);

        FragmentUtil.add(this, selectFragment, R.id.fl_container);
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findView(R.id.title_bar);
        titleBar.getTitleTextButton().setTextColor(ResUtil.getColor(R.color.login_text_yellow));
        titleBar.setBackgroundResource(R.drawable.shape_bg_login);

        titleBar.setTitleText(getString(R.string.club_and_theme));
        titleBar.setDefaultBackButton();

        titleBar.addRightImageButton(R.drawable.selector_club_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendPost();
            }
        });
    }

    private void sendPost() {

        // Sending is refused until the fragment reports its themes as loaded, so a failed load
        // shows a toast and the user stays on the picker.
        if (!selectFragment.isThemeLoaded()) {
            ToastUtil.show(R.string.theme_load_fail);
            return;
        }

        ClubAndThemeModel childTheme = selectFragment.getSelectedTheme();

        if (childTheme == null) {
            ToastUtil.show(getString(R.string.please_select_theme));
        } else {
            // An empty type id is replaced with "-1" before the model goes to SendPostActivity;
            // the selected model itself is changed in place.
            if(StringUtil.isEmpty(childTheme.getTypeid())) {
                childTheme.setTypeid("-1");
            }
            SendPostActivity.start(this, childTheme);
            // Finishing here keeps the picker off the back stack behind the post screen.
            finish();
        }
    }

    @Override
    public void onStatsResume() {
        StatsAgent.onResume(this, false);
    }

    @Override
    public void onStatsPause() {
        StatsAgent.onPause(this, false);
    }

    /**
     * Does nothing when PostCheckUtil.canSendPost() refuses. Otherwise it starts the subclass
     * through its intent builder, so the model travels as the extra that the subclass reads back.
     */
    public static void start(Context context, ClubAndThemeModel clubAndThemeModel) {
        if (PostCheckUtil.canSendPost()) {
            ClubThemeActivity_.intentBuilder(context).withModel(clubAndThemeModel).start();
        }
    }
}
