/*
 * Title bar of the home tab with a search icon, an unread-message badge and a login link.
 * refresh() brings it up to date: the badge count from MessageUtils, the transparent top style,
 * and whether the login text or the message view shows, per LoginUtil.checkLoginNoJump(). Message
 * events update or clear the badge. setTop and setLoggedIn use the view fields without null
 * checks, so the views must be bound first.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtils;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.MessageCountEvent;
import com.sytalio.forum.event.MessageReadEvent;
import com.sytalio.forum.ui.search.SearchActivity;
import com.sytalio.forum.utils.MessageUtils;
import com.sytalio.forum.views.MessageView;

public class HomeSearchView extends LinearLayout {
    Context context;
    RelativeLayout container;
    ImageView searchIcon;
    MessageView messageView;
    TextView loginText;

    public HomeSearchView(Context context) {
        this(context, null);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Click target of the search icon; opens the search screen from the stored context.
     */
    void openSearch() {
        SearchActivity.launch(context);
    }

    /**
     * Click target of the login text; starts the login screen.
     */
    void openLogin() {
        LoginUtil.startLoginActivity(context);
    }

    public void refresh() {
        if (messageView != null) {
            messageView.setCount(MessageUtils.getUnreadCount());
        }
        // refresh always resets to the top style, undoing any earlier setTop(false).
        setTop(true);
        setLoggedIn(LoginUtil.checkLoginNoJump());
    }

    /**
     * true gives a transparent background, the _p icons and white login text; false gives the
     * divider background, the _n icons and the deep text colour.
     */
    public void setTop(boolean isTop) {
        if (isTop) {
            container.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.trans)));
            searchIcon.setImageResource(R.drawable.home_search_bg_p);
            messageView.setImageResource(R.drawable.main_msg_ic_p);
            loginText.setTextColor(ResUtils.getColor(R.color.white));
        } else {
            container.setBackgroundDrawable(ResUtils.getResources().getDrawable(R.drawable.bg_common_divider));
            searchIcon.setImageResource(R.drawable.home_search_bg_n);
            messageView.setImageResource(R.drawable.main_msg_ic_n);
            loginText.setTextColor(ResUtils.getColor(R.color.app_common_txt_deep_2));
        }
    }

    public void setLoggedIn(boolean isLoggedIn) {
        // The login text and message view are mutually exclusive: exactly one of them is VISIBLE.
        if (isLoggedIn) {
            loginText.setVisibility(GONE);
            messageView.setVisibility(VISIBLE);

        } else {
            loginText.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);
        }
    }

    /**
     * Sets the badge to the count carried by the event.
     */
    public void onMessageEvent(MessageCountEvent event) {
        if (messageView != null) {
            messageView.setCount(event.count);
        }
    }

    /**
     * Any read event clears the badge entirely, whichever message was read.
     */
    public void onReadEvent(MessageReadEvent event) {
        if (messageView != null) {
            messageView.clearCount();
        }
    }

    /**
     * Same badge update as refresh() without touching the style or login state.
     */
    public void refreshMessage() {
        if (messageView != null) {
            messageView.setCount(MessageUtils.getUnreadCount());
        }
    }
}
