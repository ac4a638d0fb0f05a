package com.lannolio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolio.activity.GuideActivity;
import com.lannolio.activity.LauncherActivity;
import com.lannolio.activity.LoginActivity;
import com.lannolio.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app under Robolectric against the stub server, started afresh in-process on a free port
 * for each test class (the app reads api.base each time it is created).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static and outlives a test class, so the earlier one is stopped first.
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        // Port 0 lets the OS pick a free port. The app fills "%s" with the request path.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort() + "/%s");
    }

    /** Runs what a test's last tap left on the main looper (ButterKnife turns clicks back on there). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen by password, as a user would. */
    protected static void signIn(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_cellphone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_check_code)).setText(password);
        login.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> login.isFinishing());
        // Signing in must leave the app in its signed-in state. Later steps rely on it.
        assertTrue(AppContext.getInstance().isLogin());
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // This gives a 10 s real-time limit. Server answers come from other threads, so the loop
        // idles the looper and also sleeps in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the given time pass on the main looper (delayed posts run). */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next screen the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        // The unchecked cast trusts the caller to ask for the class that the intent names.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Recreates a screen as a turn of the device does; answers the new one. */
    protected static <T extends Activity> T recreate(T a) {
        // Robolectric keeps the activity's controller in a private field of its shadow, so it is
        // read by reflection.
        ActivityController<T> c = ReflectionHelpers.getField(shadowOf(a), "controller");
        return c.recreate().get();
    }

    /**
     * Starts the app from its launcher as a fresh process would, follows each screen it opens
     * (tapping the guide's start button) and prints what each shows; answers the screens in order.
     */
    protected static List<Activity> launch() throws Exception {
        // Closing every activity the app tracks makes each launch start as if from a fresh
        // process.
        AppManager.getAppManager().AppExit();
        List<Activity> seen = new ArrayList<>();
        Activity act = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        while (true) {
            seen.add(act);
            Intent next = settle();
            System.out.println("[" + act.getClass().getSimpleName() + "] " + texts(act.getWindow().getDecorView()));
            // Only the guide waits for a tap. The other screens move on by themselves once their
            // time passes.
            if (next == null && act instanceof GuideActivity) {
                act.findViewById(R.id.tv_start).performClick();
                next = nextStarted();
            }
            if (next == null) {
                return seen;
            }
            act = open(next);
        }
    }

    /** Lets a screen load (app time runs on), answering the next screen it starts, or null. */
    protected static Intent settle() throws Exception {
        // Up to 40 rounds of 200 ms app time and 50 ms real time: 8 s of app time, about 2 s real.
        // Null means nothing started.
        for (int i = 0; i < 40; i++) {
            idleFor(200);
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The dialog's window takes the keyboard (AlertDialog keeps it from windows it built without a text field). */
    protected static boolean takesKeyboard(Dialog d) {
        // When FLAG_ALT_FOCUSABLE_IM is clear, the window may take the keyboard.
        return (d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM) == 0;
    }

    /**
     * Taps the screen's send-code button and leaves the screen (back) before the server answers for
     * the mobile, then lets the answer and the time after it come.
     */
    protected static void sendThenLeave(ActivityController<? extends Activity> screen, String mobile) throws Exception {
        // The old code is removed so the wait below sees only the code from this send.
        server.store.codes.remove(mobile);
        screen.get().findViewById(R.id.tv_send).performClick();
        screen.get().onBackPressed();
        // The screen is torn down to destroy before the server answer can reach it.
        screen.pause().stop().destroy();
        waitFor(() -> server.store.codes.containsKey(mobile));
        // Lets delayed posts queued after the answer run while no screen is there.
        settle();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps a view, then the main looper runs (ButterKnife takes one click per frame). */
    protected static void tap(View v) {
        v.performClick();
        // 10 ms of app time gives the next tap a new frame, so it is not dropped.
        idleFor(10);
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The texts a screen shows, in view order. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are GONE or INVISIBLE are skipped, along with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Each shown text is followed by " | ", the last one too, so
        // expected strings end with it.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
