/*
 * Starts the login flow, choosing the screen from the saved login user; both overloads share
 * getLoginIntent and differ only in whether a result comes back.
 */
package com.lannolio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannolio.AppContext;
import com.lannolio.activity.Login2Activity;
import com.lannolio.activity.LoginActivity;
import com.lannolio.bean.User;

/**
 * 界面跳转
 */
public class UIHelper {

    /**
     * 登录过的用户进快捷登录(Login2Activity)，否则进LoginActivity
     */
    private static Intent getLoginIntent(Context context) {
        User user = AppContext.getInstance().getLoginUser();
        // A saved user whose mobile is null, empty or blank counts as unknown and gets the full
        // login screen.
        boolean known = user != null && !StringUtils.isEmpty(user.getMobile());
        return new Intent(context, known ? Login2Activity.class : LoginActivity.class);
    }

    public static void showLoginActivity(Context context) {
        context.startActivity(getLoginIntent(context));
    }

    public static void showLoginActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(getLoginIntent(activity), requestCode);
    }
}
