/*
 * Robolectric tests for the knowledge school: the home page, a category, a knowledge page and a
 * scene page. Each test opens a screen, waits until expected text is laid out, then clicks a grid
 * or list item. It reads the intent that the click started through `nextStarted` and checks its
 * target and its `cid` or `kid` extra, sometimes opening that intent next. Content comes from the
 * school data in `server.store`.
 */
package com.sytalio.forum.ui.school;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The knowledge school. */
public class SchoolTest extends AppTest {

    /**
     * Stricter than a plain visibility check: a matched view must be shown and also have nonzero
     * height, so text in a view that has not been laid out doesn't count.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && v.getHeight() > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void schoolHomeShowsCategoriesAndOpensOne() {
        SchoolActivity_ school = open(SchoolActivity_.class);
        View root = school.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(root, "喂养") && shows(root, "健康")));
        assertTrue(shows(root, "新手养狗"));

        GridView grid = (GridView) root.findViewById(R.id.gv_category);
        // Clicks position 0 with id 0. The extra defaults to 0 when it is missing, so the check on
        // 41 also catches an intent that has no `cid`.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(SchoolCategoryActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(41L, next.getLongExtra("cid", 0));
    }

    @Test
    public void categoryListsItsKnowledgeAndAKnowledgePageShowsIt() {
        SchoolCategoryActivity_ category = open(SchoolCategoryActivity_.class,
                SchoolCategoryActivity_.intent(RuntimeEnvironment.getApplication()).cid(41L).get());
        View root = category.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(root, "幼犬喂养") && shows(root, "幼犬一天喂几次")));

        GridView knowledge = (GridView) root.findViewById(R.id.gv_third_category);
        // The first knowledge entry of category 41 must open the detail page for `kid` 51.
        knowledge.performItemClick(knowledge.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(KnowledgeDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(51L, next.getLongExtra("kid", 0));
        KnowledgeDetailActivity_ page = open(KnowledgeDetailActivity_.class, next);
        View pageRoot = page.getWindow().getDecorView();
        // 知识点的说明、专家观点和相关帖子
        assertTrue(waitUntil(() -> shows(pageRoot, "一天喂四次") && shows(pageRoot, "李医生")));
        // 相关帖子排在说明下面
        ListView posts = ((KnowledgeDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container)).listView;
        // Scans every list position and skips items of other types, until one is a post whose
        // subject matches.
        assertTrue(waitUntil(() -> {
            for (int i = 0; i < posts.getCount(); i++) {
                Object item = posts.getItemAtPosition(i);
                if (item instanceof KnowledgeDetailWrappModel && "豆豆第一次洗澡".equals(((KnowledgeDetailWrappModel) item).post.subject)) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** A knowledge entry without posts or goods: switching to goods and back keeps one error block. */
    @Test
    public void knowledgeWithoutPostsSwitchesTabs() {
        KnowledgeDetailActivity_ page = open(KnowledgeDetailActivity_.class,
                KnowledgeDetailActivity_.intent(RuntimeEnvironment.getApplication()).kid(52L).get());
        // A one-element array lets the lambda store the fragment it finds, because a lambda can
        // capture only effectively final locals.
        KnowledgeDetailFragment[] list = new KnowledgeDetailFragment[1];
        assertTrue(waitUntil(() -> (list[0] = (KnowledgeDetailFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container)) != null && list[0].errorLayout.isShown()));
        // The header count before the tab switches must equal the count after switching to goods
        // and back; an error block added a second time would raise it.
        int headers = list[0].listView.getHeaderViewsCount();
        list[0].headerView.findViewById(R.id.rtn_goods).performClick();
        settle();
        list[0].headerView.findViewById(R.id.rtn_experience).performClick();
        idle(300);
        assertEquals(headers, list[0].listView.getHeaderViewsCount());
    }

    @Test
    public void sceneOpensFromSchoolHome() {
        SchoolActivity_ school = open(SchoolActivity_.class);
        View root = school.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(root, "新手养狗")));
        AdapterView<?> scenes = (AdapterView<?>) root.findViewById(R.id.rcl_scene);
        // Clicks the first scene, at position 0.
        scenes.performItemClick(scenes.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(SchoolSceneActivity_.class.getName(), next.getComponent().getClassName());

        // 拖动的头部和内容都在，页面打开并显示场景名、场景的图文和第一个子场景的帖子
        SchoolSceneActivity_ scene = open(SchoolSceneActivity_.class, next);
        View page = scene.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(page, "新手养狗")));
        // Nonzero height means the pager under the draggable header was laid out.
        assertTrue(scene.view_pager.getHeight() > 0);
        assertTrue(waitUntil(() -> shows(page, "第一次养狗，先做好这三件事") && shows(page, "豆豆第一次洗澡")));
    }
}
