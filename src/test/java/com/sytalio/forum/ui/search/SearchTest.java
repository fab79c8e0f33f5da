/*
 * Robolectric tests for the search screen. A search runs by setting `et_search` and firing
 * `IME_ACTION_SEARCH`. The activity then puts a `SearchFragment` in `fl_result`, whose `ViewPager`
 * holds one `SearchByTypeFragment` per result type. `postsPage` and `resultsFor` walk the
 * activity's and the fragment's managers to reach those lists. Tests that need particular data add
 * rows to `server.store` (threads, posts, hot words, redirects) before opening the screen. The
 * empty-box tests set the static `SearchActivity.keyWords` before `open`.
 */
package com.sytalio.forum.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.gm.lib.net.GMApiHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.entity.search.SearchWordsReq;
import com.sytalio.forum.entity.search.SearchWordsResp;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.record.listener.RecogEventListener;
import com.sytalio.forum.utils.record.listener.SimpleRecogListener;
import com.sytalio.forum.utils.record.model.RecogResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A search shows what the stand-in holds (posts, questions, goods, users) and a result opens its post; hot tags and redirected keywords open their pages; an empty box with no hint sends nothing. */
public class SearchTest extends AppTest {

    /**
     * Returns the first type page that has a view inside any `SearchFragment`, or null when no
     * search has run. The empty-box and redirect tests rely on that null.
     */
    private static SearchByTypeFragment postsPage(SearchActivity_ search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof SearchByTypeFragment && page.getView() != null) {
                        return (SearchByTypeFragment) page;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks the first row after the headers. The count check prevents reading past the adapter
     * when the list holds only headers.
     */
    private static boolean isPost(ListView list) {
        int position = list.getHeaderViewsCount();
        return list.getAdapter() != null && list.getAdapter().getCount() > position
                && list.getAdapter().getItem(position) instanceof SearchResultModel
                && ((SearchResultModel) list.getAdapter().getItem(position)).post != null;
    }

    @Test
    public void searchShowsMatchingPostThatOpens() {
        SearchActivity_ search = open(SearchActivity_.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("猫爬架");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitUntil(() -> postsPage(search) != null && postsPage(search).listView != null
                && isPost(postsPage(search).listView)));
        ListView list = postsPage(search).listView;
        // 结果页在搜索栏下占满余下的高度
        assertTrue(search.findViewById(R.id.fl_result).getHeight() > 0);
        assertTrue(list.isShown() && list.getHeight() > 0);
        int position = list.getHeaderViewsCount();
        // 结果条目自己接点击（BaseSearchDelegate.launchDetail）
        list.getAdapter().getView(position, null, list).performClick();
        assertEquals(PostDetailNewActivity_.class.getName(), nextStarted().getComponent().getClassName());

        // 再搜一次：新的结果页加在上一次的上面，要把它盖住
        box.setText("狗粮");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup results = search.findViewById(R.id.fl_result);
        assertTrue(waitUntil(() -> results.getChildCount() == 2));
        assertEquals(PixelFormat.OPAQUE, results.getChildAt(1).getBackground().getOpacity());
    }

    /** The results' view built again (the fragment detached and attached) shows its four tabs and pages again. */
    @Test
    public void rebuiltResultsViewShowsItsPagesAgain() {
        SearchActivity_ search = open(SearchActivity_.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("猫爬架");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitUntil(() -> postsPage(search) != null && isPost(postsPage(search).listView)));
        idle(1600); // 同一请求 1.5 秒内只发一次（NetDealUtil）
        FragmentManager fm = search.getSupportFragmentManager();
        Fragment results = fm.findFragmentById(R.id.fl_result);
        // Detach and attach with `commitNow` destroy and rebuild the fragment's view
        // synchronously, so the checks that follow see the rebuilt view.
        fm.beginTransaction().detach(results).commitNow();
        fm.beginTransaction().attach(results).commitNow();
        assertNotNull(((ViewPager) results.getView().findViewById(R.id.view_pager)).getAdapter());
        assertEquals(4, ((TabLayout) results.getView().findViewById(R.id.tabs)).getTabCount());
        assertTrue(waitUntil(() -> postsPage(search) != null && postsPage(search).listView.isShown() && isPost(postsPage(search).listView)));
    }

    /** What the result tab of the type lists for a word typed into a new search screen's box. */
    private List<SearchResultModel> resultsFor(String word, int tab, int type) {
        SearchActivity_ search = open(SearchActivity_.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<SearchResultModel> found = new ArrayList<>();
        waitUntil(() -> {
            found.clear();
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchFragment && f.getView() != null) {
                    ((ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(tab);
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        ListView list = page instanceof SearchByTypeFragment && ((SearchByTypeFragment) page).type == type
                                ? ((SearchByTypeFragment) page).listView : null;
                        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                            if (list.getAdapter().getItem(i) instanceof SearchResultModel) {
                                found.add((SearchResultModel) list.getAdapter().getItem(i));
                            }
                        }
                    }
                }
            }
            return !found.isEmpty();
        });
        return found;
    }

    @Test
    public void aWordFindsPostsQuestionsGoodsAndUsers() {
        // Tabs 0 to 3 pair with types 1, 3, 4 and 5: posts, questions, goods and users.
        List<SearchResultModel> posts = resultsFor("猫", 0, 1);
        assertTrue(posts.stream().anyMatch(m -> m.post != null && m.post.tid.equals("502")));
        List<SearchResultModel> asks = resultsFor("猫", 1, 3);
        assertTrue(asks.stream().anyMatch(m -> m.ask != null && m.ask.title.equals("猫咪不吃猫粮怎么办")));
        List<SearchResultModel> goods = resultsFor("冻干", 2, 4);
        assertTrue(goods.stream().anyMatch(m -> m.goods != null && m.goods.goodsid == 3001 && m.goods.price == 5900));
        List<SearchResultModel> users = resultsFor("喵星", 3, 5);
        assertTrue(users.stream().anyMatch(m -> m.user != null && m.user.user_id.equals("1002")));
    }

    /** A question in the results opens its own detail page, not a post's. */
    @Test
    public void questionResultOpensItsDetail() {
        SearchResultModel question = resultsFor("猫", 1, 3).stream().filter(m -> m.ask != null).findFirst().get();
        // `launchDetail` only needs a started activity, so a bare `Activity` is enough.
        question.launchDetail(Robolectric.buildActivity(Activity.class).setup().get());
        Intent page = nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebviewActivity.KEY_URL).endsWith("ask-detail/601"));
    }

    /** A post's row shows its thread's subject over its text (not the text twice) and the thread's likes. */
    @Test
    public void postRowShowsItsThreadsSubjectAndLikes() {
        logIn("1002");
        // `deepCopy` leaves thread 601 unchanged. The copy becomes thread 9001, with one like from
        // 1002, the logged-in user, so the row should read as liked.
        JsonObject thread = server.store.find("threads", "tid", "601").deepCopy();
        thread.addProperty("tid", 9001);
        thread.addProperty("subject", "兔兔学会握手");
        thread.addProperty("content", "每天练十分钟，第三天就会了");
        thread.addProperty("like_num", 1);
        thread.add("likers", JsonParser.parseString("[\"1002\"]"));
        server.store.add("threads", thread);
        // 首页条目的文字是发帖时的标题
        JsonObject post = server.store.find("posts", "info_id", "502").deepCopy();
        post.addProperty("info_id", 9001);
        post.addProperty("content", "兔兔学会握手");
        server.store.add("posts", post);
        // The row takes its subject from the thread and its `firstPost` from the thread's content,
        // not the post's text repeated.
        BasePostListModel row = resultsFor("握手", 0, 1).get(0).post;
        assertEquals("兔兔学会握手", row.subject);
        assertEquals("每天练十分钟，第三天就会了", row.firstPost);
        assertEquals("1", row.likecount);
        assertTrue(row.isLiked());
    }

    /** A hot tag on the search page opens its own web page. */
    @Test
    public void hotTagOpensItsPage() {
        // The hot word is stored before the screen opens, so the screen's first load of hot words
        // includes it.
        JsonObject word = new JsonObject();
        word.addProperty("keyword", "布偶猫");
        word.addProperty("descrip", "大家都在搜：布偶猫");
        word.addProperty("url", "https://m.example/hot/ragdoll.html");
        server.store.add("hot_words", word);
        SearchActivity_ search = open(SearchActivity_.class);
        ArrayList<View> tags = new ArrayList<>();
        assertTrue(waitUntil(() -> {
            // Searches only inside `nkwl_bookmark`. Each poll appends its matches to `tags`, so
            // only the first match is clicked.
            search.findViewById(R.id.nkwl_bookmark).findViewsWithText(tags, "布偶猫", View.FIND_VIEWS_WITH_TEXT);
            return !tags.isEmpty();
        }));
        tags.get(0).performClick();
        Intent page = nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example/hot/ragdoll.html", page.getStringExtra(WebviewActivity.KEY_URL));
    }

    /** A keyword the store redirects opens its page instead of the results. */
    @Test
    public void redirectedKeywordOpensItsPage() {
        JsonObject redirect = new JsonObject();
        redirect.addProperty("keyword", "驱虫药");
        redirect.addProperty("type", 0);
        redirect.addProperty("url", "https://m.example/deworm.html");
        redirect.addProperty("title", "驱虫指南");
        server.store.add("search_redirects", redirect);
        SearchActivity_ search = open(SearchActivity_.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("驱虫药");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent[] page = new Intent[1];
        // Keeps the first non-null intent that `nextStarted` returns, then stops polling.
        assertTrue(waitUntil(() -> page[0] != null || (page[0] = nextStarted()) != null));
        assertEquals(WebviewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("https://m.example/deworm.html", page[0].getStringExtra(WebviewActivity.KEY_URL));
        // No results page was created for a redirected keyword.
        assertNull(postsPage(search));
    }

    /** A voice search the engine ends with an error keeps the engine's own text in the origin result. */
    @Test
    public void voiceErrorKeepsTheEnginesDescription() {
        // Feeds the listener an `asr.finish` event whose JSON carries the error both at the top
        // level and in `origin_result`. Only `onAsrFinishError` keeps its argument.
        // `String.valueOf` turns a missing `desc` into "null", so the check fails as an assertion
        // instead of throwing.
        RecogResult[] finished = new RecogResult[1];
        new RecogEventListener(new SimpleRecogListener() {
            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String descErrorCode, String descMessage, RecogResult result) {
                finished[0] = result;
            }

            @Override
            public void onError() {
            }

            @Override
            public void onResult(String result) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        }).onEvent("asr.finish", "{\"origin_result\":{\"sn\":\"\",\"error\":7,\"desc\":\"No recognition result\",\"sub_error\":7001},"
                + "\"error\":7,\"desc\":\"No recognition result\",\"sub_error\":7001}", null, 0, 0);
        assertEquals("No recognition result", String.valueOf(finished[0].getOrigalResult().desc));
    }

    @Test
    public void emptyKeywordIsNotSearched() {
        // The box holds only spaces, and both the hint and `keyWords` are empty; after 300 ms
        // there must still be no results page.
        SearchActivity.keyWords = "";
        SearchActivity_ search = open(SearchActivity_.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setHint("");
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        assertNull(postsPage(search));
    }

    /** No hot word ever set the box's hint: an empty box sends nothing and the screen stays. */
    @Test
    public void emptyBoxWithoutHintIsNotSearched() {
        // Here `keyWords` is null and the box is left untouched.
        SearchActivity.keyWords = null;
        SearchActivity_ search = open(SearchActivity_.class);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        assertNull(postsPage(search));
    }

    /** A hot word that comes without its keyword has no news. */
    @Test
    public void hotWordWithoutKeywordHasNoNews() {
        // Removes `keyword` from the first stored hot word before the request is made, then waits
        // for the parsed response and checks `isHaveNews`.
        server.store.list("hot_words").get(0).remove("keyword");
        SearchWordsResp[] got = new SearchWordsResp[1];
        new SearchWordsReq().httpData(RuntimeEnvironment.getApplication(), new GMApiHandler<SearchWordsResp>() {
            @Override
            public void onGMSuccess(SearchWordsResp result) {
                got[0] = result;
            }
        });
        assertTrue(waitUntil(() -> got[0] != null));
        assertFalse(got[0].isHaveNews());
    }
}
