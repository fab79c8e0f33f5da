/*
 * Robolectric tests for asking a free question. The editor hands off to SelectAskTypeActivity_,
 * where the user either skips the type or picks the medical type and answers the pet-status
 * questions. The tests also check how SelectImageAdapter reports picture additions and deletions
 * through RecyclerView notifications. Results are checked against the ask_questions records in
 * server.store and against toasts.
 */
package com.sytalio.forum.ui.ask.edit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.ui.ask.edit.adapter.SelectImageAdapter;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Ask a free question. */
public class AskFreeTest extends AppTest {

    @Test
    public void freeQuestionIsSubmittedAfterSkippingTheType() {
        logIn("1001");
        EditFreeAskActivity edit = open(EditFreeAskActivity.class);
        ((EditText) edit.findViewById(R.id.edit_ask_title)).setText("狗狗总是挠耳朵");
        ((EditText) edit.findViewById(R.id.edit_ask_content)).setText("最近一周一直挠，耳朵里有黑色的东西");
        // With a title and content filled in, commit starts the type page instead of posting the
        // question.
        edit.findViewById(R.id.tv_commit).performClick();
        idle(200);
        Intent next = nextStarted();
        assertEquals(SelectAskTypeActivity_.class.getName(), next.getComponent().getClassName());

        SelectAskTypeActivity_ type = open(SelectAskTypeActivity_.class, next);
        ArrayList<View> skip = new ArrayList<>();
        // The skip button is found by its text inside the title bar, and the wait lasts until it
        // has been added.
        assertTrue(waitUntil(() -> {
            type.title_bar.findViewsWithText(skip, "跳过并提交", View.FIND_VIEWS_WITH_TEXT);
            return !skip.isEmpty();
        }));
        skip.get(0).performClick();
        assertTrue(waitUntil(type::isFinishing));
        // The new question is found by its subject, the only field from the form that can identify
        // it.
        JsonObject qst = server.store.find("ask_questions", "subject", "狗狗总是挠耳朵");
        assertNotNull(qst);
        assertEquals("1001", qst.get("uid").getAsString());
        assertEquals("提交成功", lastToast());
    }

    @Test
    public void questionWithoutTitleIsRefused() {
        logIn("1001");
        EditFreeAskActivity edit = open(EditFreeAskActivity.class);
        ((EditText) edit.findViewById(R.id.edit_ask_content)).setText("最近一周一直挠耳朵");
        edit.findViewById(R.id.tv_commit).performClick();
        idle(100);
        // A missing title is refused with a toast and nothing is started.
        assertEquals("请输入标题", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void freeQuestionAboutAPetIsSentWithItsType() {
        logIn("1001");
        // 编辑页选了宠物（豆豆，狗）后交给类型页的请求
        com.sytalio.forum.entity.ask.edit.AskQstReq req = new com.sytalio.forum.entity.ask.edit.AskQstReq();
        com.sytalio.forum.entity.pet.PetResp pet = new com.sytalio.forum.entity.pet.PetResp();
        pet.dog_id = "201";
        pet.dog_breed_s = 1;
        pet.dog_birthday = "1546300800";
        // setPet fills the request's pet fields from this PetResp, as the editor does after a pet
        // is picked.
        req.setPet(pet);
        req.subject = "豆豆一直拉肚子";
        req.content = "两天了，精神还行";
        // The type page is opened with the request already built, so the editor is skipped.
        SelectAskTypeActivity_ type = open(SelectAskTypeActivity_.class,
                SelectAskTypeActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).askQstReq(req).get());
        // The medical option's title is filled only after the page has loaded its types, so the
        // test waits for it.
        assertTrue(waitUntil(() -> ((android.widget.TextView) type.select_medical.findViewById(R.id.tv_medical_title)).getText().length() > 0));

        type.select_medical.performClick();
        // Picking the medical type shows its status questions.
        assertTrue(type.select_medical.findViewById(R.id.ll_status).isShown());
        // Committing with no deworming answer is refused, because only deworming is asked for this
        // pet.
        type.tv_commit.performClick();
        idle(100);
        // 豆豆的疫苗时间已从提醒记录得知，只问驱虫情况
        assertEquals("请选择驱虫情况", lastToast());

        type.select_medical.findViewById(R.id.rb_pet_first_status_no).performClick();
        type.tv_commit.performClick();
        assertTrue(waitUntil(type::isFinishing));
        JsonObject qst = server.store.find("ask_questions", "subject", "豆豆一直拉肚子");
        // The question is stored with type 1 and pet 201.
        assertEquals(1, qst.get("type").getAsInt());
        assertEquals(201, qst.get("pet_id").getAsInt());
        // 问题记下所答的驱虫情况和已知的疫苗情况，列表按它们显示
        assertEquals(0, qst.get("is_insect").getAsInt());
        assertEquals(1, qst.get("is_immune").getAsInt());
    }

    @Test
    public void deletingTheMiddlePictureTakesOneCell() {
        logIn("1001");
        EditFreeAskActivity edit = open(EditFreeAskActivity.class);
        ArrayList<ImageModel> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pictures.add(ImageModel.buildFileUrl("/sdcard/DCIM/" + i + ".jpg"));
        }
        edit.selectImageAdapter.add(pictures);
        // told starts from the current count and then follows each insert or remove notification,
        // so it ends up matching what the RecyclerView was told.
        int[] told = {edit.selectImageAdapter.getItemCount()};
        edit.selectImageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        idle(100);
        // Three pictures plus the add cell make four cells; deleting child 1 should give 4 - 1 = 3
        // both in the adapter and in told.
        edit.rcy_image.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // 三张删去第二张：剩两张和添加格子，列表得知的也是三格
        assertEquals(3, edit.selectImageAdapter.getItemCount());
        assertEquals(3, told[0]);
    }

    @Test
    public void addingTwoPicturesToThreePutsThemAfterTheThree() {
        logIn("1001");
        EditFreeAskActivity edit = open(EditFreeAskActivity.class);
        ArrayList<ImageModel> first = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            first.add(ImageModel.buildFileUrl("/sdcard/DCIM/" + i + ".jpg"));
        }
        edit.selectImageAdapter.add(first);
        idle(100);
        // -1 stays if no insert is notified.
        int[] insertedAt = {-1};
        edit.selectImageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { insertedAt[0] = start; }
        });
        ArrayList<ImageModel> more = new ArrayList<>();
        for (int i = 3; i < 5; i++) {
            more.add(ImageModel.buildFileUrl("/sdcard/DCIM/" + i + ".jpg"));
        }
        // The three earlier pictures sit at positions 0 to 2, so the two new ones must be inserted
        // starting at position 3.
        edit.selectImageAdapter.add(more);
        idle(100);
        // 三张后再选两张：新的两张排在第四、五格，原来第四格的添加格子移到最后
        assertEquals(3, insertedAt[0]);
        // Position 3 now holds a picture holder rather than the add cell.
        assertTrue(edit.rcy_image.findViewHolderForAdapterPosition(3) instanceof SelectImageAdapter.SelectImageViewHolder);
        // Five pictures plus the add cell make 6 cells.
        assertEquals(6, edit.selectImageAdapter.getItemCount());
    }
}
