/*
 * Covers app A's account screens against the server on port 8089: phone and e-mail login,
 * registration and password reset with SMS codes read from BackendA, password change, and sign-out
 * from settings and on the IM service's kicked-offline status. It also covers the mine tab's login
 * gate and the input checks. Screens are reached as the app opens them: a click records an intent,
 * and AppA.start builds the activity that AppA.nextStarted hands back. Tests that change a
 * password use a number newly registered with AppA.newUser.
 */
package com.lanbevik.mvp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.humor.WebActivity;
import com.lanbevik.mvp.activitys.AccountActivity;
import com.lanbevik.mvp.activitys.EmailLoginActivity;
import com.lanbevik.mvp.activitys.ModifyPwdActivity;
import com.lanbevik.mvp.activitys.SetActivity;
import com.lanbevik.mvp.activitys.ToFindPwdActivity;
import com.lanbevik.mvp.activitys.ToLoginActivity;
import com.lanbevik.mvp.activitys.ToRegisterActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import standin.server.StandInServer;
import standin.server.a.BackendA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in by phone and by e-mail, registering, resetting and changing the
 * password, logging out (also when the IM service reports another login), the agreement and about
 * pages; then the login gate and the input and SMS code checks they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // This drops answers left from an earlier test and resets shared statics. The ip setting
        // is stored later, when AppA.main opens the main screen.
        AppA.setUp();
    }

    /** The login screen, as the mine tab's settings row opens it for a signed-out user. */
    private static ToLoginActivity loginScreen() throws Exception {
        // While signed out, the settings row on the mine tab is gated and opens the login screen
        // instead.
        AppA.main(R.id.lyt_mine).findViewById(R.id.my_three_set).performClick();
        return AppA.start(AppA.nextStarted());
    }

    /**
     * The caller's variable type fixes T, and AppA.start loads the class named in the intent. If
     * the two do not match, the assignment fails with ClassCastException.
     */
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return AppA.start(AppA.nextStarted());
    }

    /**
     * Waits for a toast that follows a server answer. On timeout, the AssertionError from until is
     * caught so that assertEquals reports which toast was actually shown.
     */
    private static void toast(String text) throws InterruptedException {
        try {
            AppA.until(() -> text.equals(AppA.toast()), 10000);
        } catch (AssertionError e) {
            assertEquals(text, AppA.toast());
        }
    }

    private static String smsCode(String mobile) throws Exception {
        BackendA backend = StandInServer.shared().backend(BackendA.class);
        // The code is recorded only once the button's request reaches the server, so BackendA is
        // polled until it holds one for this number.
        AppA.until(() -> backend.smsCode(mobile) != null, 10000);
        return backend.smsCode(mobile);
    }

    @Test
    public void logsInByPhoneFromTheMineTab() throws Exception {
        MainActivity home = AppA.signIn(loginScreen(), "13800000001", "123456");
        assertEquals("登录成功", AppA.toast());
        // The seed account for this number has id 1; the e-mail seed below has id 2.
        assertEquals(1, CacheUserUtils.getId());
        // This lets the login requests finish and their answers run before the tab switch, so the
        // mine tab loads the profile as the signed-in user.
        AppA.settle(true);
        AppA.tap(home.findViewById(R.id.lyt_mine));
        TextView name = home.findViewById(R.id.my_name);
        AppA.until(() -> "笑笑".equals(name.getText().toString()), 10000);
    }

    @Test
    public void logsInByEmail() throws Exception {
        EmailLoginActivity email = open(loginScreen(), R.id.tv_email_login);
        AppA.type(email, R.id.edt_email, "dapang@example.com");
        AppA.type(email, R.id.to_psw, "123456");
        email.findViewById(R.id.btn_login).performClick();
        AppA.until(() -> AppA.toast() != null, 10000);
        assertEquals("登录成功", AppA.toast());
        assertEquals(MainActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
        assertEquals(2, CacheUserUtils.getId());
    }

    @Test
    public void registersWithAnSmsCodeAndReadsTheAgreement() throws Exception {
        ToRegisterActivity register = open(loginScreen(), R.id.to_goRegister);
        WebActivity agreement = open(register, R.id.toRegister_clauseTv);
        assertEquals("用户注册协议", ((TextView) agreement.findViewById(R.id.web_title)).getText().toString());
        assertEquals("http://127.0.0.1:8089/api/index/protocol", shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());

        // This makes a fresh 11-digit number. For nanoTime()/1000 = 123456789012, the last eight
        // digits are 56789012, giving 13756789012; %08d pads shorter remainders with zeros.
        String mobile = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        AppA.type(register, R.id.br_phone, mobile);
        register.findViewById(R.id.br_getCode).performClick();
        AppA.type(register, R.id.br_yan, smsCode(mobile));
        AppA.type(register, R.id.br_psw, "654321");
        AppA.type(register, R.id.br_visited_code, "A10002");
        register.findViewById(R.id.toRegister_goLogin).performClick();
        toast("注册成功");
        assertTrue(register.isFinishing());
        assertEquals(MainActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
        // A new user's id lies past the seeded ones, and the default nickname is a fixed prefix
        // plus that id.
        assertTrue(CacheUserUtils.getId() > 4);
        assertEquals("用户" + CacheUserUtils.getId(), CacheUserUtils.getNickname());
        // Logs in with the new password outside the app and checks the answer code the test
        // expects.
        assertEquals(1, AppA.call("/api/Auth/loginMobile", "{\"mobile\":\"" + mobile + "\",\"password\":\"654321\"}").getInt("code"));
    }

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() throws Exception {
        String mobile = AppA.newUser();
        ToFindPwdActivity reset = open(loginScreen(), R.id.to_goForget);
        AppA.type(reset, R.id.br_phone, mobile);
        reset.findViewById(R.id.br_getCode).performClick();
        AppA.type(reset, R.id.br_yan, smsCode(mobile));
        AppA.type(reset, R.id.br_psw, "abcdef");
        reset.findViewById(R.id.toFind_goLogin).performClick();
        // After the reset the app opens the login screen. Signing in there with the new password
        // shows that the change reached the server.
        toast("密码已重置,请重新登录");
        ToLoginActivity login = AppA.start(AppA.nextStarted());
        AppA.signIn(login, mobile, "abcdef");
        assertEquals("登录成功", AppA.toast());
    }

    @Test
    public void changesThePasswordFromTheProfileAndSignsOut() throws Exception {
        String mobile = AppA.newUser();
        MainActivity main = AppA.signedIn(mobile);
        AppA.until(() -> ((TextView) main.findViewById(R.id.my_name)).getText().length() > 0, 10000);
        ModifyPwdActivity modify = open(open(main, R.id.edit_info_relative), R.id.account_uermodifyPass);
        // Submitting with every field empty is refused before any request, so the toast can be
        // read at once.
        modify.findViewById(R.id.modify_submit).performClick();
        assertEquals("旧密码不能为空", AppA.toast());
        AppA.type(modify, R.id.used_pwd, "123456");
        AppA.type(modify, R.id.new_onePwd, "111111");
        // The two new entries differ by one digit to trigger the mismatch check; the next step
        // makes them equal.
        AppA.type(modify, R.id.new_twoPwd, "111112");
        modify.findViewById(R.id.modify_submit).performClick();
        assertEquals("新密码不一致", AppA.toast());
        AppA.type(modify, R.id.new_twoPwd, "111111");
        modify.findViewById(R.id.modify_submit).performClick();
        // Success signs the user out and closes the screen. The next started intent is the login
        // screen, used to sign in with 111111.
        toast("密码修改成功,请重新登录");
        assertFalse(CacheUserUtils.isLogin());
        assertTrue(modify.isFinishing());
        AppA.signIn(AppA.start(AppA.nextStarted()), mobile, "111111");
        assertEquals("登录成功", AppA.toast());
    }

    @Test
    public void logsOutInTheSettingsAndWhenAnotherDeviceLogsIn() throws Exception {
        MainActivity main = AppA.signedIn("13800000003");
        AppA.until(() -> ((TextView) main.findViewById(R.id.my_name)).getText().length() > 0, 10000);
        SetActivity set = open(main, R.id.my_three_set);
        WebActivity about = open(set, R.id.lyt_about);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.web_title)).getText().toString());
        assertEquals("https://app.example/api/index/about.html", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());

        set.findViewById(R.id.account_signOut).performClick();
        // The confirmation is a CircleDialog fragment; AppA.dialog returns its window, and find
        // matches the question and the confirm button by text.
        View dialog = AppA.dialog(set);
        assertNotNull(AppA.find(dialog, TextView.class, "您确定要退出系统吗?"));
        AppA.find(dialog, TextView.class, "确定").performClick();
        assertFalse(CacheUserUtils.isLogin());
        assertTrue(set.isFinishing());
        // Pauses and resumes main, as when the settings screen closes, after which the mine tab
        // must show its login prompt.
        AppA.back(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_goLogin).getVisibility());
        // signed in again; the IM service then reports a login elsewhere
        AppA.signedIn("13800000003");
        // Reads the listener RongIM holds and calls it directly with the kicked-offline status, as
        // the IM service would on a login elsewhere.
        RongIMClient.ConnectionStatusListener im = ReflectionHelpers.getField(RongIM.getInstance(), "statusListener");
        im.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        assertEquals("该账号在别处登陆", AppA.toast());
        assertFalse(CacheUserUtils.isLogin());
        Intent next = AppA.nextStarted();
        // The app signs out and then opens the login screen, which carries a dialog explaining the
        // other login.
        ToLoginActivity login = AppA.start(next);
        assertNotNull(AppA.find(AppA.dialog(login), TextView.class, "您的账号已在其他设备上登录，请重新登录。如非本人操作，请尽快修改密码以保证账号安全!"));
    }

    @Test
    public void rowsBehindTheLoginGateOpenTheLoginScreenUntilSignedIn() throws Exception {
        int[] rows = {R.id.my_three_set, R.id.edit_info_relative, R.id.my_yijianRelative, R.id.my_linearFans};
        MainActivity main = AppA.main(R.id.lyt_mine);
        for (int row : rows) {
            AppA.tap(main.findViewById(row));
            // Each tap's intent is consumed here, so the next pass sees only the intent its own
            // tap started.
            assertEquals(ToLoginActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
        }
        main = AppA.signedIn("13800000002");
        for (int row : rows) {
            AppA.tap(main.findViewById(row));
            // When signed in, each row must open some screen other than login; which screen it
            // opens is not checked.
            assertFalse(ToLoginActivity.class.getName().equals(AppA.nextStarted().getComponent().getClassName()));
        }
    }

    @Test
    public void loginRefusesEmptyFieldsABadEmailAndAWrongPassword() throws Exception {
        ToLoginActivity login = loginScreen();
        login.findViewById(R.id.to_login).performClick();
        assertEquals("手机号不能为空", AppA.toast());
        // The number is typed with surrounding spaces. The next refusal is about the password, so
        // the spaced number passes the empty check.
        AppA.type(login, R.id.to_phone, " 13800000001 ");
        login.findViewById(R.id.to_login).performClick();
        assertEquals("密码不能为空", AppA.toast());
        AppA.type(login, R.id.to_psw, "wrong");
        login.findViewById(R.id.to_login).performClick();
        // The wrong password, and then the unregistered number, are refused by the server, so
        // their toasts are waited for.
        toast("密码错误");
        AppA.type(login, R.id.to_phone, "13899999999");
        login.findViewById(R.id.to_login).performClick();
        toast("该手机号未注册");

        EmailLoginActivity email = open(login, R.id.tv_email_login);
        // An address whose domain has no dot is refused before the password check.
        AppA.type(email, R.id.edt_email, "dapang@example");
        email.findViewById(R.id.btn_login).performClick();
        assertEquals("邮箱格式有误", AppA.toast());
        AppA.type(email, R.id.edt_email, "dapang@example.com");
        email.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", AppA.toast());
        assertFalse(CacheUserUtils.isLogin());
    }

    @Test
    public void aLoginAnswerWithDecimalCoordinatesKeepsTheUser() throws Exception {
        JSONObject answer = AppA.loginAnswer("13800000001");
        // The seed login answer is changed to carry fractional coordinates before it is parsed as
        // JokeClient parses answers.
        answer.getJSONObject("data").put("longitude", 116.397).put("latitude", 39.908);
        AppA.login(answer);
        assertEquals(1, CacheUserUtils.getId());
        // The cast to long keeps only the whole part, so the check holds whether the cache kept
        // 116.397 or 116.
        assertEquals(116L, (long) CacheUserUtils.getLongitude());
        assertEquals(39L, (long) CacheUserUtils.getLatitude());
    }

    @Test
    public void smsCodesAreAskedOnlyForTheRightNumbersAndChecked() throws Exception {
        ToRegisterActivity register = open(loginScreen(), R.id.to_goRegister);
        register.findViewById(R.id.br_getCode).performClick();
        // Asking for a code with no number is refused on the spot. A registered number is refused
        // by the server, hence the waiting toast.
        assertEquals("手机号不能为空", AppA.toast());
        AppA.type(register, R.id.br_phone, "13800000001");
        register.findViewById(R.id.br_getCode).performClick();
        toast("该手机号已注册");
        String mobile = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
        AppA.type(register, R.id.br_phone, mobile);
        register.findViewById(R.id.toRegister_goLogin).performClick();
        assertEquals("验证码不能为空", AppA.toast());
        // This made-up code gets past the app's empty checks and is then refused by the server.
        AppA.type(register, R.id.br_yan, "000000");
        register.findViewById(R.id.toRegister_goLogin).performClick();
        assertEquals("密码不能为空", AppA.toast());
        AppA.type(register, R.id.br_psw, "123456");
        register.findViewById(R.id.toRegister_goLogin).performClick();
        toast("验证码错误或已过期");
        assertFalse(CacheUserUtils.isLogin());

        ToFindPwdActivity reset = open(loginScreen(), R.id.to_goForget);
        AppA.type(reset, R.id.br_phone, mobile);
        reset.findViewById(R.id.br_getCode).performClick();
        toast("该手机号未注册");
        AppA.type(reset, R.id.br_phone, "13800000004");
        AppA.type(reset, R.id.br_yan, "000000");
        AppA.type(reset, R.id.br_psw, "abcdef");
        reset.findViewById(R.id.toFind_goLogin).performClick();
        toast("验证码错误或已过期");
    }


    @Test
    public void editsNicknameSexSignatureAndAvatar() throws Exception {
        String mobile = AppA.newUser();
        MainActivity main = AppA.signedIn(mobile);
        AppA.until(() -> ((TextView) main.findViewById(R.id.my_name)).getText().length() > 0, 10000);
        AccountActivity account = open(main, R.id.edit_info_relative);
        // The phone is masked as the first three digits, five stars, then the rest from index 8;
        // for example, 13912345678 shows 139*****678.
        assertEquals(mobile.substring(0, 3) + "*****" + mobile.substring(8), ((TextView) account.findViewById(R.id.account_phone)).getText().toString());
        String profile = "{\"user_id\":" + CacheUserUtils.getId() + "}";
        // Two names are entered in turn through the name dialog, and only the second is expected
        // to end up saved.
        for (String name : new String[]{"ab", "小笑笑"}) {
            AppA.tap(account.findViewById(R.id.account_nameRlt));
            AppA.find(AppA.dialog(account), EditText.class, null).setText(name);
            AppA.tap(AppA.find(AppA.dialog(account), TextView.class, "确定"));
        }
        toast("修改成功");
        assertEquals("小笑笑", AppA.call("/api/User/index", profile).getJSONObject("data").getString("nickname"));
        // RongIM's cached user info, keyed by the user id as a string, must show the new name too.
        Map<String, UserInfo> chatNames = ReflectionHelpers.getField(RongIM.getInstance(), "userInfoCache");
        assertEquals("小笑笑", chatNames.get("" + CacheUserUtils.getId()).getName());
        AppA.tap(account.findViewById(R.id.account_sexRlt));
        // Item position 1 of the sex list is expected to save sex 2 on the server and show its
        // label.
        AppA.find(AppA.dialog(account), ListView.class, null).performItemClick(null, 1, 1);
        // settle waits for the update request to finish and runs its answer before the server is
        // read.
        AppA.settle(true);
        assertEquals(2, AppA.call("/api/User/index", profile).getJSONObject("data").getInt("sex"));
        assertEquals("女", ((TextView) account.findViewById(R.id.account_sex)).getText().toString());
        assertEquals("小笑笑", chatNames.get("" + CacheUserUtils.getId()).getName());
        AppA.tap(account.findViewById(R.id.account_signaturRlt));
        // For this new user, the signature change is refused with the promotion-level message.
        AppA.tap(AppA.find(AppA.dialog(account), TextView.class, "确定"));
        assertEquals("只有推广等级达到2以上的人，才可以修改个性签名哦！", ShadowToast.getTextOfLatestToast());

        // Puts one .png file in the gallery provider the picker queries and grants read access.
        AppA.media("me.png");
        AppA.tap(account.findViewById(R.id.account_img));
        // Picks the first gallery item in the picker that the avatar tap opened, then confirms,
        // which starts the upload.
        AppA.pick(1);
        toast("上传成功,请等待审核");
        assertTrue(AppA.call("/api/User/index", profile).getJSONObject("data").getString("avatar").endsWith(".png"));
    }
}
