package com.sytalio.forum.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.pet.PetActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An H5 page asks the app to pick one of my pets. */
public class SelectPetTest extends AppTest {

    @Test
    public void pickedPetGoesBackToThePage() {
        logIn("1001");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.KEY_TITLE, "选择宠物").putExtra(WebviewActivity.KEY_URL, "about:blank");
        WebviewActivity web = open(WebviewActivity.class, page);
        // The intent started while the web screen opens is taken off first, so the next
        // nextStarted returns the picker's intent.
        nextStarted();
        // callback names the page function to answer, and param carries a URI-encoded JSON object.
        web.selectPetHandler.handleUrl(Uri.parse("gm://selectPet?callback=onPet&param=" + Uri.encode("{\"id\":\"201\"}")));
        Intent select = nextStarted();
        assertEquals(PetActivity_.class.getName(), select.getComponent().getClassName());

        PetActivity_ pets = open(PetActivity_.class, select);
        ListView list = (ListView) pets.findViewById(R.id.lv_pets);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(pets.isFinishing());

        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are delivered to the web screen by hand.
        Shadows.shadowOf(web).receiveResult(select, Shadows.shadowOf(pets).getResultCode(), Shadows.shadowOf(pets).getResultIntent());
        // The answer passes the picked pet as {id:201} to gm['onPet'].
        assertEquals("javascript:gm['onPet']({id:201});", Shadows.shadowOf(web.selectPetHandler.webView).getLastLoadedUrl());
    }
}
