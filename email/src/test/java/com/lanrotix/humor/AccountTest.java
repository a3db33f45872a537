/*
 * Exercises the email module's account screens under Robolectric, starting each test from the main
 * screen or from a helper that reaches the login or settings screen. Forms are filled with setText
 * and submitted with AppB.click. Results are read from the toast, the screen's finishing state, or
 * the user kept by UserUtils and Hawk. The table-driven tests submit one row per check, each row
 * fixing the fault before it, so the checks are reached in that order. The SMS test reads the
 * issued code from the server's backend, so it can send both a wrong code and the right one.
 */
package com.lanrotix.humor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbevik.humor.email.R;
import com.lanrotix.humor.model.ContactModel;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.ui.activity.ForgetPswActivity;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.activity.PhoneAreaCodeActivity;
import com.lanrotix.humor.ui.activity.RegisterEmailActivity;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.server.StandInServer;
import standin.server.b.BackendB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone login (with the area-code list), e-mail login, e-mail registration, the password reset by
 * SMS code, the password change, logout and the forced logout, the cache clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The context for intents that open MainActivity directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
        Hawk.put("new_ip", "127.0.0.1");
    }

    /** The login screen as a section behind login opens it from the main screen. */
    private Activity login() throws Exception {
        // Tapping the lyt_msg section while signed out must open the login screen; the assertion
        // checks this before the intent is started.
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_msg));
        Intent intent = AppB.nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return AppB.start(intent);
    }

    /**
     * setText triggers the field's text watchers, so buttons that enable on input update too.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the area of this name from the list the area-code field opens. */
    private static void pickArea(Activity login, String name) throws Exception {
        // The area field starts PhoneAreaCodeActivity for a result. The test starts that screen
        // from the recorded intent and sends its answer back by hand.
        AppB.click(login.findViewById(R.id.area_tv));
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PhoneAreaCodeActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity codes = AppB.start(asked.intent);
        RecyclerView list = codes.findViewById(R.id.rv);
        List<?> areas = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Searches the adapter's data by name; the name must be present, or get() runs past the
        // end and throws IndexOutOfBoundsException.
        int position = 0;
        while (!name.equals(((ContactModel) areas.get(position)).getName())) {
            position++;
        }
        // The row is scrolled into view and the main looper idled, so its view holder is laid out
        // before it is looked up.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        AppB.click(list.findViewHolderForAdapterPosition(position).itemView);
        assertTrue(codes.isFinishing());
        // The result is delivered as RESULT_OK with the intent the code list set before finishing.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(codes).getResultIntent());
    }

    @Test
    public void phoneLoginSendsThePickedAreaCodeAndSignsInAfterAWrongPassword() throws Exception {
        Activity login = login();
        TextView button = login.findViewById(R.id.login_tv);
        // The login button stays disabled until both the phone and the password fields hold text.
        assertFalse(button.isEnabled());
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.psw_et, "654321");
        assertTrue(button.isEnabled());

        // Under +852 the same number is unknown to the server, which shows the area code is sent.
        // Switching back to 中国 finds the account, and the login fails on the password instead.
        pickArea(login, "中国香港");
        assertEquals("+852", ((TextView) login.findViewById(R.id.area_tv)).getText().toString());
        AppB.click(button);
        assertTrue(AppB.until(() -> "账号不存在".equals(AppB.toast()), 10000));
        pickArea(login, "中国");
        AppB.click(button);
        assertTrue(AppB.until(() -> "密码错误".equals(AppB.toast()), 10000));
        // A failed login stores no user.
        assertFalse(UserUtils.isUserLogin());

        type(login, R.id.psw_et, "123456");
        AppB.click(button);
        assertTrue(AppB.until(login::isFinishing, 10000));
        assertEquals("登录成功!", AppB.toast());
        // The phone login signs in the account with id 1001.
        assertEquals("1001", UserUtils.getUserId());
        assertEquals("小明", UserUtils.getUserInfo().getNickname());
    }

    @Test
    public void emailLoginChecksTheAddressAndTogglesThePasswordView() throws Exception {
        Activity login = login();
        type(login, R.id.login_email_tv, "ming@example");
        type(login, R.id.login_psw_et, "123456");
        AppB.click(login.findViewById(R.id.login_bt));
        assertEquals("請正確輸入郵箱", AppB.toast());

        EditText password = login.findViewById(R.id.login_psw_et);
        // The first tap masks the password and stores false under pwsw_img; the second tap shows
        // it again and marks the icon selected.
        AppB.click(login.findViewById(R.id.login_psw_img));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(Hawk.get("pwsw_img", true));
        AppB.click(login.findViewById(R.id.login_psw_img));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(login.findViewById(R.id.login_psw_img).isSelected());

        // The password is still 123456, so only the address needs fixing.
        type(login, R.id.login_email_tv, "ming@example.com");
        AppB.click(login.findViewById(R.id.login_bt));
        assertTrue(AppB.until(login::isFinishing, 10000));
        assertEquals("1001", UserUtils.getUserId());
    }

    @Test
    public void emailRegistrationChecksItsFieldsInOrderThenSignsInOnTheMainScreen() throws Exception {
        Activity login = login();
        AppB.click(login.findViewById(R.id.regist_psw_tv));
        Intent intent = AppB.nextStarted();
        assertEquals(RegisterEmailActivity.class.getName(), intent.getComponent().getClassName());
        Activity register = AppB.start(intent);
        View button = register.findViewById(R.id.regist_bt);
        // Each row holds email, password, nickname and the expected toast. Rows 1–4 break one
        // field each; row 5 is valid but uses an address that is already registered.
        String[][] steps = {
                {"new@example.com", "123456", "", "信息不能为空!"},
                {"new@example", "123456", "新人", "邮箱格式不正确"},
                {"new@example.com", "12345", "新人", "密码长度不能小于6位数或大于16位数"},
                {"new@example.com", "123456", "newbie", "昵称必须为2-5位的汉字！"},
                {"ming@example.com", "123456", "新人", "该邮箱已注册"},
        };
        for (String[] step : steps) {
            type(register, R.id.regist_email_tv, step[0]);
            type(register, R.id.regist_psw_et, step[1]);
            type(register, R.id.regist_name_tv, step[2]);
            AppB.click(button);
            assertTrue(step[3], AppB.until(() -> step[3].equals(AppB.toast()), 10000));
        }
        // The fields still hold row 5's values, so changing only the e-mail keeps password 123456
        // and nickname 新人, which registration needs to succeed.
        type(register, R.id.regist_email_tv, "new@example.com");
        // a fresh inviter: 1001's invitees are counted by other tests
        type(register, R.id.regist_referral_tv, "B" + AppB.register("引荐人"));
        AppB.click(button);
        assertTrue(AppB.until(register::isFinishing, 10000));
        assertEquals("注册成功!", AppB.toast());
        assertEquals("新人", UserUtils.getUserInfo().getNickname());
        // Registration opens the main screen and finishes the login screen behind it.
        assertEquals(MainActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Activity login = login();
        AppB.click(login.findViewById(R.id.forget_psw_tv));
        Intent intent = AppB.nextStarted();
        assertEquals(ForgetPswActivity.class.getName(), intent.getComponent().getClassName());
        Activity forget = AppB.start(intent);
        assertTrue(AppB.onScreen(forget.findViewById(R.id.forget_psw_img)));
        TextView send = forget.findViewById(R.id.get_phone_code_tv);
        AppB.click(send);
        assertEquals("手机号码不能为空!", AppB.toast());
        AppB.click(forget.findViewById(R.id.forget_bt));
        assertEquals("信息不能为空!", AppB.toast());

        type(forget, R.id.forget_et, "13800000000");
        AppB.click(send);
        assertTrue(AppB.until(() -> "验证码已发送!".equals(AppB.toast()), 10000));
        // Once a code is sent, the send button stops responding and shows a countdown.
        assertFalse(send.isClickable());
        assertTrue(send.getText().toString().endsWith("秒后重新获取"));
        // Reads the code the backend issued for this number's reset under area 86, so the test
        // knows the right one.
        String code = StandInServer.shared().backend(BackendB.class).smsCode("reset", "86", "13800000000");
        type(forget, R.id.forget_psw_et, "abcdef");
        // Picks a code sure to differ from the issued one: 111111 when the issued code is 000000,
        // and 000000 otherwise.
        type(forget, R.id.forget_phone_code_et, "000000".equals(code) ? "111111" : "000000");
        AppB.click(forget.findViewById(R.id.forget_bt));
        assertTrue(AppB.until(() -> "验证码错误或已过期".equals(AppB.toast()), 10000));
        type(forget, R.id.forget_phone_code_et, code);
        AppB.click(forget.findViewById(R.id.forget_bt));
        assertTrue(AppB.until(forget::isFinishing, 10000));
        assertEquals("密码重置成功", AppB.toast());
        // Once 60000 ms have passed, the countdown ends and the button can be used again.
        AppB.later(60000);
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());
    }

    /** The settings screen as the 我的 tab opens it. */
    private Activity settings() throws Exception {
        // The signed-in user comes from AppB.newUser(); the password-change test relies on its
        // password being 123456.
        AppB.newUser();
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_mine));
        AppB.click(main.findViewById(R.id.mine_setting_img));
        return AppB.start(AppB.nextStarted());
    }

    @Test
    public void changingThePasswordChecksTheNewOneTwice() throws Exception {
        Activity settings = settings();
        AppB.click(settings.findViewById(R.id.update_psw_ll));
        Activity change = AppB.start(AppB.nextStarted());
        View button = change.findViewById(R.id.update_psw_bt);
        // The button starts disabled while the fields are empty.
        assertFalse(button.isEnabled());
        // The rows reach the mismatch check, then the length check, then the server's old-password
        // check. After the last row, the new and confirm fields both hold abcdef, so only the old
        // password is reset before the successful submit.
        String[][] steps = {
                {"123456", "abcdef", "abcdeg", "新密碼2次輸入不一樣！"},
                {"123456", "abc", "abc", "密碼長度不能小於6位數或大於16位數！"},
                {"000000", "abcdef", "abcdef", "原密码错误"},
        };
        for (String[] step : steps) {
            type(change, R.id.password_old_et, step[0]);
            type(change, R.id.password_new_et, step[1]);
            type(change, R.id.password_confirm_et, step[2]);
            AppB.click(button);
            assertTrue(step[3], AppB.until(() -> step[3].equals(AppB.toast()), 10000));
        }
        type(change, R.id.password_old_et, "123456");
        AppB.click(button);
        assertTrue(AppB.until(change::isFinishing, 10000));
        assertEquals("修改成功!", AppB.toast());
    }

    @Test
    public void logoutAsksFirstThenForgetsTheUser() throws Exception {
        Activity settings = settings();
        AppB.click(settings.findViewById(R.id.logout_tv));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出登录吗", shadowOf(dialog).getMessage().toString());
        // Cancelling keeps the user signed in; only the positive button signs out and closes
        // settings.
        AppB.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(UserUtils.isUserLogin());
        AppB.click(settings.findViewById(R.id.logout_tv));
        AppB.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(UserUtils.isUserLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anUnknownSessionIsSignedOutByTheMineTab() throws Exception {
        // A stored user whose id, 999, the server rejects, which should force a sign-out.
        UserModel gone = new UserModel();
        gone.setUser_id("999");
        Hawk.put("user", gone);
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_mine));
        // the other tabs toast the stand-in's refusal too, but only the mine tab signs out
        assertTrue(AppB.until(() -> Hawk.get("user") == null, 10000));
        assertTrue(AppB.toasted("登录失效,请重新登录"));
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // A 2048-byte file shows as 2048 / 1024 = 2.00KB in the size label.
        java.nio.file.Files.write(new java.io.File(app.getCacheDir(), "old").toPath(), new byte[2048]);
        Activity settings = settings();
        TextView size = settings.findViewById(R.id.cache_tv);
        assertEquals("2.00KB", size.getText().toString());
        AppB.click(settings.findViewById(R.id.cache_ll));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要清除缓存吗", shadowOf(dialog).getMessage().toString());
        // Confirming empties the cache directory, so the label drops to 0B and no files remain.
        AppB.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("清除成功", AppB.toast());
        assertEquals("0B", size.getText().toString());
        assertEquals(0, app.getCacheDir().listFiles().length);
    }
}
