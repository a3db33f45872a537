/*
 * Drives the publish flow end to end under Robolectric. The main screen's publish button opens
 * AddActivity, and its topic label opens SearchActivity, whose chosen topic the helpers hand back
 * by hand. Text posts are saved directly. Picture and video posts are handed to UploadService,
 * which upload() runs itself. Every test then reads the newest entry of user 4's post list to
 * check what was stored. setUp signs in the same account before each test, so each test expects
 * its post to land in that list.
 */
package com.lanbevik.mvp.activitys;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevik.common.service.UploadService;
import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a text, picture or video post from the main screen's publish button, choosing or
 * creating its topic.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
        AppA.login("13800000004");
    }

    /** The publish screen, as the main screen's publish button opens it. */
    private static AddActivity add() throws Exception {
        MainActivity main = AppA.main();
        // The click only records the publish screen's intent; nextStarted() yields it and
        // AppA.start turns it into the running screen.
        main.findViewById(R.id.iv_publish).performClick();
        return AppA.start(AppA.nextStarted());
    }

    /**
     * Reads a TextView's current text; it throws ClassCastException if the id names another kind
     * of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        AppA.later(0);
        a.findViewById(id).performClick();
    }

    /** The topic screen the topic label opens. */
    private static SearchActivity topics(AddActivity add) throws Exception {
        tap(add, R.id.add_choice);
        SearchActivity search = AppA.start(AppA.nextStarted());
        AppA.settle(true);
        return search;
    }

    /** The topic screen has closed with its choice: the publish screen hears of it. */
    private static void chosen(AddActivity add, SearchActivity search) {
        // The search screen must already have set its result and called finish. receiveResult then
        // hands that code and intent to the publish screen's onActivityResult, because Robolectric
        // does not pass results between activities by itself.
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Picks the first hot topic for the post. */
    private static void hotTopic(AddActivity add) throws Exception {
        SearchActivity search = topics(add);
        pick(add, search);
    }

    private static void pick(AddActivity add, SearchActivity search) {
        ((RecyclerView) search.findViewById(R.id.hot_recycler)).getChildAt(0).performClick();
        chosen(add, search);
    }

    /** The newest post of user 4. */
    private static JSONObject newest() throws Exception {
        // Reads page 1 of user 4's list, visited as user 4, and takes entry 0 as the latest post.
        // The list must be non-empty and newest first, or getJSONObject(0) throws or reads an
        // older post.
        return AppA.call("/api/User/post_list", new JSONObject().put("visit_id", 4).put("user_id", 4).put("page", 1).toString())
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
    }

    /** Runs the upload the publish screen handed to the service, as Android runs a started service. */
    private static void upload() throws Exception {
        // Takes started-service intents one at a time, skipping any not aimed at UploadService.
        // The upload must have been started, since a null intent ends the loop with a
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Clears earlier toasts so the wait below ends only on one raised during this upload.
        ShadowToast.reset();
        // Builds the service with the recorded intent and runs onCreate, then onStartCommand with
        // flags 0 and start id 1, as for a first start.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        // The upload ends with a toast, so waiting up to 20000 ms for any toast is how the test
        // knows it has finished.
        AppA.until(() -> AppA.toast() != null, 20000);
    }

    private static String notification() {
        // Returns the title extra of the first notification held by the manager; get(0) throws if
        // none was posted, so call it only after upload().
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title");
    }

    /** Taps the button with this text in the confirmation dialog the screen shows. */
    private static void confirm(AddActivity add, String button) {
        AppA.later(0);
        // The dialog is a DialogFragment added under the tag CircleDialog. Its own window's decor
        // view is searched, because the dialog's buttons are not in the activity's view tree.
        View root = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("CircleDialog")).getDialog().getWindow().getDecorView();
        find(root, button).performClick();
        AppA.later(0);
    }

    private static View find(View v, String text) {
        // Depth-first search for the first TextView (buttons included) whose text matches exactly.
        // Views that are not groups skip the loop, and null means no match anywhere under v.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void publishesATextPostUnderAChosenTopic() throws Exception {
        AddActivity add = add();
        // Publishing before any topic is chosen is refused with a toast, and the screen stays
        // open.
        tap(add, R.id.add_publish);
        assertEquals("请选择话题", AppA.toast());
        SearchActivity search = topics(add);
        RecyclerView hot = search.findViewById(R.id.hot_recycler);
        // Scrolling to the last hot topic reaches the end of the list, which the screen reports
        // with a toast.
        hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        AppA.later(1000);
        assertEquals("全部内容加载完毕!", AppA.toast());
        pick(add, search);
        String topic = text(add, R.id.add_choice);
        // The chosen topic is shown wrapped in # marks, which the final assertion rebuilds from
        // subject_name.
        assertTrue(topic.matches("#.+#"));
        tap(add, R.id.add_publish);
        assertEquals("帖子不能为空！", AppA.toast());

        ((EditText) add.findViewById(R.id.add_edit)).append("今天也要开心");
        // The counter starts at 300 characters: typing six leaves 300 − 6 = 294.
        assertEquals("您还能输入294字", text(add, R.id.add_tvnum));
        assertEquals(topic, text(add, R.id.add_choice));
        tap(add, R.id.add_publish);
        // Text posts are sent directly, so the screen finishing within 10000 ms marks success.
        AppA.until(add::isFinishing, 10000);
        assertEquals("发布成功，动态正在审核，请稍等!", AppA.toast());
        JSONObject post = newest();
        assertEquals("今天也要开心", post.getString("content"));
        // The server records type 3 for this text-only post, against 1 for pictures and 2 for a
        // video in the next test.
        assertEquals(3, post.getInt("type"));
        assertEquals(topic, "#" + post.getString("subject_name") + "#");
    }

    @Test
    public void publishesPicturesAndAVideoThroughTheUploadServiceUpTo30Mb() throws Exception {
        // Five files: pictures a.png and b.png, video v.mp4, and big.png and huge.mp4, which are
        // grown to 31 << 20 = 32,505,856 bytes (31 MiB) so they exceed the 30 MB limit the screen
        // enforces.
        List<File> files = AppA.media("a.png", "b.png", "big.png", "v.mp4", "huge.mp4");
        try (RandomAccessFile big = new RandomAccessFile(files.get(2), "rw"); RandomAccessFile huge = new RandomAccessFile(files.get(4), "rw")) {
            big.setLength(31 << 20);
            huge.setLength(31 << 20);
        }
        // Registers a 16 × 16 frame at time 1 for v.mp4, so the shadowed MediaMetadataRetriever
        // can give the video a cover, which is checked through video_img.
        ShadowMediaMetadataRetriever.addFrame(files.get(3).getPath(), 1, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));

        AddActivity add = add();
        hotTopic(add);
        tap(add, R.id.add_picture);
        AppA.pick(2);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_recycler).getVisibility());
        ((EditText) add.findViewById(R.id.add_edit)).append("两张图");
        tap(add, R.id.add_publish);
        // A media post finishes the screen at once and leaves the work to UploadService, so the
        // post exists only after upload() runs.
        assertTrue(add.isFinishing());
        upload();
        assertEquals("上传成功，动态正在审核，请稍等!", AppA.toast());
        assertEquals("分享成功", notification());
        JSONObject post = newest();
        assertEquals(1, post.getInt("type"));
        assertEquals("两张图", post.getString("content"));
        assertEquals(2, post.getJSONArray("thumb").length());

        add = add();
        hotTopic(add);
        tap(add, R.id.add_picture);
        AppA.pick(3);
        tap(add, R.id.add_video);
        // Switching to video after picking pictures asks for confirmation. Accepting hides the
        // picture grid, so the post carries the video alone.
        confirm(add, "确定");
        assertEquals(View.GONE, add.findViewById(R.id.add_recycler).getVisibility());
        AppA.pick(1);
        assertEquals(View.VISIBLE, add.findViewById(R.id.video_relative).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.add_recycler).getVisibility());
        tap(add, R.id.add_publish);
        assertTrue(add.isFinishing());
        upload();
        post = newest();
        assertEquals(2, post.getInt("type"));
        assertTrue(post.getString("video").endsWith(".mp4"));
        assertTrue(post.getString("video_img").endsWith(".jpg"));

        add = add();
        hotTopic(add);
        tap(add, R.id.add_picture);
        AppA.pick(3);
        tap(add, R.id.add_publish);
        // The picked pictures now include an oversized one; the refusal leaves the publish button
        // enabled for another try.
        assertEquals("图片不许超过30M，请重新选择", AppA.toast());
        assertTrue(add.findViewById(R.id.add_publish).isEnabled());
        tap(add, R.id.add_video);
        confirm(add, "确定");
        // This time the video picker is driven directly. Its row at adapter position 1 is tapped
        // and then done, and the toast that follows shows that the choice is over the limit.
        Activity picker = AppA.start(AppA.nextStarted());
        RecyclerView list = picker.findViewById(com.hy.picker.R.id.picker_list);
        AppA.later(0);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppA.later(0);
        picker.findViewById(com.hy.picker.R.id.picker_done).performClick();
        tap(add, R.id.add_publish);
        assertEquals("视频不能超过30MB，请重新选择", AppA.toast());
        assertTrue(add.findViewById(R.id.add_publish).isEnabled());
    }

    /** Searches for the words with the search button; answers the found topics' list. */
    private static RecyclerView search(SearchActivity search, String words) throws Exception {
        ((EditText) search.findViewById(R.id.edt_search)).setText(words);
        // Fills the field, then submits with the search button; the found list is read only after
        // AppA.settle(true) returns.
        tap(search, R.id.lyt_right);
        AppA.settle(true);
        return search.findViewById(R.id.search_head_recycler);
    }

    /**
     * Returns the name in the first laid-out row of a found list; it throws if the list has no
     * rows.
     */
    private static String first(RecyclerView found) {
        return ((TextView) found.getChildAt(0).findViewById(R.id.search_head_name)).getText().toString();
    }

    @Test
    public void searchesTopicsKeepsTheirHistoryAndCreatesANewOne() throws Exception {
        AddActivity add = add();
        SearchActivity search = topics(add);
        // An empty query only gets a toast.
        tap(search, R.id.lyt_right);
        assertEquals("搜索内容不能为空！", AppA.toast());
        assertEquals("萌宠日常", first(search(search, "萌宠")));
        RecyclerView found = search(search, "冷");
        assertEquals("冷笑话", first(found));
        ListView history = search.findViewById(R.id.search_sqlList);
        // Two searches give two history entries, newest first, so position 1 holds the earlier 萌宠
        // query.
        assertEquals(2, history.getAdapter().getCount());
        // Tapping a history entry reruns its query: the field takes its words and the list shows
        // its topic again. No entry is added, since deleting one afterwards leaves exactly 1.
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 0);
        AppA.settle(true);
        assertEquals("萌宠", text(search, R.id.edt_search));
        assertEquals("萌宠日常", first(found));
        history.getAdapter().getView(0, null, history).findViewById(R.id.search_delete).performClick();
        assertEquals(1, history.getAdapter().getCount());
        tap(search, R.id.search_head_clear);
        assertEquals(0, history.getAdapter().getCount());

        // nanoTime % 100000 adds a suffix from 0 to 99999, making a topic name that earlier runs
        // are unlikely to have created.
        String name = "话题" + System.nanoTime() % 100000;
        search(search, name);
        // With no match, the screen offers a row for creating a topic named after the query.
        assertEquals("没有搜索到相关话题", AppA.toast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_addRelative).getVisibility());
        assertEquals(name, text(search, R.id.search_head_addName));
        // Creating the topic finishes the search screen with that new topic as the choice.
        tap(search, R.id.search_addRelative);
        chosen(add, search);
        assertEquals("#" + name + "#", text(add, R.id.add_choice));
        ((EditText) add.findViewById(R.id.add_edit)).append("新话题的第一帖");
        tap(add, R.id.add_publish);
        AppA.until(add::isFinishing, 10000);
        assertEquals(name, newest().getString("subject_name"));
    }
}
