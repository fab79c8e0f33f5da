package com.sytalio.forum.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.TwoLevel;

import org.junit.Test;

/** Job 38, browsing by category: the stand-in's dog categories are listed. */
public class CategoryTest extends AppTest {

    @Test
    public void categoriesAreListed() {
        CategoryActivity_ category = open(CategoryActivity_.class);
        assertTrue(waitUntil(() -> {
            ListView two = category.findViewById(R.id.lv_two_level);
            return two != null && two.getAdapter() != null && two.getAdapter().getCount() == 1;
        }));
        ListView two = category.findViewById(R.id.lv_two_level);
        assertEquals("狗狗零食", ((TwoLevel) two.getAdapter().getItem(0)).name);
    }
}
