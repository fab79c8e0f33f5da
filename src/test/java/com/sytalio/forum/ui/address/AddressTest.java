/*
 * Robolectric tests for three screens: the address list, the address editor and the prize-address
 * form. Each test drives the screen through its real views, then checks both the adapter contents
 * and the JSON records in server.store. The type and save helpers fill fields and press the title
 * bar's first right-hand button. openList and openEdit build the launch intents in edit mode. The
 * tests rely on the seeded store, in which user 1001 starts with exactly one address and it is the
 * default.
 */
package com.sytalio.forum.ui.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.ui.address.data.AddressStatus;
import com.sytalio.forum.ui.setting.set_lotteryaddress.LotteryAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Delivery and prize addresses. */
public class AddressTest extends AppTest {

    /**
     * setText is called directly, with no key events, so the editor reads exactly this string when
     * the save button is pressed.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** GMToastUtil shows its text in its own view. */

    private static void save(Activity a) {
        ((AbTitleBar) a.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
    }

    /**
     * TYPE_EDIT is the mode in which the tests below expect a row click or an edit icon to start
     * AddressEditActivity rather than return a pick.
     */
    private AddressListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class);
        intent.putExtra(AddressListActivity.TYPE_EXTRA, AddressStatus.TYPE_EDIT);
        return open(AddressListActivity.class, intent);
    }

    /**
     * A null KEY_ADDRESS is how the add tests open an empty editor; passing an existing
     * AddressResp opens it for editing instead.
     */
    private AddressEditActivity openEdit(AddressResp address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class);
        intent.putExtra(AddressEditActivity.KEY_ADDRESS, address);
        intent.putExtra(AddressEditActivity.KEY_TYPE, AddressStatus.TYPE_EDIT);
        return open(AddressEditActivity.class, intent);
    }

    @Test
    public void addThenEditShowsInList() {
        logIn("1001");
        AddressEditActivity add = openEdit(null);
        type(add, R.id.et_name, "豆豆爸");
        type(add, R.id.et_phone, "13800000009");
        type(add, R.id.et_address, "学院路 1 号");
        save(add);
        // Finishing the editor is the signal that the save request came back, and only then is the
        // success toast checked.
        assertTrue(waitUntil(add::isFinishing));
        assertEquals("添加成功", lastToast());

        AddressListActivity list = openList();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lvContent)).getRefreshableView();
        // The count is 2 because the seeded address sits at index 0 and the new one follows it at
        // index 1, not as the default.
        assertTrue(waitUntil(() -> list.addressAdapter.getCount() == 2));
        AddressResp added = list.addressAdapter.getItem(1);
        assertEquals("豆豆爸", added.name);
        assertEquals(0, added.is_default);
        assertEquals(1, list.addressAdapter.getItem(0).status);

        // 点一行进入编辑，改名后保存
        rows.performItemClick(null, 2, 0);
        // Position 2 on the refreshable view was clicked to reach adapter item 1. That is one past
        // it, because position 0 is the strip above the addresses (see the last test).
        Intent next = nextStarted();
        AddressEditActivity edit = open(AddressEditActivity.class, next);
        type(edit, R.id.et_name, "豆豆外婆");
        ((CheckBox) edit.findViewById(R.id.cb_default)).setChecked(true);
        save(edit);
        assertTrue(waitUntil(edit::isFinishing));
        // Store ids are compared as strings, so the numeric id from the adapter is converted
        // before the lookup.
        JsonObject saved = server.store.find("addresses", "id", String.valueOf(added.id));
        assertEquals("豆豆外婆", saved.get("name").getAsString());
        // 设为默认后，原来的默认地址不再是默认
        assertEquals(1, saved.get("is_default").getAsInt());
        // Record 301 is the address that was the default before; checking the store shows that the
        // server cleared its flag, not just the UI.
        assertEquals(0, server.store.find("addresses", "id", "301").get("is_default").getAsInt());
        // The list activity is still open and reloads on its own after the editor finishes, so the
        // test waits rather than reads straight away.
        assertTrue(waitUntil(() -> list.addressAdapter.getCount() == 2 && list.addressAdapter.getItem(1).isDefault()));
    }

    @Test
    public void deleteAddressEmptiesList() {
        logIn("1001");
        AddressListActivity list = openList();
        assertTrue(waitUntil(() -> list.addressAdapter.getCount() == 1));
        // The row view is built directly from the adapter with a fresh ListView as parent, so its
        // edit icon can be clicked without laying out the real list.
        list.addressAdapter.getView(0, null, new ListView(list)).findViewById(R.id.iv_edit).performClick();
        AddressEditActivity edit = open(AddressEditActivity.class, nextStarted());
        // 同样的请求 1.5 秒内只发一次（NetDealUtil），列表刷新要等过这段
        idle(1600);
        edit.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        // Deleting the only address for user 1001 leaves no store records for that uid.
        assertTrue(server.store.where("addresses", "uid", "1001").isEmpty());
        assertTrue(waitUntil(() -> list.addressAdapter.getCount() == 0));
    }

    @Test
    public void addressWithoutPhoneIsRefused() {
        logIn("1001");
        AddressEditActivity add = openEdit(null);
        type(add, R.id.et_name, "豆豆爸");
        type(add, R.id.et_address, "学院路 1 号");
        save(add);
        // No request is expected here, so a short idle is enough for the validation toast to
        // appear.
        idle(200);
        assertEquals("请先添加手机号", lastToast());
        // The refused save must leave the editor open and the store unchanged, with only the
        // seeded address remaining.
        assertFalse(add.isFinishing());
        assertEquals(1, server.store.where("addresses", "uid", "1001").size());
    }

    @Test
    public void prizeAddressIsSaved() {
        // User 1002 is used so that the prize address is the only prize_addresses record for that
        // uid, and get(0) below reads it.
        logIn("1002");
        LotteryAddressActivity prize = open(LotteryAddressActivity.class);
        type(prize, R.id.et_lottery_address_name, "喵星人");
        type(prize, R.id.et_lottery_address_phone, "13800000002");
        type(prize, R.id.et_lottery_address_address, "上海市徐汇区 5 号");
        ((AbTitleBar) prize.findViewById(R.id.atb_lotteryaddress_titlebar)).getRightLayout().getChildAt(0).performClick();
        assertTrue(waitUntil(prize::isFinishing));
        List<JsonObject> saved = server.store.where("prize_addresses", "uid", "1002");
        assertEquals("上海市徐汇区 5 号", saved.get(0).get("address").getAsString());
    }

    /** 地址上方的空白条不是地址：点它不打开编辑页。 */
    @Test
    public void stripAboveTheAddressesOpensNothing() {
        logIn("1001");
        AddressListActivity list = openList();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lvContent)).getRefreshableView();
        assertTrue(waitUntil(() -> list.addressAdapter.getCount() == 1));
        // Position 0 is the header strip, which maps to no adapter item, so nextStarted must stay
        // null.
        rows.performItemClick(null, 0, 0);
        assertNull(nextStarted());
    }
}
