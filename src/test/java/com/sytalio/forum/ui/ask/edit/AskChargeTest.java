package com.sytalio.forum.ui.ask.edit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 35: ask an expert a paid question; the payment is not made. */
public class AskChargeTest extends AppTest {

    /** The paid-question editor for expert 1002 at 9.90, opened by a logged-in user. */
    private EditChargeAskActivity openEditor() {
        logIn("1001");
        Bundle extras = new Bundle();
        extras.putInt(EditChargeAskActivity.KEY_ASK_TYPE, 1);
        extras.putInt(EditChargeAskActivity.KEY_EXPERT_ID, 1002);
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
        edit.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent pay = nextStarted();
        assertEquals(AskPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = server.store.find("ask_orders", "id", String.valueOf(pay.getIntExtra(AskPayActivity.KEY_ORDER_ID, 0)));
        assertEquals(990, order.get("price").getAsInt());

        AskPayActivity payScreen = open(AskPayActivity.class, pay);
        payScreen.findViewById(R.id.ll_wx_pay).performClick();
        // 支付单交给微信支付（这里没有装微信），订单仍是未支付
        assertTrue(waitUntil(() -> "未安装微信".equals(lastToast())));
        assertEquals("wxpaylingdang", order.get("pay_method").getAsString());
        assertEquals(0, order.get("paid").getAsInt());
    }

    @Test
    public void petsLastVaccineShowsAsItsDateAndDewormingIsAsked() {
        EditChargeAskActivity edit = openEditor();
        // 选豆豆：它打过疫苗（提醒里记着时间），没有驱虫记录
        edit.findViewById(R.id.tv_select_pet).performClick();
        Intent select = nextStarted();
        PetResp pet = StandInServer.GSON.fromJson(server.store.find("pets", "dog_id", "201"), PetResp.class);
        Shadows.shadowOf(edit).receiveResult(select, PetAPI.RESULT_SELECT_PET, new Intent().putExtra("PetModel", pet));
        String vaccinated = GMDateUtil.getTimeDesc(1700000000L * 1000);
        assertTrue(waitUntil(() -> vaccinated.equals(edit.tv_pet_status_second_time.getText().toString())));
        assertTrue(edit.tv_pet_status_second_time.isShown());
        assertTrue(edit.rg_pet_first_status.isShown());
    }
}
