package com.sytalio.forum.ui.goods_search;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;

/** Searching the shop: a word of the goods name finds it, and its row shows in the results. */
public class GoodsSearchTest extends AppTest {

    @Test
    public void searchShowsGoodsFoundByName() {
        GoodsSearchActivity_ search = open(GoodsSearchActivity_.class);
        search.et_search_keyword.setText("冻干");
        search.et_search_keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitUntil(() -> shown(search.findViewById(R.id.fl_search), "冻干鸡肉粒 宠物零食")));
        assertTrue(shown(search.findViewById(R.id.fl_search), "￥59.00"));
    }
}
