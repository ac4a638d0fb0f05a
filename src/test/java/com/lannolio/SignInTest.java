/*
 * Walks sign-in, registration, sign-out and session expiry through the "my" tab's login screens
 * and checks the panel, nickname, toasts and server records. LoginActivity takes a phone with a
 * password or, after iv_login_type is tapped, an SMS code read from the server's code store.
 * Login2Activity serves a user already known on the device, with the phone prefilled. Screens
 * started for a result get it back by hand through receiveResult. submit() and send() reset the
 * latest toast before tapping, so the wait that follows passes only on a fresh answer.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolio.activity.AccountActivity;
import com.lannolio.activity.CooperationActivity;
import com.lannolio.activity.Login2Activity;
import com.lannolio.activity.LoginActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.RegisterActivity;
import com.lannolio.dialog.ForgetDialog;
import com.lannolio.dialog.SetPasswordDialog;
import com.lannolio.fragment.FavoriteFragment;
import com.lannolio.server.StubServer;
import com.lannolio.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SignInTest extends AppTestBase {

    /** Starts the app and opens the "my" tab. */
    private static MainActivity myTab() throws Exception {
        List<Activity> seen = launch();
        // The main screen is the last one seen during the launch.
        MainActivity main = (MainActivity) seen.get(seen.size() - 1);
        main.findViewById(R.id.my).performClick();
        // settle() lets the tab switch finish before the caller looks up its views.
        settle();
        return main;
    }

    /** Asks for an SMS code and waits for the screen's answer. */
    private static void send(Activity a) throws Exception {
        // Cleared first so the wait passes only on a toast this tap caused.
        ShadowToast.reset();
        tap(a.findViewById(R.id.tv_send));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static boolean signedInPanel(Activity main) {
        // Signed in means the signed-in block and sign-out button show while the guest block and
        // login button don't; all four must hold.
        return main.findViewById(R.id.ll_logined).isShown() && !main.findViewById(R.id.ll_unlogin).isShown()
                && main.findViewById(R.id.tv_logout).isShown() && !main.findViewById(R.id.tv_login).isShown();
    }

    /** Submits the login screen and waits until it closes, or until a toast answers. */
    private static void submit(final Activity login) throws Exception {
        ShadowToast.reset();
        tap(login.findViewById(R.id.tv_submit));
        // Either outcome ends the wait: a finishing screen means success, and a toast means a
        // refusal.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    private static String nickname(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString();
    }

    @Test
    public void passwordSignInShowsMyPanelItsEntriesAndSignOutReturnsToGuest() throws Exception {
        MainActivity main = myTab();
        assertTrue(texts(main.getWindow().getDecorView()).contains("您还未登录，请登录"));
        tap(main.findViewById(R.id.rl_account));
        LoginActivity login = open(nextStarted());
        type(login, R.id.et_cellphone, "13800000001");
        type(login, R.id.et_check_code, "123456");
        submit(login);
        assertTrue(login.isFinishing());
        // The login screen reports success with result code 1.
        assertEquals(1, shadowOf(login).getResultCode());
        waitFor(() -> signedInPanel(main));
        // The nickname line joins StringUtils.greet() with the user's name.
        assertEquals(StringUtils.greet() + "，张三", nickname(main));

        tap(main.findViewById(R.id.rl_account));
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(main.findViewById(R.id.ll_receive));
        Intent orders = nextStarted();
        // The receive entry opens the order list filtered to state 3.
        assertEquals(3, orders.getIntExtra("orderState", 0));

        tap(main.findViewById(R.id.tv_logout));
        waitFor(() -> main.findViewById(R.id.ll_unlogin).isShown());
        assertFalse(AppContext.getInstance().isLogin());
        assertFalse(main.findViewById(R.id.tv_logout).isShown());
        // guests go to sign in (the known user's screen now), except cooperation
        tap(main.findViewById(R.id.rl_message));
        Login2Activity login2 = open(nextStarted());
        tap(login2.findViewById(R.id.tv_other_login));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login2.isFinishing());
        tap(main.findViewById(R.id.rl_cooperation));
        assertEquals(CooperationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void codeSignInFromTheFavouritesTabShowsFavourites() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.collect).performClick();
        // The favourites tab starts login for a result. The same start is also taken with
        // nextStarted() so a later call doesn't return it.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        nextStarted();
        LoginActivity login = open(started);
        tap(login.findViewById(R.id.iv_login_type));
        type(login, R.id.et_cellphone, "13900000002");
        send(login);
        // The send button is disabled right after a code is sent.
        assertFalse(login.findViewById(R.id.tv_send).isEnabled());
        type(login, R.id.et_check_code, server.store.codes.get("13900000002"));
        submit(login);
        assertTrue(login.isFinishing());
        // Handing the result back makes the main screen show the favourites tab it was headed for,
        // not the my tab.
        shadowOf(main).receiveResult(started, shadowOf(login).getResultCode(), null);
        settle();
        boolean favShown = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            favShown |= f instanceof FavoriteFragment && f.isVisible();
        }
        assertTrue(favShown);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("my").isVisible());
        assertEquals(StringUtils.greet() + "，李四", nickname(main));
    }

    @Test
    public void leavingBothLoginScreensBeforeTheCodeIsSentCrashesNothing() throws Exception {
        MainActivity main = myTab();
        tap(main.findViewById(R.id.tv_login));
        // Built with a controller so sendThenLeave can take the screen through its lifecycle while
        // a code request is under way.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup();
        tap(login.get().findViewById(R.id.iv_login_type));
        type(login.get(), R.id.et_cellphone, "13900000002");
        sendThenLeave(login, "13900000002");

        // Login2 needs a known user, so one signs in and out first.
        signIn("13800000001", "123456");
        tap(main.findViewById(R.id.tv_logout));
        waitFor(() -> main.findViewById(R.id.ll_unlogin).isShown());
        tap(main.findViewById(R.id.tv_login));
        ActivityController<Login2Activity> login2 = Robolectric.buildActivity(Login2Activity.class, nextStarted()).setup();
        tap(login2.get().findViewById(R.id.iv_login_type));
        sendThenLeave(login2, "13800000001");
    }

    @Test
    public void loginRefusesEmptyAndWrongInputAndForgetDialsTheServiceNumber() throws Exception {
        MainActivity main = myTab();
        tap(main.findViewById(R.id.tv_login));
        LoginActivity login = open(nextStarted());
        // Inputs are checked in turn: phone, then password, then (in code mode) the code, then a
        // wrong code. Each is refused by a toast without closing the screen or signing in.
        submit(login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_cellphone, "13800000001");
        submit(login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        tap(login.findViewById(R.id.iv_login_type));
        submit(login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_check_code, "000000");
        submit(login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());

        tap(login.findViewById(R.id.tv_forget));
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof ForgetDialog);
        // The dialog's bottom row dials the service number and dismisses the dialog.
        dlg.findViewById(R.id.ll_bottom).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        assertFalse(dlg.isShowing());
    }

    @Test
    public void registerSetsPasswordThenSignsInWithIt() throws Exception {
        MainActivity main = myTab();
        tap(main.findViewById(R.id.tv_login));
        LoginActivity login = open(nextStarted());
        tap(login.findViewById(R.id.tv_register));
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        nextStarted();
        final RegisterActivity reg = open(started);
        ShadowToast.reset();
        tap(reg.findViewById(R.id.tv_send));
        // With no phone typed, the refusal toast comes at once, so no wait is needed.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_cellphone, "13800000001");
        send(reg);
        type(reg, R.id.et_check_code, server.store.codes.get("13800000001"));
        submit(reg);
        // The code is right, but this phone already has an account.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_cellphone, "13700000003");
        type(reg, R.id.et_check_code, "");
        // With the code field cleared, the submit is refused for a missing code before any new
        // code is sent.
        submit(reg);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        send(reg);
        type(reg, R.id.et_check_code, server.store.codes.get("13700000003"));
        ShadowToast.reset();
        tap(reg.findViewById(R.id.tv_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SetPasswordDialog);
        final Dialog dlg = ShadowDialog.getLatestDialog();
        // The password dialog opens with the keyboard up for its field.
        assertTrue(takesKeyboard(dlg));
        dlg.findViewById(R.id.tv_save).performClick();
        // Saving an empty password is refused at once.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dlg.findViewById(R.id.et_password)).setText("abc789");
        dlg.findViewById(R.id.tv_save).performClick();
        waitFor(() -> reg.isFinishing());
        assertFalse(dlg.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // The login screen closes itself when registration comes back with RESULT_OK.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        waitFor(() -> signedInPanel(main));
        // A new account's nickname is built from the last four digits of its phone, here 0003.
        assertEquals(StringUtils.greet() + "，用户0003", nickname(main));

        // sign out, then the known user signs in again with the new password
        tap(main.findViewById(R.id.tv_logout));
        waitFor(() -> !signedInPanel(main));
        tap(main.findViewById(R.id.tv_login));
        Login2Activity login2 = open(nextStarted());
        // Login2 is prefilled with the phone of the user who just signed out.
        assertEquals("13700000003", ((TextView) login2.findViewById(R.id.tv_cellphone)).getText().toString());
        type(login2, R.id.et_passwrod, "abc789");
        submit(login2);
        assertTrue(login2.isFinishing());
        waitFor(() -> signedInPanel(main));
    }

    @Test
    public void anExpiredSessionOnAnAccountScreenSendsTheKnownUserToLogin2() throws Exception {
        MainActivity main = myTab();
        signIn("13800000001", "123456");
        waitFor(() -> signedInPanel(main));
        // the server restarts: the app's session is gone
        int port = server.getPort();
        // Restarting on the same port keeps the app's server address valid, while the new server
        // knows none of the app's sessions.
        server.stop();
        server = StubServer.start(port);

        tap(main.findViewById(R.id.rl_account));
        AccountActivity account = open(nextStarted());
        // The account screen's request meets the lost session, so the screen finishes, signs the
        // app out and starts Login2.
        Intent next = settle();
        assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        Login2Activity login2 = open(next);
        assertEquals("13800000001", ((TextView) login2.findViewById(R.id.tv_cellphone)).getText().toString());
        submit(login2);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        tap(login2.findViewById(R.id.iv_login_type));
        // In code mode, Login2 takes the SMS code in the same et_passwrod field.
        send(login2);
        type(login2, R.id.et_passwrod, server.store.codes.get("13800000001"));
        submit(login2);
        assertTrue(login2.isFinishing());
        assertTrue(AppContext.getInstance().isLogin());
        tap(main.findViewById(R.id.rl_account));
        account = open(nextStarted());
        settle();
        // The account screen masks the phone, keeping its first three and last four digits.
        assertTrue(texts(account.getWindow().getDecorView()).contains("138****0001"));
    }
}
