/*
 * Covers adding, editing, re-breeding and deleting a pet as user 1001, checking the results in the
 * server's pets rows. Results that normally come back from other screens, the avatar crop and the
 * breed pick, are fed straight into onActivityResult. The breed test is the exception: it opens
 * PetBreedActivity and hands its result back through Robolectric. The birthday is chosen on a
 * wheel dialog by tapping its texts, and the pet count in MineHeaderPetView is read before and
 * after a pet is added.
 */
package com.sytalio.forum.ui.pet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetSpeciesResp;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetView;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetView_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Add, edit and delete a pet. */
public class PetEditTest extends AppTest {

    @Before
    public void mine() {
        // Clears PetAPI's pet data before logging in, ahead of every test.
        PetAPI.clearPetData();
        logIn("1001");
    }

    /** The breed screen's answer, as PetBreedFragment returns it. */
    private void pickBreed(PetEditActivity screen, String speId) {
        // Turns the stored species row into a PetSpeciesResp with the server's GSON, then delivers
        // it with the breed request and result codes under the PetSpecies extra.
        PetSpeciesResp species = StandInServer.GSON.fromJson(server.store.find("pet_species", "spe_id", speId), PetSpeciesResp.class);
        screen.onActivityResult(PetAPI.REQUEST_SELECT_SPECIES, PetAPI.RESULT_SELECT_SPECIES, new Intent().putExtra("PetSpecies", species));
    }

    @Test
    public void addedPetIsStoredAndShowsOnMyProfile() throws Exception {
        // Builds the profile header outside any activity and waits for it to show the one pet user
        // 1001 starts with.
        MineHeaderPetView profile = MineHeaderPetView_.build(RuntimeEnvironment.getApplication());
        profile.refresh();
        TextView count = (TextView) profile.findViewById(R.id.tv_pet_count);
        assertTrue(waitUntil(() -> "(1)".equals(count.getText().toString())));

        PetEditActivity_ edit = open(PetEditActivity_.class);
        // A three-byte temp file is given as the cropped avatar, with its Uri passed under the
        // crop library's output extra and request code 69.
        File avatar = File.createTempFile("avatar", ".webp");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        edit.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(avatar)));
        // Breed 21, which the saved pet later names 英短.
        pickBreed(edit, "21");
        edit.et_pet_create_name.setText("旺财");
        // 生日：滚轮的每行是年、月、日，按钮写着 确定 和 取消；选前年的10月3日
        edit.et_pet_add_birthday.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shown(picker, "取消"));
        // Two years before the current one: in a year Y, the test taps (Y-2)年, 10月 and 3日, and the
        // field reads Y-2-10-03.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 2;
        tap(picker, year + "年");
        tap(picker, "10月");
        tap(picker, "3日");
        tap(picker, "确定");
        String birthday = year + "-10-03";
        assertEquals(birthday, edit.et_pet_add_birthday.getText().toString());
        edit.tv_pet_save.performClick();

        // The screen finishes after a successful save, and only then is the store read.
        assertTrue(waitUntil(edit::isFinishing));
        JsonObject pet = server.store.find("pets", "dog_name", "旺财");
        // dog_birthday is kept in seconds, so it is multiplied by 1000 before being formatted as
        // year-month-day.
        assertEquals(birthday, GMDateUtil.getStringByFormat(pet.get("dog_birthday").getAsLong() * 1000, GMDateUtil.dateFormatYMD));
        assertEquals("英短", pet.get("dog_species_name").getAsString());
        // The uploaded avatar's stored path begins with attachment/.
        assertTrue(pet.get("dog_avatar").getAsString().startsWith("attachment/"));
        profile.refresh();
        assertTrue(waitUntil(() -> "(2)".equals(count.getText().toString())));
    }

    @Test
    public void petWithoutNameIsRefused() {
        PetEditActivity_ edit = open(PetEditActivity_.class);
        pickBreed(edit, "11");
        // A name of spaces only is refused as if empty.
        edit.et_pet_create_name.setText("  ");
        edit.tv_pet_save.performClick();
        // A short idle lets the toast appear; the store must still hold just its two pets.
        idle(200);

        assertEquals("请输入昵称", lastToast());
        assertEquals(2, server.store.list("pets").size());
    }

    @Test
    public void editAndDeleteMyPet() {
        // Adds a copy of pet 201 under dog_id 301 before 201 is edited and deleted.
        server.store.add("pets", server.store.find("pets", "dog_id", "201").deepCopy()).addProperty("dog_id", "301");
        // The same intent opens pet 201 twice, once to rename it and once to delete it.
        Intent intent = PetEditActivity_.intent(RuntimeEnvironment.getApplication()).isAdd(false).isMine(true).petID("201").get();
        PetEditActivity_ edit = open(PetEditActivity_.class, intent);
        // Waits for the pet's stored name to load before changing it, so the save sends the new
        // name.
        assertTrue(waitUntil(() -> "豆豆".equals(edit.et_pet_create_name.getText().toString())));
        edit.et_pet_create_name.setText("豆豆二世");
        edit.tv_pet_save.performClick();
        assertTrue(waitUntil(edit::isFinishing));
        assertEquals("豆豆二世", server.store.find("pets", "dog_id", "201").get("dog_name").getAsString());

        PetEditActivity_ again = open(PetEditActivity_.class, intent);
        assertTrue(waitUntil(() -> "豆豆二世".equals(again.et_pet_create_name.getText().toString())));
        ArrayList<View> delete = new ArrayList<>();
        // The delete action is found by its text in the title bar, and the positive button of the
        // confirm dialog carries out the delete.
        again.title_bar.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(again::isFinishing));
        assertNull(server.store.find("pets", "dog_id", "201"));
    }

    @Test
    public void breedIsPickedOnTheBreedScreenAndThePetSaved() {
        Intent intent = PetEditActivity_.intent(RuntimeEnvironment.getApplication()).isAdd(false).isMine(true).petID("201").get();
        PetEditActivity_ edit = open(PetEditActivity_.class, intent);
        // Pet 201 starts as 柯基.
        assertTrue(waitUntil(() -> "柯基".equals(edit.tv_pet_type.getText().toString())));
        edit.tv_pet_type.performClick();
        Intent next = nextStarted();
        assertEquals(PetBreedActivity.class.getName(), next.getComponent().getClassName());
        PetBreedActivity breeds = open(PetBreedActivity.class, next);
        // 大类做标签；狗狗的品种，热门的在前
        assertTrue(waitUntil(() -> shown(breeds.getWindow().getDecorView(), "猫咪")));
        ListView dogs = ((PetBreedFragment) breeds.getSupportFragmentManager().getFragments().get(0)).listView;
        assertTrue(waitUntil(() -> dogs.getCount() > dogs.getHeaderViewsCount() + dogs.getFooterViewsCount()));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dogs.getCount(); i++) {
            // Items that are not PetSpeciesResp become null and are dropped, leaving the breed
            // names in list order, with 柯基 appearing twice.
            Object item = dogs.getItemAtPosition(i);
            names.add(item instanceof PetSpeciesResp ? ((PetSpeciesResp) item).getSpe_name() : null);
        }
        names.removeAll(Collections.singleton(null));
        assertEquals(Arrays.asList("柯基", "金毛", "柯基", "泰迪"), names);
        // One row past the headers; the check after the result expects this row to be 金毛.
        int golden = dogs.getHeaderViewsCount() + 1;
        dogs.getAdapter().getView(golden, null, dogs).findViewById(R.id.tv_breed_name).performClick();
        // Tapping a breed name finishes the breed screen right away.
        assertTrue(breeds.isFinishing());

        // Robolectric does not deliver a finished screen's result on its own, so its result code
        // and intent are passed to the edit screen by hand.
        Shadows.shadowOf(edit).receiveResult(next, Shadows.shadowOf(breeds).getResultCode(), Shadows.shadowOf(breeds).getResultIntent());
        assertEquals("金毛", edit.tv_pet_type.getText().toString());
        edit.tv_pet_save.performClick();
        assertTrue(waitUntil(edit::isFinishing));
        // The saved pet carries the new breed name and dog_breed_s 1.
        JsonObject pet = server.store.find("pets", "dog_id", "201");
        assertEquals("金毛", pet.get("dog_species_name").getAsString());
        assertEquals(1, pet.get("dog_breed_s").getAsInt());
    }
}
