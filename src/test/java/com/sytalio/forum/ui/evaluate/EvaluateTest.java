/*
 * Robolectric tests for the product-testing screens: the home list, sign-up, the detail screen,
 * the review and report editors, the ranking and comments on reports. Each test seeds or edits
 * JSON rows in server.store, opens screens with their generated intent builders, and then asserts
 * on both the views and the table rows the app wrote. Screens load asynchronously, so every check
 * that depends on loaded data is polled through waitUntil inside assertTrue. Before a click that
 * starts another screen, tests set ActivityOnlyOneUtil.interTime to 0, and openNext then opens the
 * intent that click produced. listShows and anyListShows check list contents by building each
 * adapter row rather than relying on rows already laid out.
 */
package com.sytalio.forum.ui.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.evaluate.trial.view.EditEvaluateHeaderView;
import com.sytalio.forum.ui.evaluate.trial.view.EditTrialExpTypeViewContainer;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Product testing — the running test shows on the home list, sign up with the default address once. */
public class EvaluateTest extends AppTest {


    @Test
    public void signUpForRunningTest() {
        // Sign-up needs a signed-in user; uid 1001 is also the user this file later checks
        // collects, comments and points against.
        logIn("1001");
        EvaluateHomeActivity home = open(EvaluateHomeActivity_.class);
        // Index 0 is taken to be the home list fragment; the cast fails if the activity holds
        // another fragment first.
        EvaluateHomeFragment list = (EvaluateHomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Exactly one row is expected from the seeded data; the count is polled because the list
        // fills after its request returns.
        assertTrue(waitUntil(() -> list.mAdapter.getCount() == 1));
        assertEquals("宠物智能饮水机", list.mAdapter.getItem(0).name);

        // eid(901) is the same evaluation the home list showed; the generated builder puts the id
        // into the intent.
        JoinEvaluateActivity join = open(JoinEvaluateActivity_.class,
                JoinEvaluateActivity_.intent(RuntimeEnvironment.getApplication()).eid(901).get());
        TextView address = join.findViewById(R.id.tv_address);
        // Submit is clicked only after the address text has arrived, so the click does not run
        // ahead of the address request.
        assertTrue(waitUntil(() -> address.getText().toString().endsWith("文三路 88 号")));
        join.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitUntil(() -> join.isSuccess));
        // Two applicants are expected: the one already in the seed (uid 1002, per a later test)
        // plus the one just added.
        assertEquals(2, server.store.where("evaluation_applicants", "evaluation_id", "901").size());

        // The second click is not preceded by idle and the toast is read without polling, so the
        // refusal must show at once on the click.
        join.findViewById(R.id.tv_submit).performClick();
        assertEquals("请不要重复报名！", lastToast());
    }

    @Test
    public void aTestIsKeptAndLetGo() {
        logIn("1001");
        EvaluateDetailActivity detail = openDetail();
        detail.findViewById(R.id.tv_collect).performClick();
        // Both waits are needed: the first confirms the server row, the second that the screen now
        // knows it is collected, so the next click un-collects.
        assertTrue(waitUntil(() -> server.store.where("evaluation_collects", "uid", "1001").size() == 1));
        assertTrue(waitUntil(() -> detail.goodsHomeResp.isCollect()));
        idle(1600); // the app drops the same request within 1.5 s
        detail.findViewById(R.id.tv_collect).performClick();
        // The same button, clicked once the screen is in the collected state, must remove the row
        // again.
        assertTrue(waitUntil(() -> server.store.where("evaluation_collects", "uid", "1001").isEmpty()));
    }

    /** The detail, left after it loaded, stops its clock: the countdown no longer moves. */
    @Test
    public void leftDetailStopsItsClock() {
        // An ActivityController is built here instead of using open, so the test can drive pause,
        // stop and destroy itself; setup() runs create, start and resume.
        ActivityController<EvaluateDetailActivity_> controller = Robolectric.buildActivity(EvaluateDetailActivity_.class,
                EvaluateDetailActivity_.intent(RuntimeEnvironment.getApplication()).eId(901).get()).setup();
        EvaluateDetailActivity detail = controller.get();
        assertTrue(waitUntil(() -> detail.goodsHomeResp != null));
        // Teardown happens only after goodsHomeResp has loaded, so the countdown has data to tick
        // on.
        controller.pause().stop().destroy();
        // now_time is sampled after destroy; idling 2.5 s gives any running timer time to fire, so
        // equality shows nothing updated it.
        long now = detail.goodsHomeResp.now_time;
        idle(2500);
        assertEquals(now, detail.goodsHomeResp.now_time);
    }

    /**
     * Shared by the detail tests; it returns only once goodsHomeResp is set, so callers can click
     * views bound to the loaded evaluation.
     */
    private EvaluateDetailActivity openDetail() {
        EvaluateDetailActivity detail = open(EvaluateDetailActivity_.class,
                EvaluateDetailActivity_.intent(RuntimeEnvironment.getApplication()).eId(901).get());
        assertTrue(waitUntil(() -> detail.goodsHomeResp != null));
        return detail;
    }

    /** Opens the screen the app started last. */
    @SuppressWarnings("unchecked")
    private Activity openNext() throws ClassNotFoundException {
        // The intent's component names the class; a missing class throws ClassNotFoundException,
        // and an intent without a component would make getComponent() null.
        Intent next = nextStarted();
        return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Gives every score of the form four stars. */
    private static void rate(Activity form) {
        // Two bars are awaited because the form builds one bar per score item; the JSON seeded
        // elsewhere scores pid 1 and pid 2.
        EditEvaluateHeaderView rate = form.findViewById(R.id.evaluate_rate);
        assertTrue(waitUntil(() -> rate.bars.size() == 2));
        for (RatingBar bar : rate.bars) {
            bar.setRating(4);
        }
    }

    @Test
    public void reviewOfATestIsTaken() throws Exception {
        logIn("1001");
        EvaluateDetailActivity detail = openDetail();
        // Zeroed just before the click so ActivityOnlyOneUtil does not block starting the editor
        // right after the detail screen opened.
        ActivityOnlyOneUtil.interTime = 0;
        detail.findViewById(R.id.tv_critique).performClick();
        Activity edit = openNext();
        rate(edit);
        ((EditText) edit.findViewById(R.id.edit_comment)).setText("出水很安静，猫咪很喜欢喝");
        edit.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitUntil(() -> server.store.where("evaluation_comments", "evaluation_id", "901").size() == 1));
        // 330 is the member's integral after the review's award is added to the seeded balance;
        // the review row is awaited first so the award has been written.
        assertEquals(330, server.store.find("member_points", "uid", "1001").get("integral").getAsInt());

        idle(1600); // the app drops the same request within 1.5 s
        // The second submit goes through the request filter after the idle and must be refused by
        // the app's own already-submitted check.
        edit.findViewById(R.id.tv_submit).performClick();
        // the award toast before it is the app's own picture toast, not a text
        assertTrue(waitUntil(() -> ShadowToast.getLatestToast().getView() instanceof TextView && "您已经提交过了".equals(lastToast())));
        // The refused submit must not add a second comment row.
        assertEquals(1, server.store.where("evaluation_comments", "evaluation_id", "901").size());
    }

    @Test
    public void trialUserWritesAReportThatIsListed() throws Exception {
        logIn("1002"); // signed up in the seed
        JsonObject test = server.store.find("evaluations", "evaluation_id", "901");
        // Times in the store are in seconds, like the created fields seeded elsewhere in this
        // file.
        long now = System.currentTimeMillis() / 1000;
        // The trial ended 100 s ago and reporting opened 50 s ago, which puts 901 in its report
        // phase, so the detail action offers to submit a report.
        test.addProperty("end_time", now - 100);
        test.addProperty("report_start_time", now - 50);
        EvaluateDetailActivity detail = openDetail();
        assertTrue(waitUntil(() -> "提交试用报告".equals(detail.tv_action.getText().toString())));
        ActivityOnlyOneUtil.interTime = 0;
        detail.ll_action.performClick();
        Activity edit = openNext();
        rate(edit);
        // The container builds three parts; only parts 1 and 2 get text here.
        EditTrialExpTypeViewContainer parts = edit.findViewById(R.id.etv_container);
        assertTrue(waitUntil(() -> parts.childView.size() == 3));
        ((EditText) edit.findViewById(R.id.edit_title)).setText("饮水机用了两周");
        parts.childView.get(1).edit_comment.setText("每天自动循环，水一直很干净");
        parts.childView.get(2).edit_comment.setText("值得入手");
        // 选择宠物
        edit.findViewById(R.id.rl_select_pet).performClick();
        // The intent from the pet picker click is not opened; receiveResult hands the activity
        // PetAPI.RESULT_SELECT_PET and a PetModel extra as if the picker had returned, so the
        // report carries pet_id 202.
        Intent pick = nextStarted();
        PetResp pet = new PetResp();
        pet.dog_id = "202";
        Shadows.shadowOf(edit).receiveResult(pick, PetAPI.RESULT_SELECT_PET, new Intent().putExtra("PetModel", pet));

        edit.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitUntil(() -> server.store.where("evaluation_reports", "evaluation_id", "901").size() == 1));
        JsonObject report = server.store.find("evaluation_reports", "evaluation_id", "901");
        assertEquals("饮水机用了两周", report.get("title").getAsString());
        assertEquals("202", report.get("pet_id").getAsString());

        // the detail the user comes back to reloads itself and now offers the user's report
        assertTrue(waitUntil(() -> "查看我的试用报告".equals(detail.tv_action.getText().toString())));
        // Zeroed again, because the earlier start within the same second would otherwise block the
        // next one.
        ActivityOnlyOneUtil.interTime = 0;
        detail.ll_action.performClick();
        Activity mine = openNext();
        // The report list is a PullToRefreshListView inside fl_container; getRefreshableView gives
        // the inner ListView that the adapter fills.
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.fl_container).findViewById(R.id.lvContent)).getRefreshableView();
        // Both the report title and the text of one part must show in the list.
        assertTrue(waitUntil(() -> listShows(rows, "饮水机用了两周") && listShows(rows, "每天自动循环，水一直很干净")));
    }

    @Test
    public void rankingListsAnEvaluatedGoods() {
        // No login is needed; this comment row gives 901 scores of 4 and 5 so that it has
        // something to rank on.
        JsonObject review = new JsonObject();
        review.addProperty("evaluation_id", "901");
        review.addProperty("uid", "1002");
        review.add("scoreinfo", com.google.gson.JsonParser.parseString("[{\"pid\":1,\"score\":4},{\"pid\":2,\"score\":5}]"));
        review.addProperty("created", System.currentTimeMillis() / 1000);
        server.store.add("evaluation_comments", review);
        EvaluateRankActivity rank = open(EvaluateRankActivity_.class,
                EvaluateRankActivity_.intent(RuntimeEnvironment.getApplication()).cID(1).cName("饮水喂食").get());
        assertTrue(waitUntil(() -> anyListShows(rank.getWindow().getDecorView(), "宠物智能饮水机")));
        // 历史榜：同一商品在本月的排名里
        rank.findViewById(R.id.rbtn_rank_history).performClick();
        android.support.v4.view.ViewPager pager = rank.findViewById(R.id.fb_viewpager);
        assertTrue(waitUntil(() -> pager.getCurrentItem() == 1 && rank.findViewById(R.id.gv_tags) != null
                && anyListShows((View) rank.findViewById(R.id.gv_tags).getParent(), "宠物智能饮水机")));
    }

    @Test
    public void headerShowsThePriceAndThePlaceOnTheRanking() {
        // deepCopy keeps the seeded 901 row unchanged while 902 is built from it.
        JsonObject feeder = server.store.find("evaluations", "evaluation_id", "901").deepCopy();
        feeder.addProperty("evaluation_id", 902);
        feeder.addProperty("name", "宠物自动喂食器");
        feeder.addProperty("price", "89");
        feeder.addProperty("goods_id", "3001");
        feeder.addProperty("sku_id", "4001");
        server.store.add("evaluations", feeder);
        // Each evaluation gets one score item: 5 for 901 and 3 for 902, so 902 ranks below 901 and
        // the header reads place 2.
        for (String[] scored : new String[][]{{"901", "5"}, {"902", "3"}}) {
            JsonObject review = new JsonObject();
            review.addProperty("evaluation_id", scored[0]);
            review.addProperty("uid", "1002");
            review.add("scoreinfo", com.google.gson.JsonParser.parseString("[{\"pid\":1,\"score\":" + scored[1] + "}]"));
            review.addProperty("created", System.currentTimeMillis() / 1000);
            server.store.add("evaluation_comments", review);
        }
        EvaluateDetailActivity detail = open(EvaluateDetailActivity_.class,
                EvaluateDetailActivity_.intent(RuntimeEnvironment.getApplication()).eId(902).get());
        // The header is polled because ll_banners only appears after the detail has loaded.
        assertTrue(waitUntil(() -> detail.findViewById(R.id.ll_banners) != null));
        View header = detail.findViewById(R.id.ll_banners);
        assertEquals("饮水喂食排行榜第2位", ((TextView) header.findViewById(R.id.tv_rank)).getText().toString());
        // The price stored as the string "89" must be shown with a yen sign in front.
        assertEquals("¥89", ((TextView) header.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(header.findViewById(R.id.tv_buy).isShown());
    }

    @Test
    public void aReportTakesACommentThatShows() throws Exception {
        // User 1001 comments on a report written by user 1002.
        logIn("1001");
        JsonObject report = new JsonObject();
        report.addProperty("evaluation_id", "901");
        report.addProperty("uid", "1002");
        report.addProperty("title", "饮水机用了两周");
        report.addProperty("pet_id", "202");
        report.add("scoreinfo", com.google.gson.JsonParser.parseString("[{\"pid\":1,\"score\":4},{\"pid\":2,\"score\":5}]"));
        report.add("commentinfo", com.google.gson.JsonParser.parseString("[{\"pid\":-2,\"comment\":\"值得入手\"}]"));
        report.addProperty("created", System.currentTimeMillis() / 1000);
        // The store fills in an id on the added object, which the intent and the final lookup read
        // back.
        server.store.add("evaluation_reports", report);
        Activity detail = open(com.sytalio.forum.ui.evaluate.trial.TrialExperienceDetailActivity_.class,
                com.sytalio.forum.ui.evaluate.trial.TrialExperienceDetailActivity_.intent(RuntimeEnvironment.getApplication())
                        .reportId(report.get("id").getAsInt()).get());
        assertTrue(waitUntil(() -> detail.findViewById(R.id.rich_edit) != null));
        ((EditText) detail.findViewById(R.id.rich_edit)).setText("请问每天耗电多少");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(waitUntil(() -> anyListShows(detail.getWindow().getDecorView(), "请问每天耗电多少")));
        // The comment row carries the commenter's uid, 1001, not the report author's.
        assertEquals("1001", server.store.find("evaluation_report_comments", "report_id", report.get("id").getAsString()).get("uid").getAsString());
    }

    /** Whether any list under the view shows the text. */
    private static boolean anyListShows(View view, String text) {
        // A ListView whose rows miss the text is still searched below, since a ListView is also a
        // ViewGroup.
        if (view instanceof ListView && listShows((ListView) view, text)) {
            return true;
        }
        // The instanceof test in the loop condition makes a leaf view end the search with no
        // children visited.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (anyListShows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a row (or header) of the list holds the text; the rows are made as the list would make them. */
    private static boolean listShows(ListView list, String text) {
        // A null adapter counts as no match; each row is built by getView with no view to reuse,
        // so rows not yet laid out are checked too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
            list.getAdapter().getView(i, null, list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
