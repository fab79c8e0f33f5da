package com.sytalio.forum.ui.tab_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 11: edit my profile from my page; the stand-in holds it and my page shows it. */
public class UserInfoTest extends AppTest {

    UserProfileActivity openProfile(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.KEY_USER_ID, uid);
        return open(UserProfileActivity.class, intent);
    }

    @Test
    public void editIntroShowsOnMyPage() {
        logIn("1001");
        UserProfileActivity page = openProfile("1001");
        TextView intro = page.findViewById(R.id.tv_introduce);
        assertTrue(waitUntil(() -> "家有一只柯基".equals(intro.getText().toString())));

        ActivityOnlyOneUtil.interTime = 0;
        page.findViewById(R.id.edit_profile).performClick();
        UserInfoActivity edit = open(UserInfoActivity_.class, nextStarted());
        assertEquals("豆豆妈", edit.et_nickname.getText().toString());
        edit.et_intro.setText("两只柯基的家");
        edit.title_bar.getRightLayout().getChildAt(0).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        assertEquals("两只柯基的家", server.store.find("profiles", "uid", "1001").get("bio").getAsString());

        TextView shown = openProfile("1001").findViewById(R.id.tv_introduce);
        assertTrue(waitUntil(() -> "两只柯基的家".equals(shown.getText().toString())));
    }
}
