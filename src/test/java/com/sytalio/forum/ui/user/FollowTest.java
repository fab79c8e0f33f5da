/*
 * Covers user and follow screens against data stored on the test server. It follows and unfollows
 * from another user's profile, and checks the older expert page with its answers, its
 * paid-question entry and the title-bar follow toasts. It also checks the fans list's follow
 * buttons and the current user's events. Actions are checked both on screen and in the records the
 * server keeps. followButton finds the first FollowUserButton under a view by searching depth
 * first, for the fans list test.
 */
package com.sytalio.forum.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.edit.EditChargeAskActivity;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.tab_message.MessageCenterTest;
import com.sytalio.forum.ui.tab_mine.UserDynamicsInfoActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.ui.user.follow.MyFollowListActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.follow.FollowUserButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Another user's page, following them, my fans list and my events. */
public class FollowTest extends AppTest {

    @Test
    public void followFromOtherUsersPage() {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.KEY_USER_ID, "1002");
        UserProfileActivity page = open(UserProfileActivity.class, intent);
        TextView intro = page.findViewById(R.id.tv_introduce);
        // The intro text is awaited first, so the profile data is bound before the follow count
        // and the follow box are read.
        assertTrue(waitUntil(() -> "此人太懒，还未添加个人描述".equals(intro.getText().toString())));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_focus_count)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_follow_box).getVisibility());

        // Following must store exactly one follow from 1001 to 1002, and the page must swap the
        // follow box for the message box.
        page.findViewById(R.id.tv_follow_btn).performClick();
        assertTrue(waitUntil(() -> server.store.where("follows", "uid", "1001").size() == 1));
        assertEquals("1002", server.store.where("follows", "uid", "1001").get(0).get("follow_uid").getAsString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_mgs_box).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_follow_box).getVisibility());

        // 私信旁的取消关注按钮显示着，点它取消关注
        assertTrue(page.findViewById(R.id.iv_unfollow_btn).isShown());
        // Unfollowing must remove the stored record and bring the follow box back.
        page.findViewById(R.id.iv_unfollow_btn).performClick();
        assertTrue(waitUntil(() -> server.store.where("follows", "uid", "1001").isEmpty()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_follow_box).getVisibility());
    }

    /** The older user page (UserCenterActivity) of an expert lists their answers; "ask him" opens the paid-question editor for them. */
    @Test
    public void olderUserPageAsksTheExpert() {
        logIn("1001");
        // The answer's audio duration is set to "42.5" so the page's shown length can be checked:
        // it must read 42", without the fraction.
        server.store.find("ask_answers", "id", "621").getAsJsonObject("audio").addProperty("duration", "42.5");
        UserCenterActivity page = open(UserCenterActivity_.class, UserCenterActivity_.intent(RuntimeEnvironment.getApplication()).userId("1002").get());
        View fragment = page.findViewById(R.id.fl_container);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(fragment, "喵星人")));
        // 专家的回答：条数和语音回答的长度
        assertTrue(waitUntil(() -> MessageCenterTest.shows(fragment, "Ta的回答(1)")));
        assertTrue(MessageCenterTest.shows(fragment, "42\""));
        View ask = page.findViewById(R.id.fl_bottom).findViewById(R.id.ll_advice_service);
        assertTrue(ask.isShown());
        assertTrue(MessageCenterTest.shows(fragment, "咨询费 9.90"));
        ActivityOnlyOneUtil.interTime = 0;
        ask.performClick();
        Intent intent = nextStarted();
        assertEquals(EditChargeAskActivity.class.getName(), intent.getComponent().getClassName());
        // The price extra is in cents: the fee shown as 9.90 arrives as 990.
        assertEquals(1002, intent.getIntExtra(EditChargeAskActivity.KEY_EXPERT_ID, 0));
        assertEquals(990, intent.getIntExtra(EditChargeAskActivity.KEY_PRICE, 0));

        // 标题栏的关注按钮：关注、取消关注各有提示
        UserCenterFragment center = (UserCenterFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The same button toggles. The first click follows and shows 关注成功; the second unfollows
        // and shows 已取消关注, so the second check relies on the first having gone through.
        center.titleFollowBtn.performClick();
        assertTrue(waitUntil(() -> "关注成功".equals(lastToast())));
        center.titleFollowBtn.performClick();
        assertTrue(waitUntil(() -> "已取消关注".equals(lastToast())));
    }

    @Test
    public void myFansList() {
        logIn("1001");
        // Only userid is filled in on the detail object; the type extra set below asks for the
        // fans list.
        UserDetailInfoResp me = new UserDetailInfoResp();
        me.userid = "1001";
        Bundle bundle = new Bundle();
        bundle.putSerializable(MyFollowListActivity.USER_DETAIL_INFO_RESP_EXTRA, me);
        bundle.putInt(MyFollowListActivity.TYPE_ID_EXTRA, MyFollowListActivity.FANS_TYPE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowListActivity.class).putExtras(bundle);
        MyFollowListActivity list = open(MyFollowListActivity.class, intent);
        View root = list.findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "喵星人")));
        // 每一行的关注按钮显示它的文字（不是尺寸之类的别的属性值）
        FollowUserButton button = followButton(root);
        // The button's text must equal one of the three follow labels, which rules out a value
        // taken from some other attribute.
        String[] labels = {list.getString(R.string.follow_user), list.getString(R.string.not_follow_user), list.getString(R.string.follow_eachother)};
        assertTrue(java.util.Arrays.asList(labels).contains(button.getText().toString()));
    }

    /**
     * Searches depth first, in child order, and returns the first FollowUserButton at or under the
     * view, or null when there is none.
     */
    private static FollowUserButton followButton(View view) {
        if (view instanceof FollowUserButton) {
            return (FollowUserButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FollowUserButton found = followButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myEventsListMyPostsAndReplies() {
        logIn("1002");
        View events = open(UserDynamicsInfoActivity.class).findViewById(android.R.id.content);
        // The reply is awaited first; once it shows, the list has loaded, so the post is checked
        // without waiting.
        assertTrue(waitUntil(() -> MessageCenterTest.shows(events, "好可爱，洗澡不闹吗")));
        assertTrue(MessageCenterTest.shows(events, "猫咪跳箱子"));
    }
}
