/*
 * Screen where the user picks the club and theme for a new post, then publishes it. When opened
 * with a theme list it shows SelectSingleThemeFragment for one club; otherwise it shows
 * SelectClubThemeFragment over the list of clubs. The right title button reads the current choice
 * from whichever fragment was created and checks that a phone number is bound. Only then does it
 * post a SelectTheme event followed by a Send event on the default EventBus. Leaving with the back
 * arrow or the back key posts a SelectTheme event built from empty strings instead.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.ui.base.BaseActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;
import com.sytalio.forum.entity.club.ThemeModel;
import com.sytalio.forum.entity.club.ThemeModelResp;
import com.sytalio.forum.event.SendPostEvent;
import com.sytalio.forum.utils.CheckBindPhoneUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commom_fragment)
public class SelectClubThemeActivity extends BaseActivity {
    public static boolean IS_RESULT;

    public static final String KEY_CHECKED_CLUB_THEME = "KEY_CHECKED_CLUB_THEME";

    @ViewById AbTitleBar title_bar;
    @ViewById FrameLayout fl_container;

    @Extra ClubAndThemeModel clubAndThemeModel;
    @Extra ClubAndThemeModel defaultClub;

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Extra boolean isSingleSelect = true;

    /* 多个俱乐部, 选择俱乐部list */
    @Extra ArrayList<ClubThemeTypeModel> myClubs;
    /* 单个俱乐部,主题list*/
    @Extra ThemeModelResp themeModel;

    // 单个俱乐部,主题
    SelectSingleThemeFragment selectSingleThemeFragment;
    // 多个俱乐部, 俱乐部主题
    SelectClubThemeFragment selectClubThemeFragment;


    /**
     * 多个俱乐部, 选择俱乐部
     */
    public static void launch(Activity context, ArrayList<ClubThemeTypeModel> list) {
        SelectClubThemeActivity_.intent(context).myClubs(list).start();
    }

    /**
     * 单个俱乐部,主题
     */
    public static void launch(Activity context, ClubAndThemeModel defaultClub, ThemeModelResp model) {
        SelectClubThemeActivity_.intent(context).themeModel(model).defaultClub(defaultClub).start();
    }

    @AfterViews
    void initView() {
        initTitle();
        // A non-null themeModel picks the single-club mode, so a caller that passes both extras
        // gets only the theme list and myClubs is ignored.
        if (themeModel != null) {
            initSingle();
        } else {
            initMultiple();
        }
    }

    // 单个俱乐部主题
    public void initSingle() {
        // The padding is cleared only for the single-club list; the multi-club container keeps its
        // layout padding.
        fl_container.setPadding(0, 0, 0, 0);
        selectSingleThemeFragment = SelectSingleThemeFragment.getInstance(themeModel);
        FragmentUtil.addFragmentIntoActivity(this, selectSingleThemeFragment, R.id.fl_container);
    }

    // 多个俱乐部
    public void initMultiple() {
        selectClubThemeFragment = SelectClubThemeFragment.getInstance(myClubs);
        FragmentUtil.addFragmentIntoActivity(this, selectClubThemeFragment, R.id.fl_container);
    }

    private void initTitle() {
        title_bar.setTitleText(getString(R.string.club_and_theme));
        title_bar.setLeftVisible();
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel event is posted before finish so listeners hear about the abandoned
                // choice even though no result is returned.
                cancel();
                finish();
            }
        });

        Button button = title_bar.setRightButton("发布");
        button.setTextColor(ResUtil.getColor(R.color.main_theme));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doclick();
            }
        });
    }

    /**
     * Only one of the two fragment fields is ever set by initView, so the branch taken here
     * matches the mode chosen at startup.
     */
    private void doclick() {
        if (selectSingleThemeFragment != null) {                // 单个

            ThemeModel selectTheme = selectSingleThemeFragment.getSelectTheme();
            // A fresh model is built on each tap so an earlier choice never leaks into this one.
            clubAndThemeModel = new ClubAndThemeModel();
            clubAndThemeModel.setTypeid(selectTheme.typeid);
            clubAndThemeModel.setTypename(selectTheme.typename);
            // Without a defaultClub the model carries only the theme id and name, with no club id
            // or club name.
            if (defaultClub != null) {
                clubAndThemeModel.setFid(defaultClub.getFid());
                clubAndThemeModel.setClubName(defaultClub.getClubName());
            }
        } else if (selectClubThemeFragment != null) {            // 多个

            clubAndThemeModel = selectClubThemeFragment.getClubAndThemeModel();
        }

        // The multi-club fragment can return null, and then the tap does nothing.
        if(clubAndThemeModel != null){
            // The events and finish run only in onSuccess; onFail leaves the screen open with the
            // choice intact.
            CheckBindPhoneUtil.checkBind(this, new BindPhoneActivity.OnAuthListener() {
                @Override
                public void onSuccess() {
                    SendPostEvent.SelectTheme theme = new SendPostEvent.SelectTheme(clubAndThemeModel);
                    EventBus.getDefault().post(theme);
                    // SelectTheme is posted before Send so a subscriber handling Send already
                    // holds the chosen club and theme.
                    EventBus.getDefault().post(new SendPostEvent.Send());
                    finish();
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Back is routed through cancel so it behaves like the title-bar back arrow.
        cancel();
        super.onBackPressed();
    }

    public void cancel() {
        SendPostEvent.SelectTheme theme = new SendPostEvent.SelectTheme(new ClubAndThemeModel("", ""));
        EventBus.getDefault().post(theme);
    }
}
