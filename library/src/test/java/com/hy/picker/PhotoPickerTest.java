/*
 * Runs the photo picker end to end under Robolectric. A fake MediaStore provider serves three
 * images and one video. open() starts the picker with PhotoPicker.start and builds the activity
 * from the intent that was started. Taps on grid cells drive the picking. Results are checked in
 * the picks list the listener fills, and in the activity's result code and intent. Each helper
 * idles the main looper after acting, so clicks and adapter updates have taken effect before the
 * assertions run.
 */
package com.hy.picker;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hy.picker.PictureSelectorActivity.PicItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * The provider returns these items and the tests compare results against them with equals, so
     * path, size and GIF flag must all survive the round trip.
     */
    private static final PicItem JPG = new PicItem("/sdcard/DCIM/a.jpg", 1200, false);
    private static final PicItem GIF = new PicItem("/sdcard/DCIM/b.gif", 3400, true);
    private static final PicItem PNG = new PicItem("/sdcard/DCIM/c.png", 560, false);
    private static final PicItem MP4 = new PicItem("/sdcard/DCIM/d.mp4", 78000, false);

    /**
     * The device's MediaStore: three images and a video.
     */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Rows are filled in the order path, size, MIME type, which matches the projection the
            // activity asks for and reads by column index.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The video URI yields only MP4. Any other URI yields JPG, GIF, PNG in that order,
            // with selection and sort ignored, so grid positions 0, 1 and 2 are JPG, GIF and PNG.
            boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            for (PicItem item : video ? Arrays.asList(MP4) : Arrays.asList(JPG, GIF, PNG)) {
                // Non-GIF images are all reported as "image/jpeg", PNG included, because the
                // activity only looks for an exact "image/gif".
                cursor.addRow(new Object[]{item.getUri(), item.getSize(), video ? "video/mp4" : item.isGif() ? "image/gif" : "image/jpeg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each call to the listener adds one list, so the number of entries counts how many times a
     * picker delivered.
     */
    private final List<List<PicItem>> picks = new ArrayList<>();

    @Before
    public void setUp() {
        // Registering under MediaStore.AUTHORITY makes the activity's content resolver queries
        // reach Media.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // With the permission already granted, the activity loads the grid in onCreate instead of
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Starts the picker as the apps do and opens the screen it asked for.
     */
    private PictureSelectorActivity open(PhotoPicker picker) {
        // picks::add serves as the OnPickListener. The started intent is taken from the shadow
        // application, which records activities started on the application context.
        picker.start(picks::add);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through resume; idling afterwards lets the RecyclerView lay
        // out its cells.
        ActivityController<PictureSelectorActivity> controller = Robolectric.buildActivity(PictureSelectorActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static RecyclerView list(PictureSelectorActivity activity) {
        RecyclerView list = activity.findViewById(R.id.picker_list);
        // Without an item animator, a changed cell is rebound in place, so the checkbox read right
        // after a tap shows the new state.
        list.setItemAnimator(null);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds laid-out positions; at most three cells fit
        // in one row of four columns.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean checked(RecyclerView list, int position) {
        return ((CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.picker_check)).isChecked();
    }

    @Test
    public void picksUpToTheMaximumAndReturnsThemInPickOrder() {
        // PNG starts picked and the maximum is 2, so the PNG cell at position 2 is checked and the
        // label reads 1 of 2.
        PictureSelectorActivity activity = open(new PhotoPicker().select(new ArrayList<>(Arrays.asList(PNG))).max(2));
        RecyclerView list = list(activity);
        TextView done = activity.findViewById(R.id.picker_done);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(checked(list, 2));
        assertEquals("完成(1/2)", done.getText().toString());

        tap(list, 0);
        // After the JPG tap the picks are PNG and JPG, which is 2 of 2. The GIF tap hits the
        // maximum, so it shows a toast and changes nothing.
        tap(list, 1); // a third pick is over the maximum of 2
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        assertEquals("完成(2/2)", done.getText().toString());

        // The first tap removes PNG, leaving JPG. The second adds PNG back after JPG, which is why
        // the result is JPG then PNG.
        tap(list, 2); // unpick, then pick again: it moves to the end
        tap(list, 2);
        done.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(Arrays.asList(JPG, PNG)), picks);
        assertEquals(PictureSelectorActivity.RESULT_PICKED, shadowOf(activity).getResultCode());
        List<PicItem> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(PictureSelectorActivity.EXTRA_ITEMS);
        assertEquals(Arrays.asList(JPG, PNG), result);
    }

    @Test
    public void listsImagesWithOrWithoutGifsOnlyGifsOrVideos() {
        // By default all 3 images are listed; gif(false) drops the GIF and leaves 2; gifOnly keeps
        // only the GIF whatever the gif flag says.
        assertEquals(3, list(open(new PhotoPicker())).getAdapter().getItemCount());
        assertEquals(2, list(open(new PhotoPicker().gif(false))).getAdapter().getItemCount());
        RecyclerView gifs = list(open(new PhotoPicker().gifOnly(true).gif(true)));
        assertEquals(1, gifs.getAdapter().getItemCount());
        // This picker is never finished with done, so it adds nothing to picks. Only the video
        // picker below delivers, which gives exactly one entry.
        tap(gifs, 0);
        PictureSelectorActivity videos = open(new PhotoPicker().video());
        assertEquals("视频", ((TextView) videos.findViewById(R.id.title)).getText().toString());
        RecyclerView list = list(videos);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        videos.findViewById(R.id.picker_done).performClick();
        assertEquals(Arrays.asList(Arrays.asList(MP4)), picks);
    }

    @Test
    public void backReturnsNothing() {
        // With nothing picked, done is disabled. Back finishes without calling setResult, so there
        // is no result intent and the listener is never called.
        PictureSelectorActivity activity = open(new PhotoPicker().max(1));
        TextView done = activity.findViewById(R.id.picker_done);
        assertFalse(done.isEnabled());
        activity.findViewById(R.id.picker_back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(picks.isEmpty());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
