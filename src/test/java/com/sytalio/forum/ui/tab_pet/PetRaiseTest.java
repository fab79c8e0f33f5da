package com.sytalio.forum.ui.tab_pet;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sytalio.forum.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** Job 25: the pet-raise tab's daily tips, help Q&A with its ranking, and hot topics. */
public class PetRaiseTest extends AppTest {

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void tabPagesLoadFromServer() {
        logIn("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetRaiseFragment tab = PetRaiseFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.findViewById(android.R.id.content);

        assertTrue(waitUntil(() -> shows(root, "狗狗夏季防中暑的五个要点")));
        tab.goToHelp();
        assertTrue(waitUntil(() -> shows(root, "猫咪不爱喝水怎么办？") && shows(root, "喵星人")));
        tab.vpPetRaisePager.setCurrentItem(2);
        assertTrue(waitUntil(() -> shows(root, "#晒出你家主子的睡姿")));
    }
}
