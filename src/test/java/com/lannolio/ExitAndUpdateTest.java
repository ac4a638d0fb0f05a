/*
 * Checks two behaviours of a freshly launched app: leaving the main screen by pressing back twice,
 * and the start-up update check against the stub server's upgrade record.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ExitAndUpdateTest extends AppTestBase {

    /**
     * Sends only a key-down back event; the exit checks below react to this alone.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndOncePassesWithAHint() throws Exception {
        // The third activity from this launch sequence is taken as the main screen.
        Activity main = launch().get(2);
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting 2100 ms lets the two-second window lapse, so the second back only repeats the
        // hint (two toasts in all); the third back comes at once and finishes.
        idleFor(2100);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckStaysSilentWithoutNewerVersionAndOffersNewerDownload() throws Exception {
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With versionCode raised to 2 the next launch offers version 1.1; its positive button
        // opens the APK address on the stub server's port.
        server.store.data.getJSONObject("upgrade").fluentPut("versionCode", 2).put("versionName", "1.1");
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/download/app.apk", download.getDataString());
    }
}
