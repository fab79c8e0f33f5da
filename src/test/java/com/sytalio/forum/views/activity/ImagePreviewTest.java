/*
 * Opens the image preview activity with three image URLs on AppTest's server and a start position.
 * It checks the "n/total" label at the start and again after moving the ViewPager.
 */
package com.sytalio.forum.views.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Image preview opens at the tapped picture and counts pages as the user swipes. */
public class ImagePreviewTest extends AppTest {

    /**
     * Searches the view tree depth-first and returns the first ViewPager it finds, or null if
     * there is none.
     */
    static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void previewOpensAtTappedImage() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.url() + "/img/1.jpg", server.url() + "/img/2.jpg", server.url() + "/img/3.jpg"));
        // Position 1 is zero-based, meaning the second image, so the label reads "2/3".
        CommonImagePreViewActivity activity = open(CommonImagePreViewActivity_.class,
                CommonImagePreViewActivity_.intent(RuntimeEnvironment.getApplication()).images(images).position(1).get());
        TextView index = activity.findViewById(R.id.tv_image_index);
        assertEquals("2/3", index.getText().toString());

        // Finds the pager by searching below the image container, because it has no id of its own
        // in this code.
        ViewPager pager = pager(activity.findViewById(R.id.fl_image_container));
        assertEquals(1, pager.getCurrentItem());
        // Moving to page 2, the third image, should change the label to "3/3" once the idle lets
        // the page change go through.
        pager.setCurrentItem(2);
        idle(100);
        assertEquals("3/3", index.getText().toString());
    }
}
