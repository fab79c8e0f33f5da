/*
 * Drives profile editing under Robolectric: each test logs a user in, opens the profile page or
 * UserInfoActivity_ with a user id extra, changes a field through the views and saves through the
 * title bar. It waits for the edit screen to finish before reading the saved row back from
 * server.store. The result is then checked again on a freshly opened screen, so each test covers
 * both the write to the server and the read back into the views. openProfile builds the intent for
 * the profile page, and turnTo selects rows in the city dialog's wheels.
 */
package com.sytalio.forum.ui.tab_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.PostDrafts;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.tab_club.SendPostsService;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.spinnerwheel.AbstractWheel;
import com.sytalio.forum.views.spinnerwheel.adapters.WheelViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

/** Edit my profile from my page; the stand-in holds it and my page shows it. */
public class UserInfoTest extends AppTest {

    /**
     * Puts the user id under UserProfileActivity.KEY_USER_ID, where the profile page reads it, and
     * opens the page through the inherited open helper; a change to that key must be made here as
     * well.
     */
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
        // The intro arrives after a request, so the text is polled with waitUntil rather than read
        // once; the expected value is the intro already held for user 1001 before any edit.
        assertTrue(waitUntil(() -> "家有一只柯基".equals(intro.getText().toString())));

        // Zeroing ActivityOnlyOneUtil.interTime lets this click start a screen even though the
        // profile page was opened moments before.
        ActivityOnlyOneUtil.interTime = 0;
        page.findViewById(R.id.edit_profile).performClick();
        UserInfoActivity edit = open(UserInfoActivity_.class, nextStarted());
        assertEquals("豆豆妈", edit.et_nickname.getText().toString());
        // The stored created value is in seconds and Date takes milliseconds, so it is multiplied
        // by 1000: a created value of 2 becomes 2000 ms. The edit screen must show that instant
        // with the same yyyy年MM月dd日 pattern.
        long joined = server.store.find("profiles", "uid", "1001").get("created").getAsLong() * 1000;
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(joined)), edit.et_register_time.getText().toString());
        edit.et_intro.setText("两只柯基的家");
        // The save action is reached by position as the first child of the title bar's right
        // layout, so reordering that layout changes what this click presses.
        edit.title_bar.getRightLayout().getChildAt(0).performClick();
        // The edit screen finishing marks the end of the save, and only after that is the stored
        // bio read.
        assertTrue(waitUntil(edit::isFinishing));
        assertEquals("两只柯基的家", server.store.find("profiles", "uid", "1001").get("bio").getAsString());

        // A new profile page is opened rather than reusing page, so the check covers a fresh load
        // of the saved bio.
        TextView shown = openProfile("1001").findViewById(R.id.tv_introduce);
        assertTrue(waitUntil(() -> "两只柯基的家".equals(shown.getText().toString())));
    }

    /** 所在地: a user just signed up has no city; he picks one in the city dialog, saves, and his 个人资料 shows it. */
    @Test
    public void newUserPicksHisCity() {
        // addUser creates user 1010 with only a nickname, so the profile has no city yet and
        // tv_city must start empty.
        addUser("1010", "宠友0011");
        logIn("1010");
        UserProfileActivity page = openProfile("1010");
        page.findViewById(R.id.edit_profile).performClick();
        UserInfoActivity edit = open(UserInfoActivity_.class, nextStarted());
        // Waiting for mUserDetailInfoResp makes sure the empty city text reflects the loaded
        // profile rather than a view not yet filled.
        assertTrue(waitUntil(() -> edit.mUserDetailInfoResp != null));
        assertEquals("", edit.tv_city.getText().toString());

        edit.rl_city.performClick();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which here is the
        // picker opened by the click on rl_city.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The province is set before the city, and turnTo searches the city wheel's rows as they
        // stand after that, so 宁波市 must be among them.
        turnTo((AbstractWheel) dialog.findViewById(R.id.id_province), "浙江省");
        turnTo((AbstractWheel) dialog.findViewById(R.id.id_city), "宁波市");
        TextView confirm = (TextView) dialog.findViewById(R.id.btn_confirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        edit.title_bar.getRightLayout().getChildAt(0).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        // Only the city is checked in the store; the province is checked after the screen is
        // reopened.
        assertEquals("宁波市", server.store.find("profiles", "uid", "1010").get("city").getAsString());

        // The edit screen is reopened directly with the user id extra, and both its province and
        // city views must be refilled from the saved profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity_.class);
        intent.putExtra(UserInfoActivity_.USER_ID_EXTRA, "1010");
        UserInfoActivity again = open(UserInfoActivity_.class, intent);
        assertTrue(waitUntil(() -> "宁波市".equals(again.tv_city.getText().toString())));
        assertEquals("浙江省", again.tv_province.getText().toString());
    }

    /** Turns the wheel until the row that shows the name is its current one. */
    private static void turnTo(AbstractWheel wheel, String name) {
        // Each row is built through the adapter's getItem with no convertView and its TextView
        // text compared to name. The first match becomes the current item, so a duplicate name
        // selects the earliest row, and a row that is not a TextView throws ClassCastException.
        WheelViewAdapter rows = wheel.getViewAdapter();
        for (int i = 0; i < rows.getItemsCount(); i++) {
            if (name.equals(((TextView) rows.getItem(i, null, wheel)).getText().toString())) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        // A name found in no row fails the test at once and names the missing value, instead of
        // leaving the wheel where it was.
        throw new AssertionError("no " + name);
    }

    /** An expert's 个人资料 names his 认证 in its row. */
    @Test
    public void expertSeesHisAuthInProfile() {
        logIn("1002");
        // Type 3 is written into user 1002's ask_experts row before the screen loads, so the label
        // in tv_auth must come from that type.
        server.store.find("ask_experts", "uid", "1002").addProperty("type", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity_.class);
        intent.putExtra(UserInfoActivity_.USER_ID_EXTRA, "1002");
        UserInfoActivity edit = open(UserInfoActivity_.class, intent);
        assertTrue(waitUntil(() -> edit.mUserDetailInfoResp != null));
        assertEquals("认证美容师", edit.tv_auth.getText().toString());
    }

    /** The avatar: a picked picture is cropped, uploaded as the user's avatar on save and shown on my page. */
    @Test
    public void newAvatarShowsOnMyPage() throws Exception {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity_.class);
        intent.putExtra(UserInfoActivity_.USER_ID_EXTRA, "1001");
        UserInfoActivity edit = open(UserInfoActivity_.class, intent);
        assertTrue(waitUntil(() -> edit.mUserDetailInfoResp != null));

        // Tapping the avatar row starts a picker; nextStarted only consumes that intent, because
        // the pick itself is delivered by the event below.
        edit.rl_avatar.performClick();
        nextStarted();
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/corgi.jpg");
        // The edit screen learns the picked path from a SelectedPhotoEvent on the default EventBus
        // and responds by starting the crop screen, whose intent the next nextStarted returns.
        EventBus.getDefault().post(new SelectedPhotoEvent(picked, 8));
        Intent crop = nextStarted();
        // The crop intent names its output Uri under this extra key; the test writes an 8x8 JPEG
        // there itself, creating the parent directories first, because no crop screen runs to
        // produce the file.
        Uri cropped = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        new File(cropped.getPath()).getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
        // receiveResult returns RESULT_OK to the edit screen as the crop's result, with the crop
        // intent's extras copied so the output Uri is present.
        Shadows.shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(crop));

        edit.title_bar.getRightLayout().getChildAt(0).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        // The attachment url stored for 1001 by the save is the value each later check looks for.
        String url = server.store.find("attachments", "uid", "1001").get("url").getAsString();

        SimpleDraweeView avatar = openProfile("1001").findViewById(R.id.iv_avatar);
        // Fresco's controller names the picture it loads: "...ImageRequest{uri=<url>, ..."
        assertTrue(waitUntil(() -> String.valueOf(avatar.getController()).contains("uri=" + url + ",")));
        // my post from before the change shows the new one too
        PostDetailNewActivity_ earlier = open(PostDetailNewActivity_.class,
                PostDetailNewActivity_.intent(RuntimeEnvironment.getApplication()).tid("501").get());
        // The post's author avatar on the detail page must load the same url as the profile page.
        SimpleDraweeView author = earlier.findViewById(R.id.iv_avatar);
        assertTrue(waitUntil(() -> String.valueOf(author.getController()).contains("uri=" + url + ",")));

        // a post I send after the change carries the new avatar
        PostDraftModel draft = new PostDraftModel();
        // A draft is registered in PostDrafts before reset builds the request from it. The service
        // is then created and given one start command directly, so no screen takes part in
        // sending.
        draft.type = SendPostNewReq.PUBLISH_THREAD;
        draft.subject = "换了新头像";
        PostDrafts.getInstance().add(draft);
        SendPostNewReq post = new SendPostNewReq();
        post.reset(draft);
        intent = new Intent(RuntimeEnvironment.getApplication(), SendPostsService.class).putExtra("KEY_RequestParam", post);
        Robolectric.buildService(SendPostsService.class, intent).create().startCommand(0, 1);
        assertTrue(waitUntil(() -> server.store.find("threads", "subject", "换了新头像") != null));
        // The new thread row must carry the avatar url uploaded above, not the one the user had
        // before.
        assertEquals(url, server.store.find("threads", "subject", "换了新头像").get("avatar").getAsString());
    }
}
