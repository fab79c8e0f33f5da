package com.sytalio.forum.ui.goods_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;

import org.junit.Test;

/** Job 38, searching the shop: a word of the goods name finds it. */
public class GoodsSearchTest extends AppTest {

    @Test
    public void searchFindsGoodsByName() {
        GoodsSearchActivity_ search = open(GoodsSearchActivity_.class);
        search.et_search_keyword.setText("冻干");
        search.et_search_keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitUntil(() -> first(search) != null));
        assertEquals("冻干鸡肉粒 宠物零食", first(search).goods_name);
    }

    /** The first goods in the list of the first (default order) result tab. */
    private static GoodsResp first(GoodsSearchActivity_ search) {
        PullToRefreshListView list = search.findViewById(R.id.fl_search).findViewById(R.id.lvContent);
        if (list == null) {
            return null;
        }
        ListView lv = list.getRefreshableView();
        Object item = lv.getCount() > lv.getHeaderViewsCount() ? lv.getItemAtPosition(lv.getHeaderViewsCount()) : null;
        return item instanceof GoodsResp ? (GoodsResp) item : null;
    }
}
