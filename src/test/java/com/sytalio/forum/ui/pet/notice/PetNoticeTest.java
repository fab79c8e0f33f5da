/*
 * Robolectric tests for the pet-care reminder screens: the list, bath, deworming and vaccine
 * reminders, managing a reminder, and the history list. Each test opens a screen through `open`
 * with the screen's intent builder and pet 201. It then clicks views and confirms picker dialogs.
 * It checks the result by polling either the `pet_reminds` and `pet_remind_records` tables in
 * `server.store` or the text the screen shows. Every test depends on `mine` having run first,
 * because it fills the shared `pet` field. The helpers `shows`, `manage` and `confirmPicker` find
 * views by their text.
 */
package com.sytalio.forum.ui.pet.notice;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeResp;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.pet.PetNoticeManagerActivity_;
import com.sytalio.forum.utils.selecttime.SelectVaccineDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pet care reminders. */
public class PetNoticeTest extends AppTest {

    /**
     * Reloaded from the store before each test and passed to every screen, either alone or as a
     * one-element list for the manager screen.
     */
    private PetResp pet;

    /**
     * Runs before each test: it logs in as user 1001, then parses the `pets` row with `dog_id` 201
     * into a `PetResp` using the server's Gson.
     */
    @Before
    public void mine() {
        logIn("1001");
        pet = StandInServer.GSON.fromJson(server.store.find("pets", "dog_id", "201"), PetResp.class);
    }

    /**
     * True when any currently shown view has text containing `prefix`. `FIND_VIEWS_WITH_TEXT`
     * matches substrings without regard to case, so "提醒时间" also matches "提醒时间: …". Matched views
     * that are hidden (`isShown` false) don't count.
     */
    private static boolean shows(View root, String prefix) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, prefix, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void remindersShowAndABathReminderIsSet() {
        ArrayList<PetResp> pets = new ArrayList<>();
        pets.add(pet);
        // The manager screen takes both the whole pet list and the selected pet.
        PetNoticeManagerActivity_ manager = open(PetNoticeManagerActivity_.class,
                PetNoticeManagerActivity_.intent(RuntimeEnvironment.getApplication()).petResps(pets).resp(pet).get());
        View root = manager.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(root, "提醒时间")));

        AddBathAndPhysicalActivity_ bath = open(AddBathAndPhysicalActivity_.class,
                AddBathAndPhysicalActivity_.intent(RuntimeEnvironment.getApplication()).notice(PetNoticeResp.TYPE_BATH).petResp(pet).get());
        // `tv_select_second` is clicked before `tv_select_time`; the later wait expects the stored
        // bath reminder to have frequency 2.
        bath.findViewById(R.id.tv_select_second).performClick();
        bath.findViewById(R.id.tv_select_time).performClick();
        confirmPicker();
        // Scans every `pet_reminds` row for pid 201 instead of counting rows, because other
        // reminders for this pet can already be in the table; only a bath row with frequency 2
        // ends the wait.
        assertTrue(waitUntil(() -> {
            for (JsonObject r : server.store.where("pet_reminds", "pid", "201")) {
                if (r.get("action").getAsInt() == PetNoticeResp.TYPE_BATH && r.get("frequency").getAsInt() == 2) {
                    return true;
                }
            }
            return false;
        }));

        // 管理提醒：每 15 天重复，重复开着（按钮可以关闭它）
        ManageNoticeActivity_ manage = open(ManageNoticeActivity_.class,
                ManageNoticeActivity_.intent(RuntimeEnvironment.getApplication()).notice(PetNoticeResp.TYPE_BATH).petResp(pet).get());
        // Polled because the repeat text only arrives after the screen loads the reminder.
        assertTrue(waitUntil(() -> "15天以后重复提醒".equals(manage.tv_repeat_time.getText().toString())));
        assertEquals("关闭", manage.btn_repeat.getText().toString());
    }

    /** 管理提醒: saving with only the repeat switch changed keeps the date and the vaccine's count, on the list and after a reload. */
    @Test
    public void managingAReminderKeepsWhatItDidNotChange() {
        ArrayList<PetResp> pets = new ArrayList<>();
        pets.add(pet);
        Intent list = PetNoticeManagerActivity_.intent(RuntimeEnvironment.getApplication()).petResps(pets).resp(pet).get();
        View root = open(PetNoticeManagerActivity_.class, list).getWindow().getDecorView();
        // The expected list label: 1700000000 seconds times `1000L` gives milliseconds, formatted
        // as yyyy年MM月dd日. The `L` keeps the product in long, because 1700000000 × 1000 would
        // overflow int.
        String date = "提醒时间: " + GMDateUtil.getStringByFormat(1700000000 * 1000L, "yyyy年MM月dd日");
        assertTrue(waitUntil(() -> shows(root, date)));
        // 疫苗这一行点 管理，只关掉重复就保存
        ManageNoticeActivity_ notice = manage(root);
        // Toggles only the repeat switch, then saves with `tv_update`; the date and the vaccine
        // count are left untouched.
        notice.btn_repeat.performClick();
        notice.tv_update.performClick();
        assertTrue(waitUntil(() -> "修改完成".equals(lastToast())));
        // The list that was already open still shows the unchanged date once the save toast
        // appears.
        assertTrue(shows(root, date));

        // Opening the same intent again reloads the list from the store, so the later checks read
        // saved values and not values the screen kept in memory.
        View reloaded = open(PetNoticeManagerActivity_.class, list).getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(reloaded, date)));
        ManageNoticeActivity_ again = manage(reloaded);
        assertEquals("第一次疫苗", again.tv_varr_time.getText().toString());
        // "开启" here means repeat is now off; the first test sees "关闭" while repeat is on.
        assertEquals("开启", again.btn_repeat.getText().toString());
    }

    /** Taps 管理 on the list's one set reminder and opens the screen it starts. */
    private ManageNoticeActivity_ manage(View root) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "管理", View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !"管理".contentEquals(((TextView) v).getText()));
        found.get(0).performClick();
        return open(ManageNoticeActivity_.class, nextStarted());
    }

    /** 管理提醒: each row's button (修改, 更换, 开启) is tall enough for its whole word. */
    @Test
    public void manageNoticeButtonsShowTheirWholeWord() {
        ManageNoticeActivity_ manage = open(ManageNoticeActivity_.class, ManageNoticeActivity_.intent(RuntimeEnvironment.getApplication())
                .petResp(pet).notice(PetNoticeResp.TYPE_VACCINE).get());
        // Waits until the reminder time is filled in, then idles 100 ms so the buttons are laid
        // out before their heights are read.
        assertTrue(waitUntil(() -> ((TextView) manage.findViewById(R.id.tv_time)).getText().length() > 0));
        idle(100);
        for (int id : new int[]{R.id.bt_edit, R.id.bt_goods, R.id.btn_repeat}) {
            Button button = manage.findViewById(id);
            // The text layout must fit inside the button's height minus its total padding; for
            // example, a 40 px button with 10 px padding on each side fits text at most 20 px
            // tall.
            assertTrue(button.getText() + " is cut", button.getLayout().getHeight()
                    <= button.getHeight() - button.getTotalPaddingTop() - button.getTotalPaddingBottom());
        }
    }

    /** Taps 确定 on the picker dialog on top. */
    private static void confirmPicker() {
        // Always uses the most recently shown dialog, so callers must first wait for the dialog
        // they mean to confirm.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void dewormingReminderIsAddedWithItsMedicineAndListedInHistory() {
        AddWormActivity_ worm = open(AddWormActivity_.class,
                AddWormActivity_.intent(RuntimeEnvironment.getApplication()).notice(PetNoticeResp.TYPE_WORM_INNER).petResp(pet).get());
        worm.findViewById(R.id.tv_set_time).performClick();
        // Waits for the medicine picker dialog before confirming, so `confirmPicker` does not tap
        // an earlier dialog.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectVaccineDialog));
        confirmPicker();
        // 选了药品，再选驱虫的日子，提醒就设好了
        worm.pet_set_view.findViewById(R.id.tv_select_time).performClick();
        confirmPicker();
        // Exactly one record for goods 5101 must exist.
        assertTrue(waitUntil(() -> server.store.where("pet_remind_records", "goods_id", "5101").size() == 1));

        HistoryPetNoticeActivity_ history = open(HistoryPetNoticeActivity_.class,
                HistoryPetNoticeActivity_.intent(RuntimeEnvironment.getApplication()).notice(PetNoticeResp.TYPE_WORM_INNER).petResp(pet).get());
        assertTrue(waitUntil(() -> shows(history.getWindow().getDecorView(), "拜宠清")));
    }

    @Test
    public void vaccineReminderIsAddedWithTheChosenVaccine() {
        AddVaccineActivity_ vaccine = open(AddVaccineActivity_.class,
                AddVaccineActivity_.intent(RuntimeEnvironment.getApplication()).petResp(pet).get());
        // 第几次注射（第一次、第一针），注射的日子，再选疫苗
        vaccine.tv_set_time.performClick();
        ArrayList<View> confirm = new ArrayList<>();
        // Confirms the injection-number dialog by tapping the first "确定" found in it.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // `tv_select_time` is clicked twice: the first click opens the date picker, and the second
        // opens the vaccine wheel.
        vaccine.pet_set_view.findViewById(R.id.tv_select_time).performClick();
        confirmPicker();
        vaccine.pet_set_view.findViewById(R.id.tv_select_time).performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectVaccineDialog));
        // 疫苗的滚轮每行写着疫苗名；选第二种
        View goods = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first vaccine must be listed before the second one, "卫佳捌", is tapped.
        assertTrue(shown(goods, "卫佳伍"));
        tap(goods, "卫佳捌");
        confirmPicker();
        assertTrue(waitUntil(() -> server.store.where("pet_remind_records", "goods_id", "5002").size() == 1));
        JsonObject added = server.store.where("pet_remind_records", "goods_id", "5002").get(0);
        // `is_first` 1 and `num` 1 come from the chosen vaccine, not from the 卫佳伍 records already
        // in the history.
        assertEquals(1, added.get("is_first").getAsInt());
        // 卫佳捌头一回用（历史里只有卫佳伍）
        assertEquals(1, added.get("num").getAsInt());
        // The chosen vaccine's name also shows on the add screen.
        assertEquals("卫佳捌", vaccine.tv_goods_name.getText().toString());
        assertTrue(shows(vaccine.getWindow().getDecorView(), "卫佳捌"));
    }

    @Test
    public void vaccineHistoryIsListedAndCleared() {
        HistoryPetNoticeActivity_ history = open(HistoryPetNoticeActivity_.class,
                HistoryPetNoticeActivity_.intent(RuntimeEnvironment.getApplication()).notice(PetNoticeResp.TYPE_VACCINE).petResp(pet).get());
        View root = history.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(root, "卫佳伍")));
        ArrayList<View> clear = new ArrayList<>();
        root.findViewsWithText(clear, "清空", View.FIND_VIEWS_WITH_TEXT);
        clear.get(0).performClick();
        // Confirms the clear with the alert dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "删除成功".equals(lastToast())));
        // All of pet 201's records are gone from the store, and the list no longer shows the
        // vaccine.
        assertTrue(server.store.where("pet_remind_records", "pid", "201").isEmpty());
        assertFalse(shows(root, "卫佳伍"));
    }
}
