/*
 * Tests the photo picker and its bottom strip of chosen pictures. MediaProvider is registered
 * under MediaStore.AUTHORITY, so the picker's image queries return one row whose DATA column is
 * the static picture path. SlowEmptyMediaProvider blocks its query on the scanning latch and then
 * returns no rows. The picker is started through SelectedPhotoActivity.launch from a plain
 * activity and opened with the intent that call starts. The first test registers itself on the
 * default EventBus, so onEvent keeps the SelectedPhotoEvent the picker posts. The two strip tests
 * drive RecycleAdapter and SendBottomPictureLayout without the picker.
 */
package com.gm.photo.choose.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.gm.photo.choose.R;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.gm.photo.choose.ui.recycle.RecycleViewHolder;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.AppTest;
import com.sytalio.photo.choose.bean.PublishType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import de.greenrobot.event.EventBus;

/** The picker lists the device's pictures and hands the chosen one back to its caller. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectedPhotoActivityTest extends AppTest {

    /**
     * Static because Robolectric creates the provider itself from its class; each test sets it
     * before registering the provider.
     */
    static String picture;

    /** The device's media store, holding one picture. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and order, so every query gets the same single row.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Static for the same reason; the test that uses SlowEmptyMediaProvider makes a fresh latch of
     * count 1 before registering it.
     */
    static CountDownLatch scanning;

    /** A media store with no pictures, answering only once the test lets it. */
    public static class SlowEmptyMediaProvider extends MediaProvider {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            try {
                // Blocks the querying thread until the test counts down, so the query is still
                // running when the picker is destroyed.
                scanning.await();
            } catch (InterruptedException e) {
                // Rethrown unchecked, since query cannot declare a checked exception.
                throw new RuntimeException(e);
            }
            return new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        }
    }

    /**
     * Last event from the picker; null until one is posted.
     */
    SelectedPhotoEvent chosen;

    /**
     * Found by the default EventBus through its onEvent naming rule once the test registers
     * itself.
     */
    public void onEvent(SelectedPhotoEvent event) {
        chosen = event;
    }

    @Test
    public void pickedPictureGoesBackToTheCaller() throws Exception {
        // The file is written under the app's external files dir, so a real file exists at the
        // path the provider returns.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, "cat.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a few bytes so the file is not empty.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        picture = file.getAbsolutePath();
        // Registered after picture is set, so the picker's queries hit MediaProvider with this
        // path.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Grants storage read and camera permissions before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered before the launch, so the event posted on finish is caught.
        EventBus.getDefault().register(this);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument comes back as the event's fromType, checked as 7 below.
        SelectedPhotoActivity.launch(caller, PublishType.PHOTO, 9, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SelectedPhotoActivity picker = open(SelectedPhotoActivity.class, intent);
        GridView grid = picker.findViewById(R.id.gv_content);
        // Two cells: the first starts the camera, as the next test shows, and the second is the
        // provider's one picture.
        assertTrue(waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2));

        ImageView check = grid.getChildAt(1).findViewById(R.id.iv_item_select);
        // The check icon's pixel at (12,12) is sampled before and after the tap; NATIVE graphics
        // mode makes the bitmap hold real pixels.
        int unpicked = ((BitmapDrawable) check.getDrawable()).getBitmap().getPixel(12, 12);
        grid.getChildAt(1).findViewById(R.id.iv_item_image).performClick();
        // 选中与未选中的勾选框颜色一眼能分开
        int picked = ((BitmapDrawable) check.getDrawable()).getBitmap().getPixel(12, 12);
        // Sum of per-channel differences; for example, white 255,255,255 against 0,200,0 gives
        // 255+55+255 = 565, well over 150.
        int apart = Math.abs(Color.red(picked) - Color.red(unpicked)) + Math.abs(Color.green(picked) - Color.green(unpicked))
                + Math.abs(Color.blue(picked) - Color.blue(unpicked));
        assertTrue("colour distance " + apart, apart > 150);
        picker.findViewById(R.id.tv_finish).performClick();

        // fromType echoes launch's last argument, and the first selected path is the provider's
        // path.
        assertEquals(7, chosen.fromType);
        assertEquals(picture, chosen.selectedPaths.get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void takingAPhotoHandsTheCameraAContentUri() throws Exception {
        // Only the path string is needed; no file is written, because only the camera intent is
        // checked.
        picture = "/sdcard/DCIM/cat.jpg";
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectedPhotoActivity.launch(caller, PublishType.PHOTO, 9, 7);
        SelectedPhotoActivity picker = open(SelectedPhotoActivity.class, shadowOf(caller).getNextStartedActivity());
        GridView grid = picker.findViewById(R.id.gv_content);
        assertTrue(waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2));

        grid.getChildAt(0).findViewById(R.id.iv_item_image).performClick();
        // Tapping the first cell starts the capture intent instead of choosing a picture.
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // 相机拿到的是本应用 FileProvider 的 content:// 地址，Android 7 起 file:// 地址交给别的应用会被拒
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The authority must be this app's file provider.
        assertEquals("com.sytalio.forum.fileprovider", output.getAuthority());
    }

    @Test
    public void withoutStorageThePickerCloses() {
        // Storage is reported unmounted before launch, so the picker sees it while starting.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectedPhotoActivity.launch(caller, PublishType.PHOTO, 9, 7);
        SelectedPhotoActivity picker = open(SelectedPhotoActivity.class, shadowOf(caller).getNextStartedActivity());
        // 没有外部存储：提示后关掉，不留下没有图片列表的页面
        assertTrue(picker.isFinishing());
    }

    @Test
    public void removingOneOfTheMostPicturesBringsBackTheAddCell() {
        ArrayList<String> paths = new ArrayList<>();
        // Fills the adapter with exactly MAX_COUNT paths, so the strip starts full.
        for (int i = 0; i < SendBottomPictureLayout.MAX_COUNT; i++) {
            paths.add("/sdcard/DCIM/" + i + ".jpg");
        }
        RecycleAdapter adapter = new RecycleAdapter(RuntimeEnvironment.getApplication(), paths);
        // An array so the anonymous observer can change it: it adds inserted counts and subtracts
        // removed ones, so any change made without a matching notice leaves it apart from
        // getItemCount.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        // Removes by path, the third of the list.
        adapter.remove(paths.get(2));
        // 删掉一张后添加格子回来，列表得知的格数和实有的一样
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @Test
    public void tappingAPictureAfterRemovingAnEarlierOneGivesItsPlace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SendBottomPictureLayout strip = new SendBottomPictureLayout(host);
        host.setContentView(strip);
        // The height is set in px and initView called before any pictures are shown.
        strip.setLayoutHeightInPx(100);
        strip.initView(false, false);
        int[] tapped = {-1};
        // tapped stays -1 unless onClickImage runs.
        strip.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {
            @Override public void onClickImage(View view, int position) { tapped[0] = position; }
            @Override public void onClickAdd(View view) { }
        });
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add("/sdcard/DCIM/" + i + ".jpg");
        }
        strip.showSelectedPicture(paths);
        // idle lets the RecyclerView lay out its holders before they are looked up by position.
        idle(300);
        RecyclerView list = strip.getRecycleView();
        ((RecycleViewHolder) list.findViewHolderForAdapterPosition(0)).icv_image.mCloseButton.performClick();
        // After picture 0 of three is removed, 2.jpg sits at position 1, so tapping that holder
        // must report 1, not its old 2.
        idle(500);
        ((RecycleViewHolder) list.findViewHolderForAdapterPosition(1)).icv_image.performClick();
        // 删掉第一张后点最后一张：回调给的是它现在的位置
        assertEquals(1, tapped[0]);
    }

    @Test
    public void leavingWhileThePicturesAreReadLeavesThePickerAlone() {
        // Fresh latch with count 1; the provider's query waits on it.
        scanning = new CountDownLatch(1);
        Robolectric.setupContentProvider(SlowEmptyMediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectedPhotoActivity.launch(caller, PublishType.PHOTO, 9, 7);
        ActivityController<SelectedPhotoActivity> picker =
                Robolectric.buildActivity(SelectedPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // The picker is torn down while its query is still blocked.
        picker.pause().stop().destroy();
        // Only now does the query return its empty result, after the picker is destroyed.
        scanning.countDown();
        // Gives any work queued by the late result time to run before the toast is checked.
        idle(500);
        // 读完图片时选图页已经没了：不再对它关加载框、提示没有图片或建文件夹列表
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
