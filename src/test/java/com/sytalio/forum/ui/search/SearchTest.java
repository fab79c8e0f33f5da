package com.sytalio.forum.ui.search;

import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: a search shows what the stand-in holds (posts, questions, goods, users) and a result opens its post; an empty box with no hint sends nothing. */
public class SearchTest extends AppTest {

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
        List<SearchResultModel> posts = resultsFor("猫", 0, 1);
        assertTrue(posts.stream().anyMatch(m -> m.post != null && m.post.subject.equals("新买的猫爬架，主子很满意")));
        List<SearchResultModel> asks = resultsFor("猫", 1, 3);
        assertTrue(asks.stream().anyMatch(m -> m.ask != null && m.ask.title.equals("猫咪不吃猫粮怎么办")));
        List<SearchResultModel> goods = resultsFor("冻干", 2, 4);
        assertTrue(goods.stream().anyMatch(m -> m.goods != null && m.goods.goodsid == 3001 && m.goods.price == 5900));
        List<SearchResultModel> users = resultsFor("喵星", 3, 5);
        assertTrue(users.stream().anyMatch(m -> m.user != null && m.user.user_id.equals("1002")));
    }

    @Test
    public void emptyKeywordIsNotSearched() {
        SearchActivity.keyWords = "";
        SearchActivity_ search = open(SearchActivity_.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setHint("");
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        assertNull(postsPage(search));
    }
}
