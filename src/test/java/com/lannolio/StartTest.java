/*
 * Robolectric tests of how the app starts. The first launch goes through the guide screen to the
 * main screen with its home tab showing, and later launches go through the welcome screen instead.
 * The second test checks that the launcher starts nothing while the main screen is open. It then
 * checks that once double-click exit is off, one back press finishes the main screen and the
 * launcher routes to the welcome screen again.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.lannolio.activity.GuideActivity;
import com.lannolio.activity.LauncherActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.SettingActivity;
import com.lannolio.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartGoesThroughGuideToHomeTabThenLaterStartsThroughWelcome() throws Exception {
        List<Activity> seen = launch();
        assertEquals(3, seen.size());
        assertTrue(seen.get(1) instanceof GuideActivity);
        Activity main = seen.get(2);
        assertTrue(main instanceof MainActivity);
        // The fragment tagged home must be visible, so the first start lands on the home tab.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("home").isVisible());

        // State left by the first launch carries into this one, which turns the guide step into
        // the welcome step.
        seen = launch();
        assertEquals(3, seen.size());
        assertTrue(seen.get(1) instanceof WelcomeActivity);
        assertTrue(seen.get(2) instanceof MainActivity);
    }

    @Test
    public void launcherWhileTheMainScreenIsOpenStartsNothingAndAfterLeavingStartsTheAppAgain() throws Exception {
        signIn("13800000001", "123456");
        MainActivity first = (MainActivity) launch().get(2);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertNull(nextStarted());

        // the device turns; with double-click exit turned off in the settings, back leaves the app
        final MainActivity main = recreate(first);
        main.findViewById(R.id.my).performClick();
        // The settings row only exists once the "my" tab has built its content, so the test waits
        // for it before tapping.
        waitFor(() -> main.findViewById(R.id.rl_setting) != null);
        tap(main.findViewById(R.id.rl_setting));
        SettingActivity setting = open(nextStarted());
        tap(setting.findViewById(R.id.cb_double_click_exit));
        // One tap leaves the box unchecked, so double-click exit starts out on.
        assertFalse(((CheckBox) setting.findViewById(R.id.cb_double_click_exit)).isChecked());
        setting.finish();
        // With double-click exit off, a single down/up pair of back events must finish the
        // activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
