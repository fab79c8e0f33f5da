/*
 * Writes a real 40×40 PNG into the cache directory, opens the crop screen on its path, and treats
 * a screen that stays open without any toast as a successful decode.
 */
package com.gm.image.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sytalio.forum.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The avatar crop screen decodes the picture file it is given, in the start's native graphics too. */
public class EditImageCropActivityTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropScreenShowsThePictureFile() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageCropActivity.class);
        intent.putExtra(EditImageCropActivity.KEY_IMAGE_PATH, picture.getPath());
        EditImageCropActivity crop = open(EditImageCropActivity.class, intent);
        // A failed load would show up as the screen finishing or a toast.
        assertFalse(crop.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
