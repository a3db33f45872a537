package com.lanbevik.humor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lanbevik.common.entity.LoginResult;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for app A: the stand-in server, the setting that points the app at this machine,
 * starting activities as Android does and running the main looper.
 */
public final class AppA {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private AppA() {
    }

    /** The stand-in server on 8089, the domain list "localhost", the start-up permissions granted. */
    public static void setUp() throws Exception {
        StandInServer.shared();
        // answers to an earlier test's calls are no part of this one: let them come, then drop them
        settle(false);
        ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(
                android.os.Looper.getMainLooper().getQueue())).reset();
        // ButterKnife's double-tap guard is static; a test that ended right after a tap left it shut
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // an earlier test's screens are gone: none of them hears this test's events
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        Hawk.put("domain", new ArrayList<>(Collections.singletonList("localhost")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** One client for the direct calls: a new one each time leaves the server a connection open per call. */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Calls backend A directly as the app does: the JSON AES-encrypted in "data", the answer decrypted. */
    public static JSONObject call(String path, String json) throws Exception {
        Request request = new Request.Builder().url("http://localhost:8089" + path)
                .post(new FormBody.Builder().add("data", AesUtils.encrypt(json)).build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return new JSONObject(AesUtils.decrypt(response.body().string()));
        }
    }

    /** The server's answer to the login screen's request, with the seed password. */
    public static JSONObject loginAnswer(String mobile) throws Exception {
        return call("/api/Auth/loginMobile", new JSONObject().put("mobile", mobile)
                .put("password", "123456").put("area_code", "+86").toString());
    }

    /** Logs in as the login screen does: the server's login answer kept by CacheUserUtils.save. */
    public static LoginResult.User login(String mobile) throws Exception {
        return login(loginAnswer(mobile));
    }

    /** Keeps a login answer as the app does: parsed as JokeClient parses it, saved by CacheUserUtils. */
    public static LoginResult.User login(JSONObject answer) {
        LoginResult.User user = new Gson().fromJson(answer.toString(), LoginResult.class).getData();
        CacheUserUtils.save(user);
        return user;
    }

    /** The main screen as the splash opens it, once the splash has stored this server's address. */
    public static MainActivity main() {
        Hawk.put("ip", "127.0.0.1");
        Hawk.put("up_ip", "127.0.0.1");
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** The text of the last toast: the app's own toast view, else a plain toast. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The launcher activity, as the home screen starts it. */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Comes back to the activity, as when the screen opened above it closes. */
    public static void back(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
    }

    /** The next activity the app asked to start. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (answers arrive on OkHttp's threads) until the condition holds. */
    public static void until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Lets the given time pass on the main looper's clock. */
    public static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Taps the view and lets what it posted run. */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the field with this id (time passes: a tap before is no double tap). */
    public static void type(Activity activity, int id, String text) {
        ShadowLooper.idleMainLooper();
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Until the app's HTTP client has no call under way (running the answers, unless told not to). */
    public static void settle(boolean answers) throws InterruptedException {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (answers) ShadowLooper.idleMainLooper();
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) break;
        }
        if (answers) ShadowLooper.idleMainLooper();
    }

    /** The main screen as the splash screen opens it, with the server chosen; once it has loaded, the tab of this id. */
    public static MainActivity main(int tab) throws Exception {
        Hawk.put("ip", "127.0.0.1");
        Hawk.put("up_ip", "127.0.0.1");
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(true);
        tap(main.findViewById(tab));
        return main;
    }

    /** Signs in on the login screen; answers the main screen it opens. */
    public static MainActivity signIn(Activity login, String mobile, String password) throws Exception {
        type(login, R.id.to_phone, mobile);
        type(login, R.id.to_psw, password);
        login.findViewById(R.id.to_login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        return start(nextStarted());
    }

    /** The main screen after signing in from the mine tab's login gate, on the mine tab with my profile loaded. */
    public static MainActivity signedIn(String mobile) throws Exception {
        main(R.id.lyt_mine).findViewById(R.id.my_three_set).performClick();
        MainActivity main = signIn(start(nextStarted()), mobile, "123456");
        settle(true);
        tap(main.findViewById(R.id.lyt_mine));
        settle(true);
        return main;
    }

    /** A new user registered with the server (SMS code and all), password 123456; answers the mobile. */
    public static String newUser() throws Exception {
        return newUser("");
    }

    /** A new user invited with this invite code. */
    public static String newUser(String inviteCode) throws Exception {
        String mobile = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        call("/api/Auth/sendCode", "{\"type\":\"1\",\"mobile\":\"" + mobile + "\"}");
        String code = StandInServer.shared().backend(standin.server.a.BackendA.class).smsCode(mobile);
        call("/api/Auth/registerMobile", "{\"mobile\":\"" + mobile + "\",\"password\":\"123456\",\"code\":\"" + code + "\",\"visited_code\":\"" + inviteCode + "\"}");
        return mobile;
    }

    /** The root view of the CircleDialog the activity shows. */
    public static View dialog(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CircleDialog");
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The first view of this type under root (with this text, when one is given). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The fragments of this class the activity holds, nested ones too, in order. */
    public static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), type, out);
        return out;
    }

    private static <T extends Fragment> void collect(FragmentManager manager, Class<T> type, List<T> out) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) out.add(type.cast(f));
            if (f.isAdded()) collect(f.getChildFragmentManager(), type, out);
        }
    }

    /** Runs the looper until the list shows rows; answers their texts, row by row. */
    public static List<List<String>> rows(RecyclerView list) throws InterruptedException {
        until(() -> list.getChildCount() > 0, 10000);
        later(50); // a frame: what moved into view is laid out
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    /** Lets time pass on the activity's screen, drawing its frames, so that slides and scrolls end. */
    public static void frames(Activity activity, long millis) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(); // no bitmap: Robolectric's can't take shapes beyond it
        for (long t = 0; t < millis; t += 16) {
            later(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The texts of the text views on the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static final List<File> images = new ArrayList<>(), videos = new ArrayList<>();

    /** The device's MediaStore for the picker: the files the test put there (videos by extension). */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            for (File f : video ? videos : images) {
                cursor.addRow(new Object[]{f.getPath(), f.length(), video ? "video/mp4" : f.getName().endsWith(".gif") ? "image/gif" : "image/png"});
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

    /** Small files with these names in the device's gallery, newest first: names ending in .mp4 are videos. */
    public static List<File> media(String... names) throws Exception {
        images.clear();
        videos.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<File> out = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
            Files.write(f.toPath(), ("media " + name).getBytes(StandardCharsets.UTF_8));
            (name.endsWith(".mp4") ? videos : images).add(f);
            out.add(f);
        }
        return out;
    }

    /** In the picker the app just opened: taps the first count items and confirms. */
    public static void pick(int count) throws Exception {
        Activity picker = start(nextStarted());
        RecyclerView list = picker.findViewById(com.hy.picker.R.id.picker_list);
        list.setItemAnimator(null);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < count; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            ShadowLooper.idleMainLooper();
        }
        picker.findViewById(com.hy.picker.R.id.picker_done).performClick();
        ShadowLooper.idleMainLooper();
    }
}
