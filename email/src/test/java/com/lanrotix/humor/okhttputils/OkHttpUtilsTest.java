/*
 * Drives OkHttpUtils through Robolectric against a server at the address in B, recording every
 * callback as a line in one shared event list. Each test starts one request and passes a condition
 * and 5000 to AppB.until, which must return true. It then checks the order and content of the
 * recorded events. The answer and error callbacks record whether they ran on the main looper, so
 * the assertions also check which thread the results reach.
 */
package com.lanrotix.humor.okhttputils;

import android.os.Looper;

import com.lanrotix.humor.AppB;
import com.lanrotix.humor.okhttputils.callback.FileCallBack;
import com.lanrotix.humor.okhttputils.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The HTTP helper every job goes through: answers and failures reach the main thread, uploads
 * report progress, downloads land in the named file.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private static final String B = "http://127.0.0.1:8088/zk5ei/";
    /**
     * JUnit makes a fresh instance for each test, so this list starts empty in every test and
     * holds only that test's events.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
    }

    /**
     * Each callback appends one string. "answer" and "error" carry true when the call ran on the
     * main looper, so "answer true {...}" means the body was delivered on the main thread.
     */
    private StringCallback record() {
        return new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The float is printed as Java formats it, so a fully sent body shows up as
                // "progress 1.0".
                events.add("progress " + progress);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                events.add("error " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onResponse(String response, int id) {
                events.add("answer " + (Looper.myLooper() == Looper.getMainLooper()) + " " + response);
            }

            @Override
            public void onAfter(int id) {
                events.add("after");
            }
        };
    }

    @Test
    public void aFailedAnswerGoesToOnErrorThenOnAfter() throws Exception {
        // Posts an empty "data" parameter to a path the test expects to fail, and waits for
        // onAfter because it is the last callback.
        OkHttpUtils.post().addParams("data", "").url(B + "no/such/path").build().execute(record());
        assertTrue(AppB.until(() -> events.contains("after"), 5000));
        // The exact list means onError ran on the main thread, then onAfter, with no progress or
        // answer events in between.
        assertEquals("[error true, after]", events.toString());
    }

    @Test
    public void anUploadReportsProgressUpToTheWholeBody() throws Exception {
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            // Writes 64 × 1024 = 65536 zero bytes, so the upload carries a file part of known,
            // non-trivial size.
            out.write(new byte[64 * 1024]);
        }
        JSONObject data = new JSONObject().put("userid", "1001").put("type", 0);
        OkHttpUtils.post().addParams("data", data.toString()).addFile("avatar", "a.png", avatar).getParams()
                .url(B + "userinfo/modify").build().execute(record());
        assertTrue(AppB.until(() -> events.contains("after"), 5000));
        // Passing the event log as the message prints it when the assertion fails; a value of 1.0
        // means progress reached the whole body.
        assertTrue(events.toString(), events.indexOf("progress 1.0") >= 0);
        // The last event is "after", so the answer must be second to last: on the main thread,
        // with a JSON body starting with code 200.
        assertTrue(events.toString(), events.get(events.size() - 2).startsWith("answer true {\"code\":200"));
    }

    @Test
    public void aDownloadIsSavedUnderTheGivenName() throws Exception {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures").getPath();
        List<File> saved = new ArrayList<>();
        OkHttpUtils.get().url("http://127.0.0.1:8088/uploads/b-splash.png").build().execute(new FileCallBack(dir, "s.png") {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(File response, int id) {
                saved.add(response);
            }
        });
        // onError records nothing, so a failed download shows up only as this wait returning
        // false.
        assertTrue(AppB.until(() -> !saved.isEmpty(), 5000));
        assertEquals(new File(dir, "s.png"), saved.get(0));
        assertTrue(saved.get(0).length() > 0);
    }
}
