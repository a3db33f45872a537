/*
 * Tests the publish screen under Robolectric: choosing a topic, text, picture and video posts, and
 * the background upload with its progress bar on the main screen. Robolectric does not route
 * results between screens, so each screen started for a result is started by hand, and `answer`
 * then delivers its result to the publish screen. Picture and video posts only hand an intent to
 * `UploadService`, and `upload` runs that service in the same thread before the backend is read
 * with `newest`. Gallery files come from `gallery`, and `pickVideo` uses the field `added` to keep
 * exactly one video in the gallery.
 */
package com.lanrotix.humor.feed;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevik.humor.email.R;
import com.lanrotix.humor.AppB;
import com.lanrotix.humor.MainActivity;
import com.lanrotix.humor.service.UploadService;
import com.lanrotix.humor.ui.activity.AddActivity;
import com.lanrotix.humor.ui.activity.SearchTopicActivity;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import standin.server.StandInServer;
import standin.server.b.BackendB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a topic, a text post, a post with pictures, a video post, following and cancelling an
 * upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Robolectric's application, used for the content resolver, the started services and the cache
     * folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The id of the user created in `setUp`. The tests check posts against it.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
        Hawk.put("new_ip", "127.0.0.1");
        // The upload host, kept under the Hawk key up_domain, also points at the loopback backend,
        // so background uploads reach it.
        Hawk.put("up_domain", "127.0.0.1");
        me = AppB.newUser("作者");
    }

    /** The publish screen, opened by the main screen's publish button. */
    private AddActivity add() throws Exception {
        MainActivity main = FeedTest.main();
        AppB.click(main.findViewById(R.id.iv_publish));
        return (AddActivity) AppB.start(AppB.nextStarted());
    }

    /** Hands the answer of a screen started for a result back to the one that asked. */
    private void answer(Activity from, ShadowActivity.IntentForResult asked, Activity child) {
        // The picked screen must already have finished, because its result code and data are read
        // from its shadow.
        assertTrue(child.isFinishing());
        // Delivers the child's result to the parent's shadow with the original request intent, so
        // the parent's result handler runs as on a device.
        shadowOf(from).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a topic of the hot list in the topic screen. */
    private void topic(AddActivity add, String name) throws Exception {
        AppB.click(add.findViewById(R.id.add_choice));
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        Activity topics = AppB.start(asked.intent);
        RecyclerView hot = topics.findViewById(R.id.hot_recycler);
        // Waits until the hot topics have loaded, since the list is filled after a request.
        assertTrue(AppB.until(() -> hot.getAdapter().getItemCount() > 0, 10000));
        // Clicking the matching row picks the topic and finishes the topic screen, which ends the
        // scan.
        for (int i = 0; !topics.isFinishing(); i++) {
            View row = AppB.row(hot, i);
            if (name.equals(((TextView) row.findViewById(R.id.theme_name)).getText().toString())) {
                AppB.click(row);
            }
        }
        answer(add, asked, topics);
        // The chosen topic is shown wrapped in hash signs.
        assertEquals("#" + name + "#", text(add, R.id.add_choice));
    }

    /** The newest post on the stand-in. */
    private JSONObject newest() throws Exception {
        // Asks the backend for page 1 of the post list with type 2 and takes entry 0 as the post
        // just published.
        return AppB.call("post/list", "{\"type\":2,\"page\":1}").getJSONObject("data").getJSONArray("postList").getJSONObject(0);
    }

    /**
     * The gallery entry inserted last. `pickVideo` deletes it before adding a new video, so each
     * picker run sees one video.
     */
    private Uri added;

    /** A file the device's gallery holds, in the place the gallery gives it (to be written). */
    private File gallery(Uri uri, String name, String mime, int width, int height, int duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // The MIME type lets image and video pickers filter entries. Width, height and duration
        // are what a picker reads without opening the file.
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        // Duration is in milliseconds. Pictures pass 0.
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        added = app.getContentResolver().insert(uri, values);
        // The resolver gives the file path in the DATA column, but no file exists there yet. The
        // caller writes its bytes after the parent folders are made.
        try (Cursor item = app.getContentResolver().query(added, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            item.moveToFirst();
            File file = new File(item.getString(0));
            file.getParentFile().mkdirs();
            return file;
        }
    }

    /** Runs the upload the screen handed to the background service. */
    private void upload() throws Exception {
        // Publishing a picture or video post only starts the service. Its intent is taken here so
        // the upload runs inside the test.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), intent.getComponent().getClassName());
        // Runs the service's `onHandleIntent` at once in the test thread, so the backend holds the
        // post when this returns.
        Robolectric.buildIntentService(UploadService.class, intent).create().handleIntent();
    }

    @Test
    public void aTopicComesFromTheHotListOrASearch() throws Exception {
        AddActivity add = add();
        AppB.click(add.findViewById(R.id.add_choice));
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        Activity topics = AppB.start(asked.intent);
        assertEquals(SearchTopicActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Before a search, the no-data image shows in the search part while the hot list loads.
        assertTrue(AppB.onScreen(topics.findViewById(R.id.iv_no_data)));
        RecyclerView hot = topics.findViewById(R.id.hot_recycler);
        assertTrue(AppB.until(() -> hot.getAdapter().getItemCount() > 0, 10000));
        // Pulling up for more hot topics should toast that there is no more data.
        AppB.pull(topics.findViewById(R.id.moreword_smartRefreshLayout), true);
        assertTrue(AppB.until(() -> AppB.toasted("没有更多数据了"), 10000));

        // Searching with an empty field is refused with a toast.
        AppB.click(topics.findViewById(R.id.lyt_right));
        assertTrue(AppB.toasted("搜索内容不能为空！"));
        ((EditText) topics.findViewById(R.id.edt_search)).setText("萌");
        AppB.click(topics.findViewById(R.id.lyt_right));
        RecyclerView found = topics.findViewById(R.id.search_head_recycler);
        // The search for one character matches exactly one topic.
        assertTrue(AppB.until(() -> found.getAdapter().getItemCount() == 1, 10000));
        View row = AppB.row(found, 0);
        assertEquals("萌宠", ((TextView) row.findViewById(R.id.theme_name)).getText().toString());
        AppB.click(row);
        answer(add, asked, topics);
        assertEquals("#萌宠#", text(add, R.id.add_choice));
        // The back button closes the publish screen without posting.
        View back = add.findViewById(R.id.add_back);
        assertTrue(AppB.onScreen(back));
        AppB.click(back);
        assertTrue(add.isFinishing());
    }

    @Test
    public void aTextPostNeedsATopicAndTextThenGoesToReview() throws Exception {
        AddActivity add = add();
        // Publishing without a topic is refused first, and with a topic but no text next.
        AppB.click(add.findViewById(R.id.add_publish));
        assertTrue(AppB.toasted("请选择话题"));
        topic(add, "冷笑话");
        AppB.click(add.findViewById(R.id.add_publish));
        assertTrue(AppB.toasted("帖子不能为空！"));

        ((EditText) add.findViewById(R.id.add_edit)).setText("一个文字段子");
        // The text has 6 characters and 294 are left, so the limit is 300.
        assertEquals("您还能输入294字", text(add, R.id.add_tvnum));
        AppB.click(add.findViewById(R.id.add_publish));
        // A text post is sent from the screen itself, which finishes once the request is done.
        assertTrue(AppB.until(add::isFinishing, 10000));
        assertTrue(AppB.toasted("发布成功，动态正在审核，请稍等!"));
        JSONObject post = newest();
        assertEquals("一个文字段子", post.getString("content"));
        assertEquals(me, post.getString("userid"));
        // A text post is stored with type 3.
        assertEquals(3, post.getInt("type"));
        assertEquals("冷笑话", post.getString("name"));
    }

    private static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // An in-memory PNG of a 40 by 30 black picture. The width 40 returns later as img_width.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void picturesArePickedThenUploadedInTheBackground() throws Exception {
        for (String name : new String[]{"one.png", "two.png"}) {
            // Two pictures are added to the gallery, so the picker grid has two cells.
            Files.write(gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, "image/png", 40, 30, 0).toPath(), png());
        }
        AddActivity add = add();
        topic(add, "萌宠");
        ((EditText) add.findViewById(R.id.add_edit)).setText("两张图");
        AppB.click(add.findViewById(R.id.add_picture));
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        Activity picker = AppB.start(asked.intent);
        // The request code tells the publish screen that the result holds pictures.
        assertEquals(AddActivity.REQUEST_ALBUM, asked.requestCode);
        // The picker's views have no ids here, so they are reached by position: child 0 of the
        // content is its root, whose child 1 is the grid and child 0 the top bar.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView cells = (RecyclerView) screen.getChildAt(1);
        AppB.click(AppB.row(cells, 0));
        AppB.click(AppB.row(cells, 1));
        // Child 2 of the top bar confirms the two selected pictures and finishes the picker.
        AppB.click(((ViewGroup) screen.getChildAt(0)).getChildAt(2));
        answer(add, asked, picker);
        RecyclerView grid = add.findViewById(R.id.add_recycler);
        // The grid shows the 2 pictures plus one more cell, so it has 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(AppB.onScreen(grid) && AppB.onScreen(AppB.row(grid, 1)));

        AppB.click(add.findViewById(R.id.add_publish));
        // A picture post finishes the screen at once and leaves the upload to the service.
        assertTrue(add.isFinishing());
        upload();
        assertTrue(AppB.until(() -> AppB.toasted("上传成功，动态正在审核，请稍等!"), 10000));
        JSONObject post = newest();
        assertEquals("两张图", post.getString("content"));
        // Picture posts are stored with type 1. Both pictures are stored with their sizes.
        assertEquals(1, post.getInt("type"));
        assertEquals("萌宠", post.getString("name"));
        assertEquals(2, post.getJSONArray("imgArr").length());
        assertEquals(40, post.getJSONArray("imgArr").getJSONObject(0).getInt("img_width"));
    }

    /** Picks a video (the gallery's only one) in the picker the video button opens. */
    private void pickVideo(AddActivity add, String name, long bytes, int seconds) throws Exception {
        // Removes the previous video entry so the new one is the only video in the gallery.
        if (added != null) {
            app.getContentResolver().delete(added, null, null);
        }
        // The MIME type follows the extension: ".mp4" files are video/mp4 and all others
        // video/x-msvideo.
        File file = gallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, name, name.endsWith(".mp4") ? "video/mp4" : "video/x-msvideo", 320, 180, seconds * 1000);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Only the length matters here. Setting it gives the file its size, for example 51
            // MiB, without writing any content.
            out.setLength(bytes);
        }
        // The shadow retriever returns this frame for the file, so a cover can be made from it.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        // Gives the shadow media player the same duration in milliseconds, so playing the preview
        // does not fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        AppB.click(add.findViewById(R.id.add_video));
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        Activity picker = AppB.start(asked.intent);
        assertEquals(AddActivity.REQUEST_VIDEO, asked.requestCode);
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 of the picker's grid is the single video.
        AppB.click(AppB.row((RecyclerView) screen.getChildAt(1), 0));
        answer(add, asked, picker);
    }

    @Test
    public void aVideoIsCheckedThenUploadedWithItsCover() throws Exception {
        AddActivity add = add();
        topic(add, "生活趣事");
        ((EditText) add.findViewById(R.id.add_edit)).setText("一段视频");
        pickVideo(add, "clip.avi", 1024, 15);
        // A video that is not MP4 is refused as soon as it is picked.
        assertTrue(AppB.toasted("上傳視頻只能為mp4格式"));
        // 51 MiB is refused as soon as it is picked.
        pickVideo(add, "big.mp4", 51L * 1024 * 1024, 60);
        assertTrue(AppB.toasted("视频过大请重新选择！"));
        // 31 MiB passes the picker's check but is refused on publishing because it is over 30 MB.
        // The publish button stays enabled so another video can be chosen.
        pickVideo(add, "long.mp4", 31L * 1024 * 1024, 60);
        AppB.click(add.findViewById(R.id.add_publish));
        assertTrue(AppB.toasted("视频不能超过30MB，请重新选择"));
        assertTrue(add.findViewById(R.id.add_publish).isEnabled());
        // A small 15-second MP4 is accepted and shown in the preview.
        pickVideo(add, "clip.mp4", 4096, 15);
        assertEquals(View.VISIBLE, add.findViewById(R.id.videoview).getVisibility());

        AppB.click(add.findViewById(R.id.add_publish));
        assertTrue(add.isFinishing());
        upload();
        assertTrue(AppB.until(() -> AppB.toasted("上传成功，动态正在审核，请稍等!"), 10000));
        JSONObject post = newest();
        assertEquals("一段视频", post.getString("content"));
        assertEquals(2, post.getInt("type"));
        assertEquals("生活趣事", post.getString("name"));
        // The 15-second length is stored as minutes and seconds, and the cover frame as a JPEG.
        assertEquals("00：15", post.getJSONObject("videoArr").getString("play_time"));
        assertTrue(post.getJSONObject("videoArr").getString("video_img").endsWith(".jpg"));
    }

    @Test
    public void thePickedVideoShowsUntilItsDeleteButtonRemovesIt() throws Exception {
        AddActivity add = add();
        pickVideo(add, "clip.mp4", 4096, 15);
        View video = add.findViewById(R.id.videoview);
        View delete = add.findViewById(R.id.video_delete);
        assertTrue(AppB.onScreen(video) && AppB.onScreen(delete));
        // Deleting hides the preview. Picking again shows it again, and the second delete leaves
        // the post without a video.
        AppB.click(delete);
        assertFalse(video.isShown());
        pickVideo(add, "again.mp4", 4096, 15);
        assertTrue(AppB.onScreen(video));
        AppB.click(delete);
        topic(add, "冷笑话");
        ((EditText) add.findViewById(R.id.add_edit)).setText("视频删了");
        AppB.click(add.findViewById(R.id.add_publish));
        assertTrue(AppB.until(add::isFinishing, 10000));
        // With no video and no pictures left, the post goes out as text and no upload service is
        // started.
        assertNull(shadowOf(app).getNextStartedService());
        JSONObject post = newest();
        assertEquals("视频删了", post.getString("content"));
        // The stored post has type 3, the text type.
        assertEquals(3, post.getInt("type"));
    }

    @Test
    public void anUploadShowsItsBarAndIsCancelled() throws Exception {
        // The progress bar lives on the main screen, which gets the service's broadcasts.
        MainActivity main = FeedTest.main();
        View bar = main.findViewById(R.id.layout);
        TextView state = main.findViewById(R.id.id_textview);
        File picture = new File(app.getExternalCacheDir(), "three.png");
        Files.write(picture.toPath(), png());
        // Starts a one-picture upload directly with text, one path, "1" and a topic, without going
        // through the publish screen.
        UploadService.startUploadImage(main, "取消我", new java.util.ArrayList<>(Arrays.asList(picture.getPath())), "1", "冷笑话");
        // While the backend's lock is held, the upload is expected to stay unfinished, so the
        // bar's states can be checked.
        synchronized (StandInServer.shared().backend(BackendB.class)) {
            upload();
            assertTrue(AppB.until(() -> bar.getVisibility() == View.VISIBLE, 10000));
            assertEquals("开始上传图片", state.getText().toString());
            // A progress broadcast of 0.5 is sent by hand. The bar shows it as 50, and the text
            // shows the broadcast's text.
            main.sendBroadcast(new Intent(UploadService.ACTION_UPLOAD_BROADCAST).putExtra(UploadService.UPLOAD_FLAG, UploadService.UPLOAD_ING)
                    .putExtra(UploadService.EXTRA_PROGRESS, 0.5f).putExtra(UploadService.EXTRA_TEXT, "图片上传中"));
            assertTrue(AppB.until(() -> ((ProgressBar) main.findViewById(R.id.id_progress)).getProgress() == 50, 10000));
            assertEquals("图片上传中", state.getText().toString());

            AppB.click(main.findViewById(R.id.cancel_img));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定要取消上传", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Confirming the cancel dialog ends the upload, and the bar's text shows that the
            // upload failed.
            AppB.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            assertTrue(AppB.until(() -> "图片上传失败".equals(state.getText().toString()), 10000));
        }
        // Once the lock is released and 1500 ms have passed, the bar is hidden again.
        AppB.later(1500);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
