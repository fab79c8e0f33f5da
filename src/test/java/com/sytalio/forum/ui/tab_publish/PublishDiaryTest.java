/*
 * Drives diary publishing end to end. A real picture file is handed to the photo confirmation
 * screen, and its "use" button must start the publish screen. Sending text there must create a
 * diary on the test server whose first image is the uploaded attachment's URL. Each screen is
 * opened from the intent the previous click started, so the steps only work in this order.
 */
package com.sytalio.forum.ui.tab_publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** A photo picked from the phone is confirmed, then published as a diary with its text. */
public class PublishDiaryTest extends AppTest {

    @Test
    public void publishesPickedPhotoAsDiary() throws Exception {
        logIn("1001");
        File picture = File.createTempFile("cat", ".jpg");
        // The file holds a real 4 by 4 RGB JPEG rather than empty bytes, so any code that decodes
        // or uploads the picture gets a readable image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());

        // 选好的图片先到确认页，“使用”后进入发表页
        PhotoConfirmActivity.launch(RuntimeEnvironment.getApplication(), picked);
        Activity confirm = open(PhotoConfirmActivity_.class, nextStarted());
        confirm.findViewById(R.id.btn_use).performClick();
        Intent publish = nextStarted();
        assertEquals(PublishActivity_.class.getName(), publish.getComponent().getClassName());

        Activity screen = open(PublishActivity_.class, publish);
        ((EditText) screen.findViewById(R.id.et_publish)).setText("咪咪今天学会了握手");
        screen.findViewById(R.id.btn_send).performClick();

        // Sending does not finish at once, so the test waits until a diary with this content
        // exists; find returns null until then.
        assertTrue(waitUntil(() -> server.store.find("diaries", "content", "咪咪今天学会了握手") != null));
        JsonObject diary = server.store.find("diaries", "content", "咪咪今天学会了握手");
        assertEquals("1001", diary.get("uid").getAsString());
        // The diary's first image must equal the URL of the first stored attachment, which ties
        // the diary to the upload of the picked photo.
        assertEquals(server.store.list("attachments").get(0).get("url"), diary.getAsJsonArray("images").get(0));
        assertTrue(waitUntil(screen::isFinishing));
    }
}
