package com.sytalio.forum.ui.search;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: a search shows what the stand-in holds and a result opens its post; an empty box with no hint sends nothing. */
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
