package com.lanrotix.humor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanbevik.humor.email.R;
import com.lanrotix.humor.base.mvp.Api;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in server, the domain setting pointing at this machine, the main
 * looper run until something shows, and activities started the way Android starts them.
 */
public final class AppB {

    private AppB() {
    }

    /** The stand-in's HTTP-DNS service on this machine. */
    public static final String HTTPDNS = "http://localhost:8088/d?dn=";

    /**
     * Starts the in-process stand-in server and points Hawk "domains" and the HTTP-DNS list at this
     * machine.
     */
    public static void setUp() throws Exception {
        StandInServer.shared();
        // answers to an earlier test's calls are no part of this one: let them come, then drop them
        settle(false);
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        // ButterKnife's double-tap guard is static; a test that ended right after a tap left it shut
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // an earlier test's screens are gone: none of them hears this test's events
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        Api.HTTPDNS_URL_list.clear();
        Api.HTTPDNS_URL_list.add(HTTPDNS);
        Hawk.put("domains", Collections.singletonList("localhost"));
        // a new process: no tap yet for the double-tap guard (tests share the class, clocks restart)
        java.lang.reflect.Field lastTap = com.lanrotix.humor.uitls.TimeUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Until the app's HTTP client has had no call under way for a moment (a screen starts its
     * calls from threads of its own), running the answers on the main looper unless told not to.
     */
    public static void settle(boolean answers) throws InterruptedException {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 20000, quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (answers) {
                ShadowLooper.idleMainLooper();
            }
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** A tap on a view that ignores a second tap within half a second (of real time) of the last. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(500);
        click(view);
    }

    /** One client for the direct calls: a new one each time leaves the server a connection open per call. */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Asks the stand-in at path (below /zk5ei/) with the JSON text data, as the app does; its answer. */
    public static JSONObject call(String path, String data) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://127.0.0.1:8088/zk5ei/" + path)
                .post(new FormBody.Builder().add("data", data).build()).build();
        try (okhttp3.Response response = CLIENT.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Signs the user in as the login screen does: the server's user kept whole in Hawk "user". */
    public static UserModel signIn(String userid) throws Exception {
        JSONObject user = call("auth/info", "{\"userid\":\"" + userid + "\"}").getJSONObject("data");
        UserModel model = new Gson().fromJson(user.toString(), UserModel.class);
        Hawk.put("user", model);
        return model;
    }

    /** Registers a new user (who follows nobody and has done nothing yet) and signs in; the id. */
    public static String newUser(String nickname) throws Exception {
        String id = register(nickname);
        signIn(id);
        return id;
    }

    /** Registers a new user with the stand-in, not signed in here; the id. */
    public static String register(String nickname) throws Exception {
        return register(nickname, "");
    }

    /** Registers a new user with the stand-in, invited with this code ("" for none), not signed in here; the id. */
    public static String register(String nickname, String inviteCode) throws Exception {
        String mail = "u" + System.nanoTime() + "@example.com";
        JSONObject user = call("user/register", "{\"type\":\"2\",\"email\":\"" + mail + "\",\"nickname\":\"" + nickname + "\",\"password\":\"123456\",\"invite_code\":\"" + inviteCode + "\"}");
        return user.getJSONObject("data").getString("userid");
    }

    /** The text of the last toast, plain or in the app's toast layout; null if none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    /** Whether a toast with this text has shown in this test (the app's toast layout: the last one). */
    public static boolean toasted(String text) {
        return ShadowToast.showedToast(text) || text.equals(toast());
    }

    /** A finger drawn down (refresh) or up (load more) over a refresh layout, its list at that end. */
    public static void pull(ViewGroup layout, boolean up) {
        View list = layout.getChildAt(0);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(up ? ((RecyclerView) list).getAdapter().getItemCount() - 1 : 0);
            later(50);
        }
        float dy = 200 * layout.getResources().getDisplayMetrics().density * (up ? -1 : 1);
        float y = up ? layout.getHeight() : 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Registers a new user named 新人 and signs in; the id. */
    public static String newUser() throws Exception {
        return newUser("新人");
    }

    /** The user allows what the activity asked for last. */
    public static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** A tap: the click, then the looper turn after it (ButterKnife lets the next click through). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether a view shows on the laid-out screen with a width and a height, so a user sees and can tap it. */
    public static boolean onScreen(View view) {
        later(50);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Runs the main looper until condition holds; false after timeoutMs. */
    public static boolean until(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Advances the main looper's clock by ms, running what falls due. */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // a device's looper goes idle right after the first frame: run the idle handlers now
        new Handler(Looper.getMainLooper()).post(() -> {
        });
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The launcher activity, started from the launch intent as the home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The intent of the activity started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row at an adapter position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        later(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The views under root with this id. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Texts of the views shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether a shown text view under root holds exactly this text (on screen or scrolled off it). */
    public static boolean has(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (has(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
