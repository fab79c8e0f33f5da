/*
 * Robolectric tests for asking an expert a paid question. They cover creating an unpaid order and
 * pressing WeChat pay without WeChat installed, settling the question in full with a coupon,
 * filling pet status from a chosen pet, and editing an old question that has more pictures than
 * the editor allows. openEditor logs in as user 1001 and opens EditChargeAskActivity with an
 * expert and a price in extras. Each test then compares the resulting intents and toasts with the
 * ask_orders, ask_coupons and ask_questions records.
 */
package com.sytalio.forum.ui.ask.edit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.web.WebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ask an expert a paid question; the payment is not made. */
public class AskChargeTest extends AppTest {

    /** The paid-question editor for expert 1002 at 9.90, opened by a logged-in user. */
    private EditChargeAskActivity openEditor() {
        logIn("1001");
        Bundle extras = new Bundle();
        extras.putInt(EditChargeAskActivity.KEY_ASK_TYPE, 1);
        extras.putInt(EditChargeAskActivity.KEY_EXPERT_ID, 1002);
        // The price is given in cents; 990 is the amount the order and coupon tests check.
        extras.putInt(EditChargeAskActivity.KEY_PRICE, 990);
        return open(EditChargeAskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditChargeAskActivity.class).putExtras(extras));
    }

    @Test
    public void paidQuestionMakesAnOrderThatStaysUnpaid() {
        EditChargeAskActivity edit = openEditor();
        ((EditText) edit.findViewById(R.id.edit_ask_title)).setText("狗狗吃了巧克力");
        ((EditText) edit.findViewById(R.id.edit_ask_content)).setText("大概吃了半块，现在精神还好");
        ((RadioButton) edit.findViewById(R.id.rb_pet_first_status_yes)).setChecked(true);
        ((RadioButton) edit.findViewById(R.id.rb_pet_second_status_no)).setChecked(true);
        // Submitting creates the question and its order, then starts AskPayActivity with the new
        // order's id.
        edit.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent pay = nextStarted();
        assertEquals(AskPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order is looked up by the id the pay screen received, which ties the intent to the
        // stored record.
        JsonObject order = server.store.find("ask_orders", "id", String.valueOf(pay.getIntExtra(AskPayActivity.KEY_ORDER_ID, 0)));
        assertEquals(990, order.get("price").getAsInt());

        AskPayActivity payScreen = open(AskPayActivity.class, pay);
        payScreen.findViewById(R.id.ll_wx_pay).performClick();
        // 支付单交给微信支付（这里没有装微信），订单仍是未支付
        assertTrue(waitUntil(() -> "未安装微信".equals(lastToast())));
        // The pay-method value is written on the order even though payment never went through.
        assertEquals("wxpaylingdang", order.get("pay_method").getAsString());
        assertEquals(0, order.get("paid").getAsInt());
    }

    @Test
    public void couponCoveringThePriceSettlesTheQuestionWithoutPaying() {
        // A coupon of 10 with no threshold covers the 9.90 price in full. Status 0 means it can
        // still be used, and the final assertion expects it to become 1.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("uid", "1001");
        coupon.addProperty("coupon_id", 622);
        coupon.addProperty("coupon_name", "问诊10元券");
        // The start and end dates are epoch seconds; the coupon must be valid now for the editor
        // to offer it.
        coupon.addProperty("start_date", 1765000000);
        coupon.addProperty("end_date", 1893456000);
        coupon.addProperty("threshold", 0);
        coupon.addProperty("price", 10);
        coupon.addProperty("status", 0);
        server.store.add("ask_coupons", coupon);
        EditChargeAskActivity edit = openEditor();
        // The coupon label ends with the amount left to pay, which is 0 once the coupon is
        // applied.
        assertTrue(waitUntil(() -> edit.tv_coupon.getText().toString().endsWith("，需支付0元")));
        ((EditText) edit.findViewById(R.id.edit_ask_title)).setText("猫咪耳朵里有黑色分泌物");
        ((EditText) edit.findViewById(R.id.edit_ask_content)).setText("一直挠耳朵，已经两天了");
        ((RadioButton) edit.findViewById(R.id.rb_pet_first_status_no)).setChecked(true);
        ((RadioButton) edit.findViewById(R.id.rb_pet_second_status_yes)).setChecked(true);
        edit.findViewById(R.id.tv_commit).performClick();
        // 券抵满 9.90：订单价 0，不经支付即结清，打开付费问题反馈页
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(WebviewActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The question id is read from the editor after submit, because the order is stored
        // against it.
        JsonObject order = server.store.find("ask_orders", "qst_id", String.valueOf(edit.qst_id));
        assertEquals(0, order.get("price").getAsInt());
        assertEquals(1, order.get("paid").getAsInt());
        // This reads the same object that was passed to store.add, so it expects the server to
        // update that record in place.
        assertEquals(1, coupon.get("status").getAsInt());
    }

    @Test
    public void petsLastVaccineShowsAsItsDateAndDewormingIsAsked() {
        EditChargeAskActivity edit = openEditor();
        // 选豆豆：它打过疫苗（提醒里记着时间），没有驱虫记录
        edit.findViewById(R.id.tv_select_pet).performClick();
        // Clicking the pet field records an intent for the pet picker; the test answers it itself
        // instead of opening it.
        Intent select = nextStarted();
        PetResp pet = StandInServer.GSON.fromJson(server.store.find("pets", "dog_id", "201"), PetResp.class);
        // The result code and the "PetModel" extra are what the editor reads when a pet is picked;
        // the PetResp is parsed from pet 201's store record.
        Shadows.shadowOf(edit).receiveResult(select, PetAPI.RESULT_SELECT_PET, new Intent().putExtra("PetModel", pet));
        // The expected text is computed with the same GMDateUtil call, from the vaccine time in
        // seconds multiplied to milliseconds.
        String vaccinated = GMDateUtil.getTimeDesc(1700000000L * 1000);
        assertTrue(waitUntil(() -> vaccinated.equals(edit.tv_pet_status_second_time.getText().toString())));
        assertTrue(edit.tv_pet_status_second_time.isShown());
        // The first status group stays visible because this pet has no deworming record to fill it
        // in.
        assertTrue(edit.rg_pet_first_status.isShown());
    }

    @Test
    public void questionWithMorePicturesThanTheEditorTakesShowsThemAll() {
        logIn("1001");
        JsonObject qst = server.store.find("ask_questions", "id", "602");
        JsonArray urls = new JsonArray();
        JsonArray ids = new JsonArray();
        // MAX_COUNT + 1 images, one more than the editor can take, each with its own URL and an id
        // starting at 700.
        for (int i = 0; i < EditOldAskActivity.MAX_COUNT + 1; i++) {
            urls.add(server.url() + "/images/" + i + ".jpg");
            ids.add(String.valueOf(700 + i));
        }
        qst.add("image_urls", urls);
        qst.add("image_ids", ids);
        // The arguments are the same ask type, expert 1002 and price 990 as openEditor, plus
        // question 602.
        EditOldAskActivity.launch(RuntimeEnvironment.getApplication(), 1, 1002, 990, 602);
        EditOldAskActivity edit = open(EditOldAskActivity.class, nextStarted());
        assertTrue(waitUntil(() -> edit.selectImageAdapter.getActualCount() == EditOldAskActivity.MAX_COUNT + 1));
        // 问题的图比编辑页能加的多一张：图照样都列出，只是没有添加格子
        assertEquals(EditOldAskActivity.MAX_COUNT + 1, edit.selectImageAdapter.getItemCount());
        assertTrue(waitUntil(() -> edit.rcy_image.getChildCount() > 0));
    }
}
