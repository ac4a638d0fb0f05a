/*
 * Robolectric tests that drive the account, company, settings, about, feedback and cooperation
 * screens reached from the main screen's my tab, against the test server. The tests read and
 * change the server's stored data and sent codes. Most tests sign in, open a screen with
 * fromMyTab, type input and assert the expected toast. They then finish child screens and hand the
 * results back with passBack, so the parent's refresh can be checked. Tests that change shared
 * seed data put it back afterward, in a finally block or by hand, because later tests sign in with
 * the same accounts.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.AboutActivity;
import com.lannolio.activity.ChangeMobileActivity;
import com.lannolio.activity.ChangeMobileForUnusableActivity;
import com.lannolio.activity.ChangeMobileForUsableActivity;
import com.lannolio.activity.ChangePasswordActivity;
import com.lannolio.activity.EmailValidaActivity;
import com.lannolio.activity.IdCardValidaActivity;
import com.lannolio.activity.NicknameEditActivity;
import com.lannolio.activity.WhyValidaExplainActivity;
import com.lannolio.bean.Feedback;
import com.lannolio.dialog.CooperateDialog;
import com.lannolio.dialog.IdTempDialog;
import com.lannolio.dialog.IdValidaFailureDialog;
import com.lannolio.dialog.IdValidaSuccessDialog;
import com.lannolio.dialog.SetCompanyNameDialog;
import com.lannolio.dialog.WaitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class AccountTest extends AppTestBase {

    /** Starts the app, opens the "my" tab and taps one of its entries: the screen it opens. */
    private static Activity fromMyTab(int entry) throws Exception {
        // The last started activity is the main screen, whose tab bar holds the my tab.
        List<Activity> seen = launch();
        Activity main = seen.get(seen.size() - 1);
        main.findViewById(R.id.my).performClick();
        // Runs pending main-looper work so the tab switch is complete before the entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(entry));
        return open(nextStarted());
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void passBack(Activity parent, Intent request, Activity child) {
        // The child must have finished itself first; receiveResult then replays its result code
        // and data to the parent as the answer to the original request intent.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void submitExpectingToast(Activity act, int button, final String toast) throws Exception {
        // Clearing toasts first keeps an older toast with the same text from satisfying the wait.
        ShadowToast.reset();
        act.findViewById(button).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity account() throws Exception {
        final Activity account = fromMyTab(R.id.rl_account);
        // A non-empty phone field shows the profile has loaded, which the row taps in the tests
        // depend on.
        waitFor(() -> text(account.findViewById(R.id.tv_phone)).length() > 0);
        return account;
    }

    @Test
    public void callBeforeTheServiceNumberIsKnownOpensAnEmptyDialer() throws Exception {
        signIn("13800000001", "123456");
        // Without a stored service number the account screen has no number to dial; the finally
        // block restores it for the other tests.
        Object tel = server.store.data.remove("tel");
        try {
            Activity account = account();
            tap(account.findViewById(R.id.iv_call));
            Intent dial = nextStarted();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // A null number still opens the dialer, with the bare scheme and no digits.
            assertEquals("tel:", dial.getDataString());
        } finally {
            server.store.data.put("tel", tel);
        }
    }

    @Test
    public void profileShowsMaskedMobileAndNicknameChangeShowsOnIt() throws Exception {
        signIn("13800000001", "123456");
        final Activity account = account();
        // The shown mobile keeps the first three and last four digits and masks the middle four.
        assertEquals("138****0001", text(account.findViewById(R.id.tv_phone)));
        assertEquals("已验证", text(account.findViewById(R.id.tv_id_no)));

        tap(account.findViewById(R.id.rl_name));
        Intent req = nextStarted();
        final Activity edit = open(req);
        assertTrue(edit instanceof NicknameEditActivity);
        assertEquals("张三", text(edit.findViewById(R.id.et_name)));
        // A name made of only a space must be refused like an empty one.
        type(edit, R.id.et_name, " ");
        submitExpectingToast(edit, R.id.tv_submit, "请输入昵称");
        // Mixing spaces, Latin, Chinese and an ampersand checks that the name survives the trip to
        // the server and back unchanged.
        type(edit, R.id.et_name, "Pine Wood 松木&杉木");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> edit.isFinishing());
        passBack(account, req, edit);
        // The new name must show on the account screen, in the server record and in the saved
        // login user.
        waitFor(() -> text(account.findViewById(R.id.tv_account)).equals("Pine Wood 松木&杉木"));
        assertEquals("Pine Wood 松木&杉木", user(0).getString("name"));
        assertEquals("Pine Wood 松木&杉木", AppContext.getInstance().getLoginUser().getName());

        tap(account.findViewById(R.id.ll_why_valida));
        final Activity why = open(nextStarted());
        assertTrue(why instanceof WhyValidaExplainActivity);
        waitFor(() -> text(why.findViewById(R.id.tv_content)).contains("验证邮箱和身份证后"));
    }

    @Test
    public void emailCheckRefusesEmptyAndBadFormatThenVerifies() throws Exception {
        signIn("13900000002", "654321");
        final Activity account = account();
        tap(account.findViewById(R.id.rl_email));
        Intent req = nextStarted();
        final Activity mail = open(req);
        assertTrue(mail instanceof EmailValidaActivity);
        submitExpectingToast(mail, R.id.tv_submit, "请输入邮箱");
        // An address with no dot after its domain must fail the format check.
        type(mail, R.id.et_email, "lisi@example");
        submitExpectingToast(mail, R.id.tv_submit, "邮箱格式有误");
        type(mail, R.id.et_email, "lisi@example.com");
        // A valid address moves the refusal on to the missing code, so the email is checked first.
        submitExpectingToast(mail, R.id.tv_submit, "请输入验证码");
        submitExpectingToast(mail, R.id.tv_send, "验证码已发送");
        assertFalse(mail.findViewById(R.id.tv_send).isEnabled());
        // The server keeps sent codes under the account's mobile, so the test types the real code.
        type(mail, R.id.et_check_code, server.store.codes.get("13900000002"));
        submitExpectingToast(mail, R.id.tv_submit, "邮箱验证成功");
        passBack(account, req, mail);
        waitFor(() -> text(account.findViewById(R.id.tv_email)).equals("lisi@example.com"));
        assertEquals("更换邮箱", text(account.findViewById(R.id.tv_email_state)));
    }

    @Test
    public void idCardUploadsBothSidesRefusesOnePictureTwiceAndVerifies() throws Exception {
        signIn("13900000002", "654321");
        final Activity account = account();
        tap(account.findViewById(R.id.rl_id_no));
        Intent req = nextStarted();
        final Activity id = open(req);
        assertTrue(id instanceof IdCardValidaActivity);
        // Lets the screen's startup work finish before the example dialog is opened.
        settle();
        id.findViewById(R.id.tv_front_temp).performClick();
        Dialog temp = ShadowDialog.getLatestDialog();
        assertTrue(temp instanceof IdTempDialog);
        assertEquals("身份证正面示例", ((TextView) temp.findViewById(R.id.tv_title)).getText().toString());
        temp.findViewById(R.id.iv_close).performClick();
        // Closing the example dialog leaves no picture chosen, so the front side is asked for
        // first.
        submitExpectingToast(id, R.id.tv_submit, "请上传身份证正面照片");

        File front = picture("front", 1);
        pick(id, R.id.iv_id_front, front);
        // Both sides get the same file, which the server must refuse with the failure dialog.
        pick(id, R.id.iv_id_back, front);
        id.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IdValidaFailureDialog);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals("身份证正反面不能是同一张照片", ((TextView) failure.findViewById(R.id.tv_message)).getText().toString());
        failure.findViewById(R.id.tv_resubmit).performClick();
        // Resubmitting clears both pictures, so the front side is asked for again.
        submitExpectingToast(id, R.id.tv_submit, "请上传身份证正面照片");

        pick(id, R.id.iv_id_front, front);
        // A back picture with a different last byte has different content, so this upload is
        // accepted.
        pick(id, R.id.iv_id_back, picture("back", 2));
        id.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IdValidaSuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        passBack(account, req, id);
        waitFor(() -> text(account.findViewById(R.id.tv_id_no)).equals("已验证"));
    }

    private static File picture(String name, int b) throws Exception {
        File f = File.createTempFile(name, ".png");
        // Five bytes: the start of the PNG signature plus b, so files made with different b values
        // differ in content.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) b});
        return f;
    }

    /** Taps a picture box and answers the picker with the file; waits for the upload. */
    private static void pick(Activity act, int box, File f) throws Exception {
        tap(act.findViewById(box));
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker with RESULT_OK and the file's Uri, which starts the upload under a
        // WaitDialog.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        final Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitDialog);
        // Waits until the upload dialog closes before the next step.
        waitFor(() -> !wait.isShowing());
    }

    @Test
    public void changeMobileWithUnusableNumberRefusesBadEmailAndUsableNumberIsRemembered() throws Exception {
        signIn("13800000001", "123456");
        final Activity account = account();
        tap(account.findViewById(R.id.rl_cellphone));
        Intent req = nextStarted();
        final Activity change = open(req);
        assertTrue(change instanceof ChangeMobileActivity);
        // First path: the old number is unusable, so the change goes through email and ID card
        // checks.
        tap(change.findViewById(R.id.tv_unusable));
        Intent req2 = nextStarted();
        final Activity unusable = open(req2);
        assertTrue(unusable instanceof ChangeMobileForUnusableActivity);
        type(unusable, R.id.et_email, "zhangsan.example.com");
        submitExpectingToast(unusable, R.id.tv_submit, "邮箱格式有误");
        type(unusable, R.id.et_email, "zhangsan@example.com");
        type(unusable, R.id.et_id_no, "110101199001019999");
        // A well-formed ID number that differs from the account's record is refused by the server.
        submitExpectingToast(unusable, R.id.tv_submit, "身份证号码与账户不符");
        type(unusable, R.id.et_id_no, "110101199001011234");
        submitExpectingToast(unusable, R.id.tv_submit, "更换手机号的邮件已发送至您的邮箱");
        passBack(change, req2, unusable);
        passBack(account, req, change);

        // Second path: the old number still works, so a code is sent to it.
        tap(account.findViewById(R.id.rl_cellphone));
        req = nextStarted();
        final Activity change2 = open(req);
        tap(change2.findViewById(R.id.tv_usable));
        req2 = nextStarted();
        final Activity usable = open(req2);
        assertTrue(usable instanceof ChangeMobileForUsableActivity);
        type(usable, R.id.et_cellphone, "13700000008");
        submitExpectingToast(usable, R.id.tv_send, "验证码已发送");
        // The code is stored under the old number, not under the number being switched to.
        type(usable, R.id.et_check_code, server.store.codes.get("13800000001"));
        submitExpectingToast(usable, R.id.tv_submit, "手机号已更换");
        user(0).put("mobile", "13800000001"); // the other tests sign in with the seed number
        passBack(change2, req2, usable);
        passBack(account, req, change2);
        // the saved user (the number the known user's login screen offers) has the new number
        assertEquals("13700000008", AppContext.getInstance().getLoginUser().getMobile());
    }

    @Test
    public void aFailedProfileLoadFreesTheScreenAndItsRowsWaitForTheProfile() throws Exception {
        signIn("13800000001", "123456");
        user(0).put("emailAuth", "?"); // the server fails on this profile (500)
        try {
            Activity account = fromMyTab(R.id.rl_account);
            // The load failure must close the loading dialog and show a network error toast.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络出错"));
            tap(account.findViewById(R.id.rl_id_no));
            tap(account.findViewById(R.id.rl_cellphone));
            // With no profile loaded, the rows that need it open no screen.
            assertNull(nextStarted());
        } finally {
            user(0).put("emailAuth", true);
        }
    }

    @Test
    public void leavingTheCodeScreensBeforeTheCodeIsSentCrashesNothing() throws Exception {
        signIn("13800000001", "123456");
        Activity account = account();
        tap(account.findViewById(R.id.rl_password));
        // The code screens are built as ActivityControllers from the started intents, so
        // sendThenLeave gets the controller and not only the activity.
        sendThenLeave(Robolectric.buildActivity(ChangePasswordActivity.class, nextStarted()).setup(), "13800000001");
        tap(account.findViewById(R.id.rl_cellphone));
        Activity change = open(nextStarted());
        tap(change.findViewById(R.id.tv_usable));
        ActivityController<ChangeMobileForUsableActivity> usable = Robolectric.buildActivity(ChangeMobileForUsableActivity.class, nextStarted()).setup();
        type(usable.get(), R.id.et_cellphone, "13700000008");
        sendThenLeave(usable, "13800000001");
    }

    @Test
    public void changePasswordAsksForAPasswordThenChanges() throws Exception {
        signIn("13900000002", "654321");
        Activity account = account();
        tap(account.findViewById(R.id.rl_password));
        final Activity pwd = open(nextStarted());
        assertTrue(pwd instanceof ChangePasswordActivity);
        // The password is asked for before the code.
        submitExpectingToast(pwd, R.id.tv_submit, "请设置登录密码");
        submitExpectingToast(pwd, R.id.tv_send, "验证码已发送");
        type(pwd, R.id.et_password, "654321");
        type(pwd, R.id.et_check_code, server.store.codes.get("13900000002"));
        submitExpectingToast(pwd, R.id.tv_submit, "密码修改成功");
        // A successful change finishes the screen.
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void companyNameShowsAndChanges() throws Exception {
        signIn("13800000001", "123456");
        final Activity company = fromMyTab(R.id.rl_company);
        // The company name loads from the server record before the row is tapped.
        waitFor(() -> text(company.findViewById(R.id.tv_company)).equals("北京林源木业有限公司"));
        company.findViewById(R.id.rl_company).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof SetCompanyNameDialog);
        // The dialog must ask for the soft keyboard when it opens.
        assertTrue(takesKeyboard(dlg));
        ((EditText) dlg.findViewById(R.id.et_content)).setText("");
        dlg.findViewById(R.id.tv_save).performClick();
        // The refusal of an empty name is immediate, so the toast is read without waiting.
        assertEquals("请输入您企业的全称", ShadowToast.getTextOfLatestToast());
        ((EditText) dlg.findViewById(R.id.et_content)).setText("上海森木贸易有限公司");
        dlg.findViewById(R.id.tv_save).performClick();
        waitFor(() -> text(company.findViewById(R.id.tv_company)).equals("上海森木贸易有限公司"));
        // The new name must also reach the server record.
        assertEquals("上海森木贸易有限公司", user(0).getString("company"));
    }

    private static JSONObject user(int i) {
        // Reads the i-th user record straight from the test server's store; tests that sign in
        // with the first seed account use index 0.
        return server.store.data.getJSONArray("users").getJSONObject(i);
    }

    @Test
    public void settingsPushSwitchRoundTripsLocalSwitchesStickAndUpdateCheckAnswers() throws Exception {
        signIn("13800000001", "123456");
        final Activity setting = fromMyTab(R.id.rl_setting);
        final CheckBox push = (CheckBox) setting.findViewById(R.id.cb_push);
        // The switch is set from the server's value, which loads after the screen opens.
        waitFor(() -> push.isChecked());
        submitExpectingToast(setting, R.id.cb_push, "已关闭消息推送");
        waitFor(() -> !push.isChecked());
        // Turning the switch off must clear the receive flag on the server record.
        assertFalse(user(0).getBooleanValue("receive"));
        submitExpectingToast(setting, R.id.cb_push, "已开启消息推送");
        waitFor(() -> push.isChecked());

        CheckBox exit = (CheckBox) setting.findViewById(R.id.cb_double_click_exit);
        assertTrue(exit.isChecked());
        // The double-click exit switch starts on and is saved locally under KEY_DOUBLE_CLICK_EXIT,
        // read here with true as the default.
        exit.performClick();
        assertFalse(AppContext.get("KEY_DOUBLE_CLICK_EXIT", true));

        // This is the toast UpdateManager shows when messages are on and the served versionCode is
        // not above the installed one.
        submitExpectingToast(setting, R.id.rl_check_update, "已经是最新版本了");
    }

    @Test
    public void aboutFromSettingsShowsItsTextAndSharesOnlyOnceLoaded() throws Exception {
        signIn("13800000001", "123456");
        Activity setting = fromMyTab(R.id.rl_setting);
        Object saved = server.store.data.remove("about"); // the server has no about text (answers null)
        tap(setting.findViewById(R.id.rl_about));
        final Activity empty = open(nextStarted());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(empty.findViewById(R.id.iv_share));
        // With no about text loaded, share must open no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        tap(empty.findViewById(R.id.iv_back));

        // The text is put back before the screen is opened again.
        server.store.data.put("about", saved);
        tap(setting.findViewById(R.id.rl_about));
        final Activity about = open(nextStarted());
        assertTrue(about instanceof AboutActivity);
        waitFor(() -> text(about.findViewById(R.id.tv_intro)).contains("进口木材在线交易平台"));
        tap(about.findViewById(R.id.iv_share));
        // Once the text has loaded, share opens the popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void feedbackListShowsRepliesAsRowsAndSentFeedbackAppears() throws Exception {
        signIn("13800000001", "123456");
        final Activity feedback = fromMyTab(R.id.rl_feedback);
        final ListView list = (ListView) feedback.findViewById(R.id.listview);
        // The seed feedback fills three rows, and the item at index 1 carries a reply.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("感谢建议，下月将上架更多规格。", ((Feedback) list.getAdapter().getItem(1)).getReplyContent());
        submitExpectingToast(feedback, R.id.tv_send, "请输入反馈内容");
        type(feedback, R.id.et_content, "能否提供样品？");
        submitExpectingToast(feedback, R.id.tv_send, "反馈已提交");
        // The sent entry adds a fourth row at the top, which pushes the earlier reply down to
        // child 2, and the input is cleared.
        waitFor(() -> list.getAdapter().getCount() == 4);
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_question_content)).getText().toString().equals("能否提供样品？"));
        assertEquals("感谢建议，下月将上架更多规格。", ((TextView) list.getChildAt(2).findViewById(R.id.tv_reply_content)).getText().toString());
        assertEquals("", text(feedback.findViewById(R.id.et_content)));
    }

    @Test
    public void guestSendsCooperationRequestAfterFillingBothFields() throws Exception {
        // There is no sign-in, so this test runs as a guest.
        final Activity coop = fromMyTab(R.id.rl_cooperation);
        waitFor(() -> text(coop.findViewById(R.id.tv_content)).contains("欢迎木材供应商"));
        submitExpectingToast(coop, R.id.tv_submit, "请输入合作内容");
        type(coop, R.id.et_item, "供应新西兰辐射松");
        // Once the item is filled, submit opens the contact dialog, which takes the keyboard.
        coop.findViewById(R.id.tv_submit).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof CooperateDialog);
        assertTrue(takesKeyboard(dlg));
        dlg.findViewById(R.id.tv_save).performClick();
        // An empty contact is refused and the dialog stays open.
        assertEquals("请输入您的联系方式，便于我们联系您。", ShadowToast.getTextOfLatestToast());
        ((EditText) dlg.findViewById(R.id.et_content)).setText("13700000003");
        dlg.findViewById(R.id.tv_save).performClick();
        // Success finishes the screen and stores the request as the first cooperation record,
        // holding the item and the contact.
        waitFor(() -> coop.isFinishing());
        assertEquals("提交成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        JSONObject c = server.store.data.getJSONArray("cooperations").getJSONObject(0);
        assertEquals("供应新西兰辐射松", c.getString("cooperateItem"));
        assertEquals("13700000003", c.getString("mobile"));
    }
}
