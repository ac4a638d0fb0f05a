/*
 * Turns two back-key presses into an app exit. The first press shows a hint toast, sets a flag and
 * posts a runnable that clears the flag after two seconds. A second press while the flag is set
 * cancels that runnable and exits through AppManager.
 */
package com.lannolio.util;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lannolio.AppManager;

/**
 * 双击返回键退出：第一次提示，2秒内再按一次退出程序
 */
public class DoubleClickExitHelper {

    private final Activity mActivity;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * helper.
     */
    private final Handler mHandler = new Handler();
    private boolean isOnKeyBacking;

    private final Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys return false so the activity handles them as usual.
            return false;
        }
        if (isOnKeyBacking) {
            mHandler.removeCallbacks(onBackTimeRunnable);
            isOnKeyBacking = false;
            AppManager.getAppManager().AppExit();
        } else {
            isOnKeyBacking = true;
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(onBackTimeRunnable, 2000);
        }
        return true;
    }
}
