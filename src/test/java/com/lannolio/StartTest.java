package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.lannolio.activity.GuideActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.WelcomeActivity;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartGoesThroughGuideToHomeTabThenLaterStartsThroughWelcome() throws Exception {
        List<Activity> seen = launch();
        assertEquals(3, seen.size());
        assertTrue(seen.get(1) instanceof GuideActivity);
        Activity main = seen.get(2);
        assertTrue(main instanceof MainActivity);
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("home").isVisible());

        seen = launch();
        assertEquals(3, seen.size());
        assertTrue(seen.get(1) instanceof WelcomeActivity);
        assertTrue(seen.get(2) instanceof MainActivity);
    }
}
